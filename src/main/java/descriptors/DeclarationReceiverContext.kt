/*
 * Pairs a declaration descriptor with a receiver type and optional type context; toString shows
 * only the descriptor.
 */
package descriptors

import H6.S_2
import T5.a_2
import r6.f_2

class DeclarationReceiverContext(
    val declarationDescriptor: a_2,
    receiverType: S_2,
    override val typeContext: f_2?,
    receiverParameter: TypeReference?
) : ReceiverContextBase(receiverType, receiverParameter), ContextOwner {
    override fun toString(): String = "Cxt { $declarationDescriptor }"
}
