/*
 * Gives each privilege tier the wire string it is sent as and its quota from PrivilegeQuotas.
 */
package tech.cylato.api.aigc

import privilege.PrivilegeQuotas

fun PrivilegeModel.toWireName(): String =
    when (this) {
        PrivilegeModel.Pro -> "pro"
        PrivilegeModel.Starter -> "starter"
        PrivilegeModel.Max -> "max"
        PrivilegeModel.Trial -> "trail"
    }

/**
 * The when has no else branch, so a new tier must get a quota here before the code compiles.
 */
fun PrivilegeModel.getQuota(): Int =
    when (this) {
        PrivilegeModel.Pro -> PrivilegeQuotas.pro
        PrivilegeModel.Starter -> PrivilegeQuotas.starter
        PrivilegeModel.Max -> PrivilegeQuotas.max
        PrivilegeModel.Trial -> PrivilegeQuotas.trial
    }
