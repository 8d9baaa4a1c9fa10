/*
 * Six string ids as static int fields: a login error and its details, retry, and a dialog's title,
 * confirm and dismiss texts.
 */
package resources

import tech.cylato.R

/**
 * String resource ids, read as plain ints.
 */
object Strings {
    @JvmField val loginError: Int = R.string.loginError
    @JvmField val errorDetails: Int = R.string.errorDetails
    @JvmField val retry: Int = R.string.retry
    @JvmField val dialogDismiss: Int = R.string.dialogDismiss
    @JvmField val dialogConfirm: Int = R.string.dialogConfirm
    @JvmField val dialogTitle: Int = R.string.dialogTitle
}
