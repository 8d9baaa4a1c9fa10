/*
 * Shows toasts from a string resource id, a String or a Throwable, and any other type shows
 * nothing. The context-free helpers fall back to AppContext.appContext!!, which throws
 * NullPointerException when that value is null.
 */
package net.fenbevo.donut.common.utils

import android.content.Context
import android.widget.Toast
import app.common.AppContext

private fun showToastInternal(
    context: Context = AppContext.appContext!!,
    msgOrError: Any,
    toastLength: Int
) {
    // Every Int is treated as a string resource id, so a plain number is never shown as text.
    if (msgOrError is Int) {
        Toast.makeText(context, msgOrError, toastLength).show()
        return
    }
    // A Throwable with a null message shows its class's simple name, for example
    // IllegalStateException.
    val message: String? = when (msgOrError) {
        is String -> msgOrError
        is Throwable -> msgOrError.message ?: msgOrError.javaClass.simpleName
        else -> null
    }
    if (message != null) {
        Toast.makeText(context, message, toastLength).show()
    }
}

fun Context.showToastWithDuration(msgOrError: Any, toastLength: Int = Toast.LENGTH_SHORT) {
    showToastInternal(this, msgOrError, toastLength)
}

/**
 * Always long, even though showToastWithDuration defaults to short.
 */
fun Context.showToast(msgOrError: Any) {
    showToastWithDuration(msgOrError, Toast.LENGTH_LONG)
}

fun showLongToast(msgOrError: Any) {
    showToastInternal(msgOrError = msgOrError, toastLength = Toast.LENGTH_LONG)
}

fun showShortToast(msgOrError: Any) {
    showToastInternal(msgOrError = msgOrError, toastLength = Toast.LENGTH_SHORT)
}
