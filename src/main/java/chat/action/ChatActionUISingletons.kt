/*
 * Holds twenty-three content lambdas for the chat action UI. Each one is built once by c_2.c with
 * its own fixed integer key and kept in a field of this object, so every reader of a field gets
 * the same instance. Every lambda first tests bits of its change argument together with
 * composer.h() and may return early after composer.I(). Otherwise it places its body between a
 * p_2.Q call and a p_2.P call, both guarded by p_2.H(). Twelve bodies only draw one painter
 * through T_2.a, and a few build on others: lambda2 wraps lambda1, and lambda23 places lambda22,
 * which runs chat actions through ChatActionsUI.
 */
package chat.action

import adapters.Drawables
import androidx.compose.foundation.layout.C_2
import androidx.compose.foundation.layout.J_2
import androidx.compose.foundation.layout.f0_2
import androidx.compose.foundation.layout.s0_2
import androidx.compose.material3.T_2
import androidx.compose.material3.d1_2
import androidx.compose.runtime.internal.c_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import androidx.compose.ui.i_2
import androidx.compose.ui.text.U_2
import androidx.compose.ui.text.font.E_2
import app.common.ResourceIds
import app.ui.navbar.DividerHelpers
import functions.ButtonContentFunction
import res.PainterResources
import res.StringResources
import tech.cylato.api.aigc.RegenerateMindmap
import template.TemplateType
import units.Dimensions
import units.TextUnits

// Compose singleton lambdas used by the chat action UI.
object ChatActionUISingletons {
    /**
     * Draws a single glyph string through DividerHelpers.IconText; lambda2 is the only reader of
     * this field within this object.
     */
    val lambda1: Function2<*, *, *> = c_2.c(-150120374, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            // Taken only when bits 0 and 1 of changed equal 2 and composer.h() returns true. For
            // changed = 6, 6 and 3 = 2, so the body can be skipped; for changed = 3 or 0 the
            // result is 3 or 0 and the body always runs. All two-argument lambdas in this object
            // open with this same test.
            composer.I()
            return@c
        }
        // p_2.Q gets the same key that was given to c_2.c (-150120374), the incoming changed
        // value, -1 and a text label. Keep any new early return above this point, or this p_2.Q
        // call would run without its closing p_2.P.
        if (p_2.H()) {
            p_2.Q(-150120374, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-1.<anonymous> (ChatActionUI.kt:100)")
        }
        // f0_2.m gets dp(6f) in its first float slot only; mask 14 is binary 1110, so bit 0, the
        // one slot set explicitly, is the only clear bit among the low four.
        DividerHelpers.IconText(
            "\ue001",
            f0_2.m(i_2.a_5, Dimensions.dp(6f), 0f, 0f, 0f, 14, null),
            0.toLong(),
            false,
            0.toLong(),
            composer,
            54,
            28
        )
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * Builds a U_2 from the value composer.m(d1_2.d()) returns and hands it, with lambda1 as the
     * second argument, to d1_2.a.
     */
    val lambda2: Function2<*, *, *> = c_2.c(1725344345, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(1725344345, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-2.<anonymous> (ChatActionUI.kt:95)")
        }
        // U_2.c gets 24 slot arguments before its mask. 16777209 is hex FFFFF9, binary ending
        // 11111001, so only bits 1 and 2 are clear. Those bits match the two explicit values,
        // TextUnits.sp(12) and E_2.c.b(), in slots 1 and 2, while the leading 0L in slot 0 has its
        // bit set.
        d1_2.a(
            U_2.c(
                composer.m(d1_2.d()) as U_2,
                0.toLong(),
                TextUnits.sp(12),
                E_2.c.b(),
                null,
                null,
                null,
                null,
                0.toLong(),
                null,
                null,
                null,
                0.toLong(),
                null,
                null,
                null,
                0,
                0,
                0.toLong(),
                null,
                null,
                null,
                0,
                0,
                null,
                16777209,
                null
            ), ChatActionUISingletons.lambda1, composer, 48
        )
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * One T_2.a call with a painter for a Drawables entry, null in the second slot, and f0_2.m
     * given dp(6f) in its third float slot only. Mask 11 is binary 1011, whose only clear low bit
     * is bit 2, the slot holding dp(6f). lambda4 to lambda10, lambda13, lambda18 and lambda19
     * repeat this shape.
     */
    val lambda3: Function2<*, *, *> = c_2.c(995459703, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(995459703, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-3.<anonymous> (ChatActionUI.kt:110)")
        }
        T_2.a(
            PainterResources.painterResource(Drawables.lambda3Icon, composer, 0),
            null,
            f0_2.m(i_2.a_5, 0f, 0f, Dimensions.dp(6f), 0f, 11, null),
            0.toLong(),
            composer,
            432,
            8
        )
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * Same shape as lambda3; only the key and Drawables.lambda4Icon differ.
     */
    val lambda4: Function2<*, *, *> = c_2.c(1466816053, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(1466816053, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-4.<anonymous> (ChatActionUI.kt:127)")
        }
        T_2.a(
            PainterResources.painterResource(Drawables.lambda4Icon, composer, 0),
            null,
            f0_2.m(i_2.a_5, 0f, 0f, Dimensions.dp(6f), 0f, 11, null),
            0.toLong(),
            composer,
            432,
            8
        )
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * Same shape as lambda3, with Drawables.lambda5Icon.
     */
    val lambda5: Function2<*, *, *> = c_2.c(1702494228, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(1702494228, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-5.<anonymous> (ChatActionUI.kt:138)")
        }
        T_2.a(
            PainterResources.painterResource(Drawables.lambda5Icon, composer, 0),
            null,
            f0_2.m(i_2.a_5, 0f, 0f, Dimensions.dp(6f), 0f, 11, null),
            0.toLong(),
            composer,
            432,
            8
        )
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * Same shape as lambda3, with Drawables.lambda6Icon.
     */
    val lambda6: Function2<*, *, *> = c_2.c(1681449252, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(1681449252, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-6.<anonymous> (ChatActionUI.kt:149)")
        }
        T_2.a(
            PainterResources.painterResource(Drawables.lambda6Icon, composer, 0),
            null,
            f0_2.m(i_2.a_5, 0f, 0f, Dimensions.dp(6f), 0f, 11, null),
            0.toLong(),
            composer,
            432,
            8
        )
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * Same shape as lambda3, with Drawables.lambda7Icon.
     */
    val lambda7: Function2<*, *, *> = c_2.c(1741687810, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(1741687810, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-7.<anonymous> (ChatActionUI.kt:180)")
        }
        T_2.a(
            PainterResources.painterResource(Drawables.lambda7Icon, composer, 0),
            null,
            f0_2.m(i_2.a_5, 0f, 0f, Dimensions.dp(6f), 0f, 11, null),
            0.toLong(),
            composer,
            432,
            8
        )
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * Same as lambda7 apart from Drawables.lambda8Icon and an empty string, not null, in the
     * second argument of T_2.a; the trailing 432 is unchanged.
     */
    val lambda8: Function2<*, *, *> = c_2.c(1977365985, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(1977365985, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-8.<anonymous> (ChatActionUI.kt:194)")
        }
        T_2.a(
            PainterResources.painterResource(Drawables.lambda8Icon, composer, 0),
            "",
            f0_2.m(i_2.a_5, 0f, 0f, Dimensions.dp(6f), 0f, 11, null),
            0.toLong(),
            composer,
            432,
            8
        )
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * Same as lambda8 with Drawables.lambda9Icon, including the empty string in the second
     * argument.
     */
    val lambda9: Function2<*, *, *> = c_2.c(-2081923136, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(-2081923136, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-9.<anonymous> (ChatActionUI.kt:208)")
        }
        T_2.a(
            PainterResources.painterResource(Drawables.lambda9Icon, composer, 0),
            "",
            f0_2.m(i_2.a_5, 0f, 0f, Dimensions.dp(6f), 0f, 11, null),
            0.toLong(),
            composer,
            432,
            8
        )
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * Back to the lambda3 shape: Drawables.lambda10Icon with null in the second argument.
     */
    val lambda10: Function2<*, *, *> = c_2.c(-739763571, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(-739763571, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-10.<anonymous> (ChatActionUI.kt:225)")
        }
        T_2.a(
            PainterResources.painterResource(Drawables.lambda10Icon, composer, 0),
            null,
            f0_2.m(i_2.a_5, 0f, 0f, Dimensions.dp(6f), 0f, 11, null),
            0.toLong(),
            composer,
            432,
            8
        )
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * Holds only the skip test and the p_2.Q and p_2.P pair, so when run it emits nothing of its
     * own. lambda12, lambda14, lambda16 and lambda17 have the same shape with their own keys.
     */
    val lambda11: Function2<*, *, *> = c_2.c(1468890089, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(1468890089, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-11.<anonymous> (ChatActionUI.kt:304)")
        }
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * Empty body like lambda11, with its own key.
     */
    val lambda12: Function2<*, *, *> = c_2.c(1559706381, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(1559706381, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-12.<anonymous> (ChatActionUI.kt:305)")
        }
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * lambda3 shape with Drawables.lambda13Icon.
     */
    val lambda13: Function2<*, *, *> = c_2.c(-1675392210, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(-1675392210, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-13.<anonymous> (ChatActionUI.kt:347)")
        }
        T_2.a(
            PainterResources.painterResource(Drawables.lambda13Icon, composer, 0),
            null,
            f0_2.m(i_2.a_5, 0f, 0f, Dimensions.dp(6f), 0f, 11, null),
            0.toLong(),
            composer,
            432,
            8
        )
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * Empty body, like lambda11.
     */
    val lambda14: Function2<*, *, *> = c_2.c(-951297115, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(-951297115, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-14.<anonymous> (ChatActionUI.kt:361)")
        }
        if (p_2.H()) {
            p_2.P()
        }
    }

    val lambda15: Function2<*, *, *> = c_2.c(257182101, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(257182101, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-15.<anonymous> (ChatActionUI.kt:394)")
        }
        // Unlike the other icons, the second argument is text from StringResources.getString for
        // ResourceIds.lambda15IconDescription, and the trailing flag is 384 rather than 432. The
        // drop of 48 comes with that argument changing from null to a computed value.
        T_2.a(
            PainterResources.painterResource(Drawables.lambda15Icon, composer, 0),
            StringResources.getString(ResourceIds.lambda15IconDescription, composer, 0),
            f0_2.m(i_2.a_5, 0f, 0f, Dimensions.dp(6f), 0f, 11, null),
            0.toLong(),
            composer,
            384,
            8
        )
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * Empty body, like lambda11.
     */
    val lambda16: Function2<*, *, *> = c_2.c(1133341019, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(1133341019, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-16.<anonymous> (ChatActionUI.kt:410)")
        }
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * Empty body, like lambda11.
     */
    val lambda17: Function2<*, *, *> = c_2.c(-724974665, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(-724974665, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-17.<anonymous> (ChatActionUI.kt:411)")
        }
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * lambda3 shape with Drawables.lambda18Icon; lambda20 draws the same painter after its label.
     */
    val lambda18: Function2<*, *, *> = c_2.c(813839579, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(813839579, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-18.<anonymous> (ChatActionUI.kt:442)")
        }
        T_2.a(
            PainterResources.painterResource(Drawables.lambda18Icon, composer, 0),
            null,
            f0_2.m(i_2.a_5, 0f, 0f, Dimensions.dp(6f), 0f, 11, null),
            0.toLong(),
            composer,
            432,
            8
        )
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * lambda3 shape with Drawables.lambda19Icon; lambda21 reuses the same painter after its label.
     */
    val lambda19: Function2<*, *, *> = c_2.c(1994395067, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(1994395067, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-19.<anonymous> (ChatActionUI.kt:459)")
        }
        T_2.a(
            PainterResources.painterResource(Drawables.lambda19Icon, composer, 0),
            null,
            f0_2.m(i_2.a_5, 0f, 0f, Dimensions.dp(6f), 0f, 11, null),
            0.toLong(),
            composer,
            432,
            8
        )
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * Typed as ButtonContentFunction and given an s0_2 scope that its body never reads. It calls
     * d1_2.b for the ResourceIds.lambda20ButtonLabel text, then T_2.a with the
     * Drawables.lambda18Icon painter.
     */
    val lambda20: ButtonContentFunction = c_2.c(-312576445, false) { scope: s0_2, composer: m_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.h()) {
            // Reached when bits 0 and 4 of changed equal 16 (binary 10000) and composer.h() is
            // true. For changed = 16 this holds; for changed = 17 the result is 17 and the body
            // runs. The scope plays no part in this test.
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(-312576445, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-20.<anonymous> (ChatActionUI.kt:478)")
        }
        // d1_2.b gets the label in slot 0, TextUnits.sp(12) in slot 3 and TextUnits.sp(18) in slot
        // 10. Mask 130038 is hex 1FBF6, whose clear bits are exactly 0, 3 and 10, the three slots
        // with explicit values; slot 1 passes null with its bit set.
        d1_2.b(
            StringResources.getString(ResourceIds.lambda20ButtonLabel, composer, 0), null, 0.toLong(), TextUnits.sp(12), null, null, null,
            0.toLong(), null, null, TextUnits.sp(18), 0, false, 0, 0, null, null, composer, 3072, 6, 130038
        )
        // The icon follows the label with dp(6f) in the first float slot of f0_2.m and mask 14,
        // the mirror of the lambda3 pattern, which uses the third slot and mask 11.
        T_2.a(
            PainterResources.painterResource(Drawables.lambda18Icon, composer, 0),
            null,
            f0_2.m(i_2.a_5, Dimensions.dp(6f), 0f, 0f, 0f, 14, null),
            0.toLong(),
            composer,
            432,
            8
        )
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * Same label-then-icon order as lambda20, using ResourceIds.lambda21ButtonLabel and
     * Drawables.lambda19Icon. This one passes scope into its label's second argument, so it folds
     * scope into its change flags before testing them.
     */
    val lambda21: ButtonContentFunction = c_2.c(-1841003871, false) { scope: s0_2, composer: m_2, i: Int ->
        var j: Int = i
        // When bits 1 and 2 of i are both clear, j gains 4 if composer.R(scope) is true and 2
        // otherwise; for example, i = 16 becomes 20 or 18.
        if ((i and 6) == 0) {
            j = j or if (composer.R(scope)) 4 else 2
        }
        // Mask 0x13 keeps bits 0, 1 and 4. With i = 16 and composer.R(scope) false, j = 18 and 18
        // and 0x13 = 18, so the body may be skipped; with R true, j = 20 gives 16 and the body
        // runs.
        if ((j and 0x13) == 18 && composer.h()) {
            composer.I()
            return@c
        }
        // From here on j, not i, is what p_2.Q receives.
        if (p_2.H()) {
            p_2.Q(-1841003871, j, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-21.<anonymous> (ChatActionUI.kt:501)")
        }
        // The second slot carries scope.c(i_2.a_5, androidx.compose.ui.c_2.a.i()) instead of null.
        // The mask drops from lambda20's 130038 to 130036: hex 1FBF4 clears bit 1 as well as bits
        // 0, 3 and 10.
        d1_2.b(
            StringResources.getString(ResourceIds.lambda21ButtonLabel, composer, 0),
            scope.c(i_2.a_5, androidx.compose.ui.c_2.a.i()),
            0.toLong(),
            TextUnits.sp(12),
            null,
            null,
            null,
            0.toLong(),
            null,
            null,
            TextUnits.sp(18),
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            3072,
            6,
            130036
        )
        // lambda19's painter again, after the label, with dp(6f) in the first float slot.
        T_2.a(
            PainterResources.painterResource(Drawables.lambda19Icon, composer, 0),
            null,
            f0_2.m(i_2.a_5, Dimensions.dp(6f), 0f, 0f, 0f, 14, null),
            0.toLong(),
            composer,
            432,
            8
        )
        if (p_2.H()) {
            p_2.P()
        }
    }

    // Preview content: the floating actions followed by one entry for every chat action.
    val lambda22: ButtonContentFunction = c_2.c(-996484214, false) { scope: J_2, composer: m_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(-996484214, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-22.<anonymous> (ChatActionUI.kt:524)")
        }
        // Between composer.S(-268009853) and composer.M(), the value from composer.z() is used
        // unless it is identical (===) to m_2.a.a(). Only in that case is a new empty lambda
        // created and passed to composer.q. The cast that follows relies on the value being a ()
        // -> Unit.
        composer.S(-268009853)
        var onClick: Any? = composer.z()
        if (onClick === m_2.a.a()) {
            onClick = {}
            composer.q(onClick)
        }
        val default = onClick as () -> Unit
        composer.M()
        // The trailing 1 has only bit 0 set, matching the null in the first slot; the empty
        // handler goes in the second slot.
        FloatingStopAction(null, default, composer, 48, 1)
        // Same S, z, q and M sequence for the retry handler, under its own key -268008989.
        composer.S(-268008989)
        var onClick1: Any? = composer.z()
        if (onClick1 === m_2.a.a()) {
            onClick1 = {}
            composer.q(onClick1)
        }
        composer.M()
        FloatingRetryAction(null, onClick1 as () -> Unit, composer, 48, 1)
        // Built fresh on every run of this body: 18 actions in a fixed order. Some take no
        // arguments; others are built with string, boolean, TemplateType or RegenerateMindmap()
        // arguments. The escaped string literals are passed exactly as written.
        listOf(
            ChatAction.Retry,
            ChatAction.Stop,
            ChatAction.Regenerate,
            ChatAction.TemplateApply(TemplateType.Template1),
            ChatAction.TemplateShowAll,
            ChatAction.QuickMessage(
                "\u7535\u5546\u8fd0\u8425\u7684\u5173\u952e\u8981\u7d20\u662f\u4ec0\u4e48\uff1f"
            ),
            ChatAction.UnsupportedAction("Unsupported"),
            ChatAction.GenerateMore("\u4e3a\u521b\u9020\u6709\u5f71\u54cd\u529b\u548c\u5438\u5f15\u529b\u7684\u793e\u4ea4\u5a92\u4f53\u5185\u5bb9\u5438\u5f15\u6d88\u8d39\u8005\u751f\u6210\u66f4\u591a\u7684\u60f3\u6cd5"),
            ChatAction.SearchWeb("\u8054\u7f51\u641c\u7d22 \u521b\u9020\u6709\u5f71\u54cd\u529b\u548c\u5438\u5f15\u529b\u7684\u793e\u4ea4\u5a92\u4f53\u5185\u5bb9\u5438\u5f15\u6d88\u8d39\u8005"),
            ChatAction.GenerateImage("\u751f\u6210\u601d\u7ef4\u5bfc\u56fe\u76f8\u5173\u56fe\u7247"),
            ChatAction.AddContentToSelectedTopic("content", "", ""),
            ChatAction.Undo2(true),
            ChatAction.ClearChat,
            ChatAction.RegenerateMap(RegenerateMindmap()),
            ChatAction.Summarize,
            ChatAction.Upgrade,
            ChatAction.Buy("buy"),
            ChatAction.Link(
                "https://www.vendor.example",
                "https://www.vendor.example"
            )
        ).forEach { action: ChatAction ->
            composer.S(885810594)
            // On every loop pass, the same key 885810594 goes to composer.S and the handler goes
            // through the same === check against m_2.a.a(). A new no-op (ChatAction) -> Unit
            // lambda is made only when that check matches.
            var ui: Any? = composer.z()
            if (ui === m_2.a.a()) {
                ui = { _: ChatAction -> }
                composer.q(ui)
            }
            composer.M()
            // Each action is passed with true and the no-op handler, so invoking the handler
            // changes nothing; 432 and 0 are the trailing integer flags.
            ChatActionsUI(action, true, ui as (ChatAction) -> Unit, composer, 432, 0)
        }
        if (p_2.H()) {
            p_2.P()
        }
    }

    /**
     * Calls C_2.a with a dp(16f) f0_2.i value, two arrangement values and lambda22 as the content
     * argument.
     */
    private val lambda23: Function2<*, *, *> = c_2.c(-1139662171, false) { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.h()) {
            composer.I()
            return@c
        }
        if (p_2.H()) {
            p_2.Q(-1139662171, changed, -1, "tech.cylato.ui.chat.action.ComposableSingletons\$ChatActionUIKt.lambda-23.<anonymous> (ChatActionUI.kt:519)")
        }
        // Two separate e_2.a.n calls with the same Dimensions.dp(4f) argument feed the second and
        // third slots of C_2.a, so changing one leaves the other at 4dp.
        val horizontalArrangement = androidx.compose.foundation.layout.e_2.a.n(Dimensions.dp(4f))
        val verticalArrangement = androidx.compose.foundation.layout.e_2.a.n(Dimensions.dp(4f))
        // lambda22 is declared above this field, and Kotlin sets object properties in declaration
        // order, so it is already initialized. It is also read only when this body runs.
        C_2.a(
            f0_2.i(i_2.a_5, Dimensions.dp(16f)),
            horizontalArrangement,
            verticalArrangement,
            0,
            0,
            null,
            ChatActionUISingletons.lambda22,
            composer,
            1573302,
            56
        )
        if (p_2.H()) {
            p_2.P()
        }
    }
}
