package tech.cylato

/**
 * The server the app talks to: the system property `app.baseUrl` (set by the launcher and the tests to the
 * stand-in's address on this machine), else localhost:8080 where the stand-in starts alone.
 */
object MapifyConfig {
    val baseUrl: String
        get() = System.getProperty("app.baseUrl", "http://localhost:8080").trimEnd('/')

    fun isEnabled(): Boolean = true
}
