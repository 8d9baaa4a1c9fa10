/*
 * Renders a settings-style row with a label on the left and the current value on the right, which
 * opens a dropdown menu when tapped. A remembered Boolean tracks whether the menu is open. Tapping
 * the row sets it true; an outside dismissal, or the dismiss callback handed to the caller's
 * content, sets it false. The two private helpers are the only code that reads or writes that
 * state.
 */
package tech.cylato.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import icons.optionsNext

/**
 * When enabled is false, taps are ignored and the label fades, but the value and icon keep their
 * normal color.
 */
@Composable
public fun DropdownMenuOption(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    name: String,
    textStyle: TextStyle = LocalTextStyle.current,
    value: String,
    enabled: Boolean = true,
    dropdownMenuContent: @Composable ColumnScope.(dismiss: () -> Unit) -> Unit
) {
    // Создаем состояние expanded напрямую
    val expanded = remember { mutableStateOf(false) }
    // Surface drops onClick while disabled, so a disabled row can never open its menu.
    Surface(
        onClick = { setExpanded(expanded, true) },
        modifier = modifier,
        enabled = enabled,
        shape = shape
    ) {
        // The 48dp minimum height keeps a usable touch target, and animateContentSize smooths
        // height changes when a long value wraps onto more lines.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .heightIn(min = 48.dp)
                .animateContentSize(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is capped at 240dp so a long name cannot squeeze the value and icon out of
            // the row.
            Text(
                name,
                modifier = Modifier.widthIn(max = 240.dp),
                // Disabled options show a faded label
                color = if (enabled) {
                    LocalContentColor.current
                } else {
                    LocalContentColor.current.copy(alpha = 0.38f)
                },
                style = textStyle
            )
            // weight(1f) gives this inner row all the width left after the label and the 16dp gap;
            // the value's own weight then pushes the icon to the far end.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    value,
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 10.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.End,
                    lineHeight = 16.sp
                )
                Spacer(Modifier.width(8.dp))
                // The Box wraps only the icon, so the menu is anchored at the icon's position
                // rather than at the row's start.
                Box {
                    Icon(
                        UiHolder.INSTANCE.optionsNext,
                        "",
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    DropdownMenu(
                        expanded = isExpanded(expanded),
                        onDismissRequest = { setExpanded(expanded, false) },
                        containerColor = MaterialTheme.colorScheme.surface
                    ) {
                        // Choosing an item does not close the menu by itself, so the caller's
                        // content must invoke the passed lambda to dismiss it.
                        dropdownMenuContent(this) { setExpanded(expanded, false) }
                    }
                }
            }
        }
    }
}

private fun isExpanded(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
