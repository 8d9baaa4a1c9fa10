/*
 * Wraps a class descriptor as a type reference whose type, equality and hash all come from that
 * descriptor alone.
 */
package descriptors

import H6.d0_2
import T5.e_2

internal open class ClassType(final override val classDescriptor: e_2, outerType: ClassType?) :
    TypeReference, ClassifierOwner {

    override val type: d0_2
        get() = classDescriptor.m()

    /**
     * Without an outer type, the instance is its own outer type, so this field is never null.
     */
    private val outerType: ClassType = outerType ?: this

    private val originalClassDescriptor: e_2 = classDescriptor

    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassType)?.classDescriptor
    }

    override fun hashCode(): Int = classDescriptor.hashCode()

    override fun toString(): String = "Class{$type}"
}
