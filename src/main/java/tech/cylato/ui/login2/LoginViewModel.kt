/*
 * Drives sign-in with a code and holds Compose state for guest, loading, checking, login-failed,
 * web error and the last exception, each exposed read-only. loginWithCode screens out blank or
 * placeholder codes, then launches a job that calls signIn inside DiskCoroutines.withDisk. After a
 * successful signIn, syncUserInfo fetches the user info and checks whether any user file exists,
 * and both results go to the account manager. After a successful sync, credits are refreshed.
 * onReceivedError records a page load failure, and resetError clears it for another attempt.
 */
package tech.cylato.ui.login2

import android.webkit.WebResourceError
import androidx.compose.runtime.mutableStateOf
import app.common.ResourceIds
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.showLongToast
import tech.cylato.api.account.AccountApi2
import tech.cylato.api.requester.UserFileApi
import tech.cylato.api.server.UserInfo
import tech.cylato.ui.JobViewModel
import tech.cylato.ui.credits.CreditRepository

class LoginViewModel(
    private val requester: AccountApi2,
    private val historyRequester: UserFileApi,
    private val quota: CreditRepository,
    private val accountManager: tech.cylato.ui.login.LoginViewModel,
    loggedIn: Boolean
) : JobViewModel(), Logging {
    /**
     * Starts as the inverse of the loggedIn argument; nothing in this class changes it afterwards.
     */
    private val guestState = mutableStateOf(!loggedIn)
    private val exceptionState = mutableStateOf<Throwable?>(null)
    /**
     * Loading and checking both start true, so the first state a reader sees is busy until the
     * callers clear them.
     */
    private val loadingState = mutableStateOf(true)
    private val checkingState = mutableStateOf(true)
    private val loginFailedState = mutableStateOf(false)
    private val webErrorState = mutableStateOf<WebResourceError?>(null)

    val isGuest: Boolean
        get() = guestState.value
    val exception: Throwable?
        get() = exceptionState.value
    val isLoading: Boolean
        get() = loadingState.value
    val isChecking: Boolean
        get() = checkingState.value
    val isLoginFailed: Boolean
        get() = loginFailedState.value
    val webError: WebResourceError?
        get() = webErrorState.value

    fun setLoading(value: Boolean) {
        loadingState.value = value
    }

    private fun setException(value: Throwable?) {
        exceptionState.value = value
    }

    private fun setLoginFailed(value: Boolean) {
        loginFailedState.value = value
    }

    private fun setWebError(value: WebResourceError?) {
        webErrorState.value = value
    }

    fun hasSession(): Boolean = accountManager.hasAccount()

    fun setChecking(value: Boolean) {
        checkingState.value = value
    }

    /**
     * Clears the web error and goes back to loading, but leaves the recorded exception as it is.
     */
    fun resetError() {
        setWebError(null)
        setLoading(true)
    }

    /**
     * Sets two states: the raw web error and a NetworkException as the general exception, so
     * readers of exception also see the failure.
     */
    fun onReceivedError(error: WebResourceError) {
        setWebError(error)
        setException(NetworkException())
    }

    fun loginWithCode(code: String?) {
        // Null, empty and the literal texts "null" and "undefined" make no request; for example,
        // the code "undefined" only shows the failed-login toast and logs the value.
        if ((code == null || ((code.length == 0) || (code == "null")) || (code == "undefined"))) {
            showLongToast(ResourceIds.loginFailedMessage)
            this.logger.error("invalid code: " + code)
        } else {
            this.launchJob(
                {
                    // Three outcomes: null means signIn threw and the exception was
                    // recorded, false means the code was refused, and true goes on to sync user
                    // info.
                    val success: Boolean? = DiskCoroutines.withDisk(
                        {
                            runCatching { requester.signIn(code) }.also {
                                it.onFailure {
                                    setException(it)
                                    logger.error("failed to login", it)
                                }
                            }.getOrNull()
                        }
                    )
                    if (success == null) {
                        showLongToast(ResourceIds.loginRequestError)
                    } else if (!success) {
                        showLongToast(ResourceIds.loginFailedMessage)
                        logger.error("failed to login because code is invalid")
                    } else if (!syncUserInfo()) {
                        showLongToast(ResourceIds.loginFailedMessage)
                        logger.error("failed to update user info")
                    } else {
                        // refresh credits after login
                        quota.refresh()
                        setLoginFailed(true)
                        logger.info("login success")
                    }
                }
            )
        }
    }

    /**
     * Returns true only if the user info call and the file listing both succeed. If either throws,
     * the error is logged, false is returned and the account manager is not touched.
     */
    private suspend fun syncUserInfo(): Boolean {
        val value: Pair<UserInfo, Boolean>? = DiskCoroutines.withDisk(
            {
                runCatching {
                    val info = requester.fetchUserInfo()
                    // One item is enough, because only whether the list is empty is used: the
                    // paired Boolean is true when at least one file comes back.
                    val history = historyRequester.listUserFiles(
                        limit = 1
                    )
                    info to history.isNotEmpty()
                }.onFailure {
                    logger.error("failed to query user info", it)
                }.getOrNull()
            }
        )
        if (value == null) {
            return false
        } else {
            accountManager.applyUserInfo(value.component1(), value.component2())
            return true
        }
    }
}
