/*
 * Holds one shared composable lambda instance for each piece of the image media form, each keyed
 * with the same number its wrapped lambda uses for tracing.
 */
package tech.cylato.mapify.prompt

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ImageMediaFormSingletons {
    val previewLambda: Function3<DataFile, Composer, Int, Any?> =
        composableLambdaInstance(164568604, false, ImagePreviewLambda)
    val buttonsLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1496530230, false, ImageMediaFormButtonsLambda)
    private val surfaceLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1803306053, false, ImageMediaFormSurfaceLambda)
}
