package net.fenbevo.donut.common.ui

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The sizes AutoResizeText may use, from [max] down to [min] in steps of [step]. */
data class FontSizeRange(val min: TextUnit, val max: TextUnit, val step: TextUnit = 1.sp)

/**
 * Text that starts at the largest size of [sizeRange] and shrinks until it fits its bounds or
 * reaches the smallest size. It is drawn only once the size is settled.
 */
@Composable
fun AutoResizeText(
    text: String,
    sizeRange: FontSizeRange,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
) {
    var fontSize by remember(text) { mutableStateOf(sizeRange.max) }
    var settled by remember(text) { mutableStateOf(false) }
    Text(
        text = text,
        modifier = modifier.drawWithContent { if (settled) drawContent() },
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textAlign = textAlign,
        lineHeight = lineHeight,
        style = style,
        onTextLayout = { result ->
            val smaller = fontSize.value - sizeRange.step.value
            if (result.hasVisualOverflow && smaller >= sizeRange.min.value) {
                fontSize = smaller.sp
            } else {
                settled = true
            }
        },
    )
}
