/*
 * Sends fixed AppsFlyer events through the shared AppsFlyerLib instance. Each call pairs a
 * constant event name with a parameter map built from its arguments. AppContext.context is
 * lateinit, so it must be set before any call.
 */
package app.analytics

import app.common.AppContext
import com.appsflyer.AppsFlyerLib

object AppsFlyerLogger {
    fun logBrowseListView() {
        AppsFlyerLib.getInstance().logEvent(
            AppContext.context,
            "af_list_view",
            mapOf("af_content_type" to "browse_list"),
        )
    }

    /**
     * The template name never changes; isAnnual true logs plan type "Annual" and false logs
     * "Monthly".
     */
    fun logPaywallContinue(isAnnual: Boolean) {
        AppsFlyerLib.getInstance().logEvent(
            AppContext.context,
            "af_pw_click_continue",
            mapOf(
                "af_paywall_template" to "Paywall_A",
                "af_plan_type" to if (isAnnual) "Annual" else "Monthly"
            )
        )
    }

    fun logLogin() {
        AppsFlyerLib.getInstance().logEvent(
            AppContext.context,
            "af_login",
            null
        )
    }

    /**
     * The three strings go into the map as given, without any parsing.
     */
    fun logSubscribe(revenue: String, currency: String, subscriptionId: String) {
        AppsFlyerLib.getInstance().logEvent(
            AppContext.context,
            "af_subscribe",
            mapOf(
                "af_revenue" to revenue,
                "af_currency" to currency,
                "af_subscription_id" to subscriptionId
            )
        )
    }
}
