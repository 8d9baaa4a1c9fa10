package tech.cylato

/**
 * A first-launch migration that applies to installs whose stored version is below its limit.
 */
abstract class VersionMigration {
    abstract fun getLimit(): Int

    fun accepts(storedVersion: Int) = storedVersion < getLimit()
}

/**
 * The migrations MainActivity runs on launch.
 */
val launchMigrations: List<AnalyticsUserIdMigration> = listOf(AnalyticsUserIdMigration())
