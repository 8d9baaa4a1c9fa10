/*
 * Holds composable lambdas for the website form: a URL field, the same field inside a Surface, and
 * an empty one.
 */
package tech.cylato.mapify.prompt

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import model.SourceType

// Shared composable lambdas of the website form.
object WebsiteFormComposables {
  /**
   * The callbacks are no-ops, so typed text goes nowhere from here.
   */
  val lambda1: @Composable () -> Unit = {
    URLTextForm(
        type = SourceType.Website,
        onValueChanged = {},
        onValueChangedDebounced = {},
        enabled = true,
    )
  }

  /**
   * Reuses lambda1 as content, so changes to lambda1 appear here too.
   */
  val lambda2: @Composable () -> Unit = { Surface(content = lambda1) }

  val lambda3: @Composable () -> Unit = {}
}
