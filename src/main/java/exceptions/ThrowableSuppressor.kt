/*
 * Attaches suppressed exceptions through reflection, doing nothing when the lookup finds no
 * method, and exposes an overridable random factory for subclasses.
 */
package exceptions

import java.lang.reflect.Method

public open class ThrowableSuppressor {

    // Resolved reflectively; null when the runtime's Throwable lacks the method.
    private object ThrowableMethods {
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.u0() == Throwable::class.java }

        @JvmField
        val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
    }

    public open fun createRandom(): kotlin.random.c_2 = kotlin.random.b_2()

    public open fun addSuppressedException(cause: Throwable, exception: Throwable) {
        // The safe call turns this into a silent no-op when the method is missing; otherwise
        // exception is added as suppressed on cause.
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }
}
