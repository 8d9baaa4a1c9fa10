package web

import app.common.Domains

/**
 * The app's legal pages on its server.
 */
object WebPages {
    fun getPrivacyPolicy() = "${Domains.baseUrl}/privacy"

    fun getTermsOfService() = "${Domains.baseUrl}/terms"
}
