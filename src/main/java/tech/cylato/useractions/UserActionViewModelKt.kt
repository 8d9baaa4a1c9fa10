package tech.cylato.useractions

/**
 * Same package prefix that run hardcodes when resolving action classes by enum name.
 */
private const val PACKAGE = "tech.cylato.useractions"

/** Enum actions are classes named like the enum entry, in this package or in the snowdance one. */
private val ACTION_PACKAGES = listOf(PACKAGE, "net.fenbevo.donut.snowdance.useraction")

internal fun actionClassOf(name: String): Class<*> =
    ACTION_PACKAGES.firstNotNullOfOrNull { runCatching { Class.forName("$it.$name") }.getOrNull() }
        ?: throw ClassNotFoundException(name)
