/*
 * Builds one composable lambda instance for each app bar lambda object. Each is created once, with
 * a fixed key and tracking turned off, so callers reuse the same instance across recompositions.
 */
package app.ui.navigation

import androidx.compose.runtime.internal.composableLambdaInstance

// Composable lambda singletons for the app bars.
object AppbarComposables {
	internal val lambda1 = composableLambdaInstance(
		-927615818,
		false,
		AppbarLambda1
	)

	private val lambda2 = composableLambdaInstance(
		282593772,
		false,
		AppbarLambda2
	)

	private val lambda3 = composableLambdaInstance(
		555023679,
		false,
		AppbarLambda3
	)

	internal val lambda4 = composableLambdaInstance(
		1886113406,
		false,
		AppbarLambda4
	)

	internal val lambda5 = composableLambdaInstance(
		-311051311,
		false,
		AppbarLambda5
	)
}
