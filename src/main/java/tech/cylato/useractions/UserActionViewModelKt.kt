package tech.cylato.useractions

/**
 * Same package prefix that run hardcodes when resolving action classes by enum name.
 */
private const val PACKAGE = "tech.cylato.useractions"
