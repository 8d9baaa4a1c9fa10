package privilege

/**
 * Credits each plan grants.
 */
object PrivilegeQuotas {
    const val trial = 10
    const val starter = 500
    const val pro = 2_000
    const val max = 10_000
}
