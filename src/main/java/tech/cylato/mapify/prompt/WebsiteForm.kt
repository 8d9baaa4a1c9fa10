/*
 * Collects a website URL inside GenerateModeForm, adding an http scheme to typed text that lacks
 * one and validating it before handing it on. URLTextForm keeps a local error flag that the submit
 * handler sets and the footer reads. WebsiteForm only forwards its arguments, so it uses the
 * default isWebUrl validator and no supporting text.
 */
package tech.cylato.mapify.prompt

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.mindmap.model.SourceType
import net.fenbevo.donut.common.exts.calculateWindowSizeClass
import net.fenbevo.donut.common.exts.isWebUrl
import resources.R

@Composable
fun URLTextForm(
    generateMode: SourceType,
    url: String = "",
    enabled: Boolean = false,
    onClick: (() -> Unit)?,
    onActionClick: (String) -> Unit,
    supportingText: @Composable () -> Unit = {},
    actionEnabled: Boolean = false,
    validator: (String) -> Boolean = { it.isWebUrl() },
) {
    val windowSizeClass = calculateWindowSizeClass()
    // This local flag shadows the parameter, and when true the footer shows the invalid-URL
    // message. Keying remember on the parameter resets the flag whenever the caller passes a
    // different value.
    var actionEnabled by remember(actionEnabled) { mutableStateOf(actionEnabled) }

    // The form is 56dp tall on compact-width windows and 128dp otherwise.
    GenerateModeForm(
        generateMode = generateMode,
        previewText = url,
        modifier = Modifier.height(
            (if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) 56 else 128).dp
        ),
        footer = {
            if (actionEnabled) {
                // This appears only after a rejected submission, in the theme's error colour.
                Text(
                    text = stringResource(R.string.invalid_url),
                    modifier = Modifier.padding(start = 16.dp),
                    color = MaterialTheme.colorScheme.error,
                    style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal),
                )
            }
        },
        enabled = enabled,
        showTitle = false,
        checkActionEnabled = { it.isNotEmpty() },
        onBack = onClick,
        onActionClick = { input ->
            // Inputs without a scheme are treated as http URLs
            val url =
                if (input.startsWith("http://") || input.startsWith("https://")) input else "http://$input"
            if (url.isNotEmpty()) {
                if (validator(url)) {
                    actionEnabled = false
                    onActionClick(url)
                } else {
                    actionEnabled = true
                }
            } else {
                actionEnabled = false
            }
        },
        extraContent = supportingText,
    )
}

@Composable
fun WebsiteForm(
    enabled: Boolean = false,
    generateMode: SourceType,
    url: String = "",
    onClick: (() -> Unit)?,
    onActionClick: (String) -> Unit,
) {
    // Because actionEnabled is left at its default of false, the error message starts hidden.
    URLTextForm(
        generateMode = generateMode,
        url = url,
        enabled = enabled,
        onClick = onClick,
        onActionClick = onActionClick,
    )
}
