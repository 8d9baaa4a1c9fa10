/*
 * Holds one composable lambda instance for each body object in this package. Each is built with
 * composableLambdaInstance, using the same key that its object passes to traceEventStart, with the
 * tracked flag set to false. The objects reach one another through these fields: EmptyActionLambda
 * uses dialogBoxLambda, the three title objects use the settings lambdas, and TextButtonLambda
 * uses emptyBooleanLambda.
 */
package tech.cylato.ui.chat

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Fields are set in declaration order on first access. The body objects read these fields only
 * inside invoke, never while they are being constructed, so the order of the declarations does not
 * change what each field holds.
 */
object DialogComposables {
    private val emptyActionLambda = composableLambdaInstance(
        23945899, false,
        EmptyActionLambda,
    )

    val dialogBoxLambda = composableLambdaInstance(
        404066497, false,
        DialogBoxContentLambda,
    )

    val preferencesSwitchLambda = composableLambdaInstance(
        -1167753356, false,
        PreferencesSwitchLambda,
    )

    private val titleTextLambda = composableLambdaInstance(
        2054779027, false,
        TitleTextLambda,
    )

    val preferencesToggleLambda = composableLambdaInstance(
        138370905, false,
        PreferencesToggleLambda,
    )

    private val titleLambda = composableLambdaInstance(
        1710178586, false,
        TitleLambda,
    )

    val preferencesSwitchLambdaC = composableLambdaInstance(
        1881901522, false,
        PreferencesSwitchLambdaC,
    )

    private val titleLambdaB = composableLambdaInstance(
        -1298809709, false,
        TitleLambdaB,
    )

    val emptyBooleanLambda = composableLambdaInstance(
        -963441989, false,
        EmptyBooleanLambda,
    )

    private val textButtonLambda = composableLambdaInstance(
        302999706, false,
        TextButtonLambda,
    )

    val iconLambda = composableLambdaInstance(
        755384579, false,
        IconLambda,
    )

    val scopeBooleanLambda = composableLambdaInstance(
        -1609825882, false,
        ScopeBooleanLambda,
    )

    val emptyLambda = composableLambdaInstance(
        116974754, false,
        EmptyLambda,
    )

    val emptyLambdaB = composableLambdaInstance(
        1249614390, false,
        EmptyLambdaB,
    )

    val iconLambdaB = composableLambdaInstance(
        -940910042, false,
        IconLambdaB,
    )
}
