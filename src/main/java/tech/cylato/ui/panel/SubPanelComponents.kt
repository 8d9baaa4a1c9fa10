package tech.cylato.ui.panel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import glyphs.GlyphIcon

// Sub panel with a placeholder body taking half of the height
@Preview
@Composable
private fun SubPanelPreview() {
    // Passing true renders the panel in its shown state, and the close callback does nothing here.
    SubPanel("Title", "Parent", true, { }) {
        Box(Modifier.fillMaxWidth().fillMaxHeight(0.5f))
    }
}

// Empty default for row slots
internal val EmptyRowContent: @Composable RowScope.() -> Unit = { }

// Default glyph icon
internal val DefaultGlyphIcon: @Composable () -> Unit = {
    GlyphIcon(
        "\uE011",
        color = MaterialTheme.colorScheme.G,
    )
}
