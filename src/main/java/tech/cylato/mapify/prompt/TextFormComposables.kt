/*
 * Holds reusable composable lambdas: the first four render nothing. The fifth, run with r_2 as its
 * receiver, shows webSearchOption.
 */
package tech.cylato.mapify.prompt

import androidx.compose.foundation.layout.r_2
import androidx.compose.runtime.Composable

// Shared composable lambdas of the text form.
object TextFormComposables {
  val lambda1: @Composable () -> Unit = {}

  val lambda2: @Composable () -> Unit = {}

  val lambda3: @Composable () -> Unit = {}

  val lambda4: @Composable () -> Unit = {}

  val lambda5: @Composable r_2.() -> Unit = { webSearchOption() }
}
