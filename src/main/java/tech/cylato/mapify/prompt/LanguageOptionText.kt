/*
 * Renders a language option's localized name as an object that implements the composable function
 * type.
 */
package tech.cylato.mapify.prompt

import androidx.compose.animation.animateContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import tech.cylato.api.aigc.LanguageCode
import tech.cylato.api.aigc.toResourceId

private class LanguageOptionText(
    private val language: LanguageCode,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // animateContentSize animates changes in the text's size, for example when a language name
        // of a different length is shown in its place.
        Text(
            modifier = Modifier.animateContentSize(),
            text = stringResource(language.toResourceId()),
        )
    }
}
