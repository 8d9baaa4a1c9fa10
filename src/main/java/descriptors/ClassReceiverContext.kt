/*
 * Pairs a class descriptor with a receiver type and optional type context; toString prints the
 * type, then the descriptor.
 */
package descriptors

import H6.S_2
import T5.e_2
import r6.f_2

class ClassReceiverContext(
    private val classDescriptor: e_2,
    receiverType: S_2,
    override val typeContext: f_2?,
    receiverParameter: TypeReference?
) : ReceiverContextBase(receiverType, receiverParameter), ContextOwner {
    override fun toString(): String = "${type.toString()}: Ctx { $classDescriptor }"
}
