/*
 * Registers third-party login handling with LoginRegistry through the androidx.startup Initializer
 * contract: create does the registration, and the empty dependency list puts no other initializer
 * first.
 */
package net.fenbevo.doughnut.login

import android.content.Context
import androidx.startup.Initializer
import login.LoginRegistry
import login.LoginWay
import net.fenbevo.donut.gp.GoogleLoginInitializer
import tech.cylato.ui.login2.WebLoginActivity

class ThirdPartyLoginEntriesInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        this.registerLoginEntries(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList()
    }

    fun registerLoginEntries(context: Context) {
        // Assigns a new map rather than adding to the old one, so Google becomes the only mapped
        // login way.
        LoginRegistry.entries = mapOf(LoginWay.Google to GoogleLoginInitializer::class.java)
        LoginRegistry.onFailed = WebLoginActivity.Companion::launch
        LoginRegistry.onSuccess = WebLoginActivity.Companion::launchWithData
    }
}
