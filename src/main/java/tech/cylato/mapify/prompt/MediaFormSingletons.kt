/*
 * Keeps one composable lambda instance each for the media form's file preview and its close label,
 * keyed to match their trace keys.
 */
package tech.cylato.mapify.prompt

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object MediaFormSingletons {
    val previewLambda: Function3<DataFile, Composer, Int, Any?> =
        composableLambdaInstance(845795386, false, MediaFormLambda1)
    val labelLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-2072931758, false, MediaFormLabelLambda)
}
