/*
 * Holds eleven composable lambda instances. Each one wraps one OnboardingLambda object under a
 * fixed integer key. All are created once, when this object is first accessed, so every caller
 * reuses the same instance across recompositions.
 */
package tech.cylato.ui.onboarding

import androidx.compose.runtime.internal.composableLambdaInstance

object OnboardingComposables {
    /**
     * The first three are private to this object. lambda4 through lambda11 are public so other
     * composables can pass them as content, as OnboardingLambda5 does with lambda4.
     */
    private val lambda1 =
        composableLambdaInstance(2059052932, false, OnboardingLambda1)
    private val lambda2 =
        composableLambdaInstance(-1925181495, false, OnboardingLambda2)
    private val lambda3 =
        composableLambdaInstance(-129084278, false, OnboardingLambda3)
    val lambda4 =
        composableLambdaInstance(-2077698421, false, OnboardingLambda4)
    val lambda5 =
        composableLambdaInstance(1297961082, false, OnboardingLambda5)
    val lambda6 =
        composableLambdaInstance(1733761664, false, OnboardingLambda6)
    val lambda7 =
        composableLambdaInstance(437232334, false, OnboardingLambda7)
    val lambda8 =
        composableLambdaInstance(1096307290, false, OnboardingLambda8)
    val lambda9 =
        composableLambdaInstance(-1503474345, false, OnboardingLambda9)
    val lambda10 =
        composableLambdaInstance(647663516, false, OnboardingLambda10)
    val lambda11 =
        composableLambdaInstance(222365266, false, OnboardingLambda11)
}
