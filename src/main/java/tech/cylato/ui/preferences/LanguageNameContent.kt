package tech.cylato.ui.preferences

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import java.util.Locale
import widgets.DividerHorizontal

/**
 * Language Name Content
 * Shows the locale's own display name; simplified and traditional Chinese use fixed labels.
 */
internal fun LanguageNameContent(
    locale: Locale
): @Composable RowScope.() -> Unit = {
    val displayName = when (locale.toLanguageTag()) {
        "zh-CN" -> "中文（简体）"
        "zh-TW" -> "中文（繁體）"
        else -> locale.getDisplayName(locale)
    }
    showValueText(displayName = displayName)
    DividerHorizontal(16.sp)
}
