/*
 * Holds composable lambdas for the YouTube form: the form with empty text and no-op callbacks, the
 * same form in a Surface, and a timestamp option.
 */
package tech.cylato.mapify.prompt

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

// Shared composable lambdas of the YouTube form.
object YoutubeFormComposables {
  val lambda1: @Composable () -> Unit = {
    YoutubeForm(
        onClick = {},
        onActionClick = {},
        initText = "",
    )
  }

  /**
   * Wraps lambda1, so it inherits lambda1's no-op callbacks.
   */
  val lambda2: @Composable () -> Unit = { Surface(content = lambda1) }

  val lambda3: @Composable () -> Unit = { IncludeTimestampOption() }
}
