/*
 * Shows a dialog that lists every PresetTemplate entry, lets the user pick one and passes the pick
 * to a callback. Popup wraps Content in a Dialog. Content keeps the current pick in state
 * remembered inside its Box: tapping a row sets it, and the Apply button hands it to onApply.
 * Popup turns that into onApplyTemplate followed by onDismissRequest. The large top bar collapses
 * as the content scrolls through a shared scroll behavior.
 */
package app.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.navbar.ScrollableColumn
import app.ui.navbar.accentButtonColors
import app.ui.navbar.highlight
import tech.cylato.ui.chat.DialogBox
import templates.PresetTemplate
import templates.Template

/**
 * Composable content for the template selection popup.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Content(
    paddingValues: PaddingValues,
    onApply: (Template) -> Unit = {}
) {
    Surface(
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surface
    ) {
        // exitUntilCollapsed shrinks the large bar as content scrolls up and only expands it again
        // when the content returns to its start.
        val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
        // The nestedScroll connection must sit on an ancestor of the scrolling list so that list
        // scrolls reach scrollBehavior; without it the bar would never collapse.
        Column(
            modifier = Modifier
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .padding(paddingValues)
        ) {
            // Both colors are transparent so the surrounding Surface color shows in both the
            // expanded and the collapsed state.
            LargeTopAppBar(
                title = { Text("Templates") },
                colors = TopAppBarDefaults.largeTopAppBarColors(
                    containerColor = Color.Transparent,
                    scrolledContainerColor = Color.Transparent
                ),
                scrollBehavior = scrollBehavior
            )
            // Later children of the Box draw over earlier ones, so the gradient and button cover
            // the bottom of the list. The gradient's four stops are evenly spaced, so the last two
            // make roughly the bottom third of the 144 dp band, about 48 dp, fully opaque.
            Box {
                // In inspection (preview) mode the first preset starts selected
                val isPreview = LocalInspectionMode.current
                // The selection starts as null outside preview, which keeps Apply disabled until a
                // row is tapped; remember keeps the pick across recompositions.
                var selectedTemplate by remember {
                    mutableStateOf<Template?>(if (isPreview) PresetTemplate.entries.first() else null)
                }
                ScrollableColumn {
                    // A row is marked selected when its template equals selectedTemplate, so at
                    // most one row appears selected at a time.
                    PresetTemplate.entries.forEach { template ->
                        Surface(onClick = { selectedTemplate = template }) {
                            TemplateTitleContent(template, selected = selectedTemplate == template)
                        }
                    }
                }
                // Fades the list out behind the apply button
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(144.dp)
                        .align(Alignment.BottomEnd)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    MaterialTheme.colorScheme.surface.copy(alpha = 0.9f),
                                    MaterialTheme.colorScheme.surface,
                                    MaterialTheme.colorScheme.surface
                                )
                            )
                        )
                ) {
                    // The same flag drives both the button's enabled state and its highlight, so
                    // the two always agree.
                    val enabled = selectedTemplate != null
                    // let skips the callback when nothing is selected.
                    Button(
                        onClick = { selectedTemplate?.let(onApply) },
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(16.dp)
                            .highlight(enabled = enabled),
                        enabled = enabled,
                        colors = ButtonDefaults.accentButtonColors()
                    ) {
                        Text("Apply")
                    }
                }
            }
        }
    }
}

/**
 * Centered popup for selecting a template.
 */
@Composable
fun Popup(
    onDismissRequest: () -> Unit,
    onApplyTemplate: (Template) -> Unit
) {
    // With usePlatformDefaultWidth set to true, the dialog width follows the platform's default
    // dialog width rather than the content's width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = true)
    ) {
        // Applying first delivers the template and then dismisses the dialog, so the caller
        // receives the choice before onDismissRequest runs.
        DialogBox(onClick = onDismissRequest) { paddingValues ->
            Content(
                paddingValues = paddingValues,
                onApply = { template ->
                    onApplyTemplate(template)
                    onDismissRequest()
                }
            )
        }
    }
}
