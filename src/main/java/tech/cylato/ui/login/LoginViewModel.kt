/*
 * Holds the signed-in account's id, display name, email and a logged-in flag as Compose state
 * mirrored from stored preferences. Writes go to preferences on the disk coroutine scope, and
 * collectors started in init read each key back into state, so a change shows up after the write
 * completes rather than at the call. applyUserInfo is the one method that writes account fields,
 * and clearSession empties credits, cookies and favorites before writing an empty user through it.
 * Unless skipRegister is true, each instance registers itself as a session listener when
 * constructed.
 */
package tech.cylato.ui.login

import app.analytics.AppsFlyerLogger
import android.content.Intent
import android.webkit.CookieManager
import androidx.compose.runtime.mutableStateOf
import app.common.AppContext
import app.common.Domains
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.PreferenceKeys
import network.SessionListener
import network.SessionManager
import org.koin.core.context.GlobalContext
import tech.cylato.api.server.UserInfo
import tech.cylato.ui.credits.CreditRepository

class LoginViewModel(skipRegister: Boolean = false) : LoginActions, SessionListener, Logging {

    private val loading = mutableStateOf(false)

    /**
     * Seeded synchronously with runBlocking on the first preference snapshot so getToken and
     * hasAccount have a value before the collector in init runs; this blocks the constructing
     * thread until preferences are read.
     */
    private val userId = PreferenceKeys.accountId.let { item ->
        val key = item.key
        val default = item.default
        mutableStateOf(runBlocking { Preference.data.first()[key] ?: default })
    }

    private val nickname = mutableStateOf("")

    private val email = mutableStateOf("")

    /**
     * A plain var rather than state, written both by the collector on the disk scope and by
     * setLoggedIn.
     */
    private var loggedIn = false

    private val credits
        get() = GlobalContext.get().get<CreditRepository>()

    fun getNickname() = nickname.value

    override fun getEmail(): String = email.value

    override fun isVerified(): Boolean = loggedIn

    override fun getToken(): String = userId.value

    override fun hasAccount(): Boolean {
        return getToken().isNotBlank()
    }

    override fun signOut() {
        val key = PreferenceKeys.accountGeneratedMap.key
        // clearSession also sets this flag to false through applyUserInfo, so the value is written
        // twice.
        DiskCoroutines.scope.launch { Preference.edit { it[key] = false } }
        clearSession()
    }

    override fun signOutOnAuthError() {
        // hasAccount reads userId, which changes only after the cleared id is written and
        // collected back, so a second call before that can also restart the app.
        if (hasAccount()) {
            logger.info("sign out because of authentication error")
            DiskCoroutines.launchOnDisk {
                clearSession()
            }
            // restart the app from its launcher activity
            AppContext.context.packageManager.getLaunchIntentForPackage(AppContext.context.packageName)?.let {
                // CLEAR_TOP with SINGLE_TOP reuses a running launcher activity and finishes the
                // activities above it.
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                AppContext.context.startActivity(it)
            }
        }
    }

    init {
        // No job is kept for these collectors, so this class never cancels them.
        DiskCoroutines.scope.launch {
            val item = PreferenceKeys.accountEmail
            val key = item.key
            val default = item.default
            Preference.data.map { it[key] ?: default }.collect {
                applyEmail(it)
            }
        }
        DiskCoroutines.scope.launch {
            val item = PreferenceKeys.accountDisplayName
            val key = item.key
            val default = item.default
            Preference.data.map { it[key] ?: default }.collect {
                applyNickname(it)
            }
        }
        DiskCoroutines.scope.launch {
            val item = PreferenceKeys.accountId
            val key = item.key
            val default = item.default
            Preference.data.map { it[key] ?: default }.collect {
                applyUserId(it)
            }
        }
        DiskCoroutines.scope.launch {
            val item = PreferenceKeys.accountGeneratedMap
            val key = item.key
            val default = item.default
            Preference.data.map { it[key] ?: default }.collect {
                loggedIn = it
            }
        }
        // Lets an instance be created without receiving session callbacks.
        if (!skipRegister) {
            SessionManager.getListeners().register(this)
        }
    }

    /**
     * Changes only the in-memory flag; the next emission of accountGeneratedMap overwrites it.
     */
    internal fun setLoggedIn(value: Boolean) {
        loggedIn = value
    }

    private fun applyNickname(value: String) {
        nickname.value = value
    }

    private fun applyEmail(it: String) {
        email.value = it
    }

    private fun applyUserId(it: String) {
        userId.value = it
    }

    fun clearSession() {
        credits.clear()
        SessionManager.getCookieStore().clear()
        // An Expires date in the past makes the cookie store drop cylato-auth for the default base
        // URL.
        CookieManager.getInstance().setCookie(Domains.baseUrl, "cylato-auth=; Path=/; Expires=Thu, 01 Jan 1970 00:00:00 GMT") {
            logger.info("clear cylato-auth cookie: $it")
        }
        val entries = emptySet<String>()
        val favoritesKey = PreferenceKeys.favoriteEntries.key
        // Favorites are replaced with an empty set.
        DiskCoroutines.scope.launch { Preference.edit { it[favoritesKey] = entries } }
        // Writes the empty user's fields and a false logged-in flag, which the collectors then
        // copy into state.
        applyUserInfo(UserInfo.empty, false)
    }

    /**
     * Sets state directly without persisting, so the next preference emission replaces these
     * values.
     */
    fun fillDebugUser() {
        userId.value = "userId"
        nickname.value = "Jane Doe"
    }

    fun applyUserInfo(userInfo: UserInfo, valid: Boolean) {
        val user = userInfo.user
        // A null or empty nickname falls back to UserInfo.defaultName, so a nickname of "" stores
        // the default name.
        val displayName = user.nickname?.takeIf { it.isNotEmpty() } ?: UserInfo.defaultName
        val displayNameKey = PreferenceKeys.accountDisplayName.key
        // Each key is written in its own launch, so these writes have no order relative to each
        // other.
        DiskCoroutines.scope.launch { Preference.edit { it[displayNameKey] = displayName } }

        val id = user.id
        val idKey = PreferenceKeys.accountId.key
        DiskCoroutines.scope.launch { Preference.edit { it[idKey] = id } }

        // Without a provider user, an empty email is stored.
        val emailValue = userInfo.providerUser?.email ?: ""
        val emailKey = PreferenceKeys.accountEmail.key
        DiskCoroutines.scope.launch { Preference.edit { it[emailKey] = emailValue } }

        val generatedMapKey = PreferenceKeys.accountGeneratedMap.key
        DiskCoroutines.scope.launch { Preference.edit { it[generatedMapKey] = valid } }

        val generatedMapAndroidKey = PreferenceKeys.accountGeneratedMapAndroid.key
        DiskCoroutines.scope.launch { Preference.edit { it[generatedMapAndroidKey] = false } }

        // A blank id sets no analytics user and logs no login event.
        val loginId = user.id.takeIf { it.isNotBlank() }
        if (loginId != null) {
            AnalyticsEvent.setUserId(loginId)
            AppsFlyerLogger.logLogin()
        }
    }

}
