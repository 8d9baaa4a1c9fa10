/*
 * Maps a privilege model to a payment plan: Starter to Plus, Pro to Pro and Max to Unlimited.
 */
package tech.cylato.ui.credits;

import net.fenbevo.donut.payment.Plan;

import tech.cylato.api.aigc.PrivilegeModel;

public abstract class PlanMapper {
    public static final Plan toPlan(PrivilegeModel privilegeModel) {
        // Checked first because switching on a null enum throws NullPointerException; null input
        // yields a null plan.
        if (privilegeModel == null) {
            return null;
        }
        switch (privilegeModel) {
            case Starter:
                return Plan.Plus;
            case Pro:
                return Plan.Pro;
            case Max:
                return Plan.Unlimited;
            default:
                // Any other constant also maps to null, so callers must handle a missing plan.
                return null;
        }
    }
}
