/*
 * Keeps five composable lambdas as private properties of one object, so each is built once; every
 * lambda only calls content() on its matching ComposableSingletonsLambda object.
 */
package tech.cylato.ui.genrationbar

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    @Suppress("ObjectPropertyName")
    private var `lambda-1`: @Composable () -> Unit = { ComposableSingletonsLambda1.content() }

    @Suppress("ObjectPropertyName")
    private var `lambda-2`: @Composable () -> Unit = { ComposableSingletonsLambda2.content() }

    @Suppress("ObjectPropertyName")
    private var `lambda-3`: @Composable () -> Unit = { ComposableSingletonsLambda3.content() }

    @Suppress("ObjectPropertyName")
    private var `lambda-4`: @Composable () -> Unit = { ComposableSingletonsLambda4.content() }

    @Suppress("ObjectPropertyName")
    private var `lambda-5`: @Composable () -> Unit = { ComposableSingletonsLambda5.content() }

    /**
     * Only the fifth lambda, the icon, has an accessor, and callers get the stored instance.
     */
    fun `getLambda-5`(): @Composable () -> Unit = `lambda-5`
}
