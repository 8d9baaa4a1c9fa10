/*
 * Holds five Compose lambdas for the login guide, each built once through composableLambdaInstance
 * with a fixed integer key and not tracked. Two of them render WelcomeContent with the padding
 * they receive. screenContent and dismissContent each put one of those two inside a DialogBox, and
 * textButtonContent passes a string resource to d1_2.b. Every render first tests bits of its
 * changed argument together with composer.h() to choose between composer.I() and drawing, and
 * wraps the drawing in p_2.Q and p_2.P calls guarded by p_2.H().
 */
package tech.cylato.ui.login

import H5.ButtonContentFunction
import H5.LazyGridItemsProvider
import Q.stringResource
import androidx.compose.foundation.layout.h0_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.foundation.layout.s0_2
import androidx.compose.material3.d1_2
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import adapters.ResourceIds
import tech.cylato.ui.chat.DialogBox

// Composable lambdas of the login guide, created once and shared.
object LoginGuideSingletons {
    /**
     * screenContent passes this provider to DialogBox as its third argument.
     */
    val dialogBoxContent: LazyGridItemsProvider =
        composableLambdaInstance(915630772, false, LoginGuideDialogBoxLambda())
    private val screenContent: Function2<m_2, Int, Unit> =
        composableLambdaInstance(712783774, false, LoginGuideScreenLambda())
    val dialogContent: LazyGridItemsProvider =
        composableLambdaInstance(-792009297, false, LoginGuideDialogContentLambda())
    private val dismissContent: Function2<m_2, Int, Unit> =
        composableLambdaInstance(140303129, false, LoginGuideDismissLambda())
    val textButtonContent: ButtonContentFunction =
        composableLambdaInstance(-713374896, false, LoginGuideTextButtonLambda())

    /**
     * Adapts the untyped four-argument invoke of LazyGridItemsProvider to the typed render; an
     * argument of any other type makes the casts throw ClassCastException, and render never reads
     * the scope.
     */
    private class LoginGuideDialogBoxLambda : LazyGridItemsProvider {
        override operator fun invoke(scope: Any, padding: Any, composer: Any, changed: Any): Any {
            return render(
                scope as k_2,
                padding as h0_2,
                composer as m_2,
                (changed as Number).toInt()
            )
        }

        fun render(dialogBoxScope: k_2, boxContentPadding: h0_2, composer: m_2, changed: Int) {
            var changed = changed
            // Bits 0x30 of changed belong to the padding; when both are clear they are filled from
            // composer.R(boxContentPadding), giving 32 (0x20) when it returns true and 16 (0x10)
            // otherwise.
            if ((changed and 0x30) == 0) {
                changed = changed or if (composer.R(boxContentPadding))
                    32
                else
                    16
            }
            // Only the pattern 0x90 (bits 7 and 4 set, bit 0 clear) with composer.h() true takes
            // composer.I(); for example changed 0 with R true becomes 0x20, 0x20 and 0x91 is 0, so
            // the content is drawn.
            if ((changed and 0x91) == 0x90 && composer.h()) {
                composer.I()
            } else {
                if (p_2.H()) {
                    p_2.Q(
                        915630772,
                        changed,
                        -1,
                        "tech.cylato.ui.login.ComposableSingletons\$LoginGuideKt.lambda-1.<anonymous> (LoginGuide.kt:55)"
                    )
                }
                // (changed shr 3) and 0xE moves the padding bits down to the first-argument slot:
                // 0x20 gives 4 and 0x10 gives 2, while null and the final 2 are constants.
                WelcomeContent(
                    boxContentPadding,
                    null,
                    composer,
                    (changed shr 3) and 0xE,
                    2
                )
                if (p_2.H()) {
                    p_2.P()
                }
            }
        }
    }

    /**
     * Places dialogBoxContent as the third argument of a DialogBox, with null for the first two
     * arguments and the constants 0x180 and 0x3.
     */
    private class LoginGuideScreenLambda : Function2<m_2, Int, Unit> {
        override operator fun invoke(composer: m_2, changed: Int) {
            render(composer, changed)
        }

        fun render(composer: m_2, changed: Int) {
            // Only the low two bits are tested here: when they equal 2 and composer.h() is true,
            // composer.I() is taken; any other value of those bits draws the dialog.
            if ((changed and 0x3) == 0x2 && composer.h()) {
                composer.I()
            } else {
                if (p_2.H()) {
                    p_2.Q(
                        712783774,
                        changed,
                        -1,
                        "tech.cylato.ui.login.ComposableSingletons\$LoginGuideKt.lambda-2.<anonymous> (LoginGuide.kt:54)"
                    )
                }
                DialogBox(
                    null,
                    null,
                    dialogBoxContent,
                    composer,
                    0x180,
                    0x3
                )
                if (p_2.H()) {
                    p_2.P()
                }
            }
        }
    }

    /**
     * Same adapter and body as LoginGuideDialogBoxLambda, differing only in key and trace text, so
     * both providers render WelcomeContent the same way.
     */
    private class LoginGuideDialogContentLambda : LazyGridItemsProvider {
        override operator fun invoke(scope: Any, padding: Any, composer: Any, changed: Any): Any {
            return this.render(
                scope as k_2,
                padding as h0_2,
                composer as m_2,
                (changed as Number).toInt()
            )
        }

        fun render(dialogBoxScope: k_2, boxContentPadding: h0_2, composer: m_2, changed: Int) {
            var changed = changed
            if ((changed and 0x30) == 0) {
                changed = changed or if (composer.R(boxContentPadding))
                    32
                else
                    16
            }
            if ((changed and 0x91) == 0x90 && composer.h()) {
                composer.I()
            } else {
                if (p_2.H()) {
                    p_2.Q(
                        -792009297,
                        changed,
                        -1,
                        "tech.cylato.ui.login.ComposableSingletons\$LoginGuideKt.lambda-3.<anonymous> (LoginGuide.kt:63)"
                    )
                }
                WelcomeContent(
                    boxContentPadding,
                    null,
                    composer,
                    (changed shr 3) and 0xE,
                    2
                )
                if (p_2.H()) {
                    p_2.P()
                }
            }
        }
    }

    /**
     * Renders dialogContent inside a DialogBox and supplies a callback whose body calls
     * dismissAction.
     */
    private class LoginGuideDismissLambda : Function2<m_2, Int, Unit> {
        override operator fun invoke(composer: m_2, changed: Int) {
            render(composer, changed)
        }

        /**
         * Empty, so invoking the callback has no effect.
         */
        private fun dismissAction() {}

        fun render(composer: m_2, changed: Int) {
            if ((changed and 0x3) == 0x2 && composer.h()) {
                composer.I()
            } else {
                if (p_2.H()) {
                    p_2.Q(
                        140303129,
                        changed,
                        -1,
                        "tech.cylato.ui.login.ComposableSingletons\$LoginGuideKt.lambda-4.<anonymous> (LoginGuide.kt:62)"
                    )
                }
                // Between composer.S and composer.M a new callback is built only when composer.z()
                // returns the m_2.a.a() sentinel, and is then handed to composer.q; otherwise
                // whatever composer.z() returned is used as the callback.
                composer.S(-467888027)
                var rememberedValue = composer.z()
                if (rememberedValue === m_2.a.a()) {
                    val value: Function0<Unit> =
                        { dismissAction() }
                    composer.q(value)
                    rememberedValue = value
                }
                composer.M()
                // The stored value is cast to Function0 here, so a value of another type throws
                // ClassCastException.
                DialogBox(
                    null,
                    rememberedValue as Function0<Unit?>,
                    dialogContent,
                    composer,
                    432,
                    0x1
                )
                if (p_2.H()) {
                    p_2.P()
                }
            }
        }
    }

    /**
     * Casting is done in invoke at the end of the class; render gets the typed scope but never
     * reads it.
     */
    private class LoginGuideTextButtonLambda : ButtonContentFunction {

        fun render(containedButton: s0_2, composer: m_2, changed: Int) {
            // When bits 0x11 equal 0x10 and composer.h() is true, composer.I() is taken; otherwise
            // the label is drawn.
            if ((changed and 0x11) == 0x10 && composer.h()) {
                composer.I()
            } else {
                if (p_2.H()) {
                    p_2.Q(
                        -713374896,
                        changed,
                        -1,
                        "tech.cylato.ui.login.ComposableSingletons\$LoginGuideKt.lambda-5.<anonymous> (LoginGuide.kt:183)"
                    )
                }
                // The label comes from stringResource with ResourceIds.loginGuideTextButton; every
                // other argument of d1_2.b is null, zero or false, ending with the constant
                // 0x1FFFE.
                d1_2.b(
                    stringResource(
                        ResourceIds.loginGuideTextButton,
                        composer,
                        0
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    0x1FFFE
                )
                if (p_2.H()) {
                    p_2.P()
                }
            }
        }

        /**
         * Returns render's Unit as Any?; a null or wrongly typed argument fails in the casts.
         */
        override operator fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
            return render(
                scope as s0_2,
                composer as m_2,
                (changed as Number).toInt()
            )
        }
    }
}
