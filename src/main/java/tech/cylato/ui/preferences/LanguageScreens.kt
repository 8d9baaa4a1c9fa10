/*
 * Renders a full-screen language picker: a back bar whose title is shown in the currently chosen
 * language, above a clipped lazy list of LocaleManager.SUPPORTED_LOCALES with a check mark on the
 * selected one. The outer view and the list each remember their own copy of the selection, seeded
 * once from selectedLocale. A tap goes through a LanguageSelectionListener, which updates the
 * list's copy, while the view's wrapper callback updates the title's copy and then forwards the
 * choice to the caller. Locales match when their LocaleManager.normalizeLanguageTag results are
 * equal.
 */
package tech.cylato.ui.preferences

import app.common.LocaleManager
import app.common.ResourceIds
import components.CheckIndicator
import widgets.TopLevelBackBar

import android.content.res.Configuration

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import java.util.Locale

@Composable
internal fun showLanguagesView(
    onBackPressed: () -> Unit,
    selectedLocale: Locale,
    onLocaleSelected: (Locale) -> Unit,
) {
    languagesView(
        onBackPressed,
        selectedLocale,
        onLocaleSelected,
    )
}

@Composable
internal fun getLocalizedString(locale: Locale, resId: Int): String {
    return getStringWith(locale, resId = resId)
}

@Composable
private fun getStringWith(locale: Locale, resId: Int): String {
    // In preview or inspection mode the string comes from the current resources as they are, so
    // the locale argument is ignored there.
    val isPreview = LocalInspectionMode.current
    return if (isPreview) {
        LocalContext.current.resources.getString(resId)
    } else {
        // Resolve the string through a context configured for the requested locale.
        val baseContext = LocalContext.current
        // Only the locale is set on this Configuration, so the derived context differs from the
        // base context in locale alone.
        val config = Configuration().apply { setLocale(locale) }
        val localizedContext = baseContext.createConfigurationContext(config)
        localizedContext.resources.getString(resId)
    }
}

@Composable
fun checkableCell(
    title: String,
    checked: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Disabled cells fade the surface to 12% and the text to 38% opacity, and animateFloatAsState
    // eases between these values and full opacity when enabled changes.
    val containerAlpha: State<Float> = animateFloatAsState(if (enabled) 1f else 0.12f, label = "Cell Container")
    val contentAlpha: State<Float> = animateFloatAsState(if (enabled) 1f else 0.38f, label = "Cell Content")
    // A fixed 48dp row whose click handling is switched off together with the fade, so a disabled
    // cell ignores taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(MaterialTheme.colorScheme.surface.copy(alpha = containerAlpha.value))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title takes all width left beside the check indicator and is cut with an ellipsis
        // instead of pushing the indicator off the row.
        Text(
            title,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = contentAlpha.value),
            overflow = TextOverflow.Ellipsis,
        )
        CheckIndicator(checked)
    }
}

@Composable
private fun languageCell(
    locale: Locale,
    checked: Boolean,
    onLocaleSelected: (Locale) -> Unit,
) {
    val tag = locale.toLanguageTag()
    // Two tags get fixed titles, matched on the exact toLanguageTag text, so a tag such as
    // zh-Hans-CN does not match and takes the generic path.
    val special = when (tag) {
        "zh-CN" -> "中文（简体）"
        "zh-TW" -> "中文（繁體）"
        else -> null
    }
    val title = if (special != null) {
        special
    } else {
        // Other languages are named in their own language, first letter title-cased by that
        // locale's rules, e.g. Locale("fr") gives "français", shown as "Français".
        locale.getDisplayLanguage(locale).replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(locale) else it.toString()
        }
    }
    checkableCell(
        title = title,
        checked = checked,
        onClick = { onLocaleSelected(locale) },
    )
}

@Composable
private fun languagesContainer(
    selectedLocale: Locale,
    onLocaleSelected: (Locale) -> Unit,
) {
    // Remembered without a key, so this copy is seeded from selectedLocale only on first
    // composition; afterwards only the listeners change it.
    val initialSelectedLocale = remember { mutableStateOf(selectedLocale) }
    LazyColumn(
        modifier = Modifier.clip(MaterialTheme.shapes.medium),
    ) {
        val locales = LocaleManager.SUPPORTED_LOCALES
        // Keys are normalized tags, so no two supported locales may normalize alike, because
        // LazyColumn rejects duplicate keys; each row reads the state to decide its check mark, so
        // a write recomposes the rows.
        items(
            locales,
            key = { locale -> LocaleManager.normalizeLanguageTag(locale) },
        ) { locale ->
            val checked = LocaleManager.normalizeLanguageTag(locale) ==
                LocaleManager.normalizeLanguageTag(getSelectedLocale(initialSelectedLocale))
            showLanguageCell(
                locale = locale,
                checked = checked,
                onLocaleSelected = remember(locale, onLocaleSelected) {
                    // Remembered per locale and callback; the listener holds this container's
                    // state so a tap moves the check mark directly.
                    LanguageSelectionListener(locale, onLocaleSelected, initialSelectedLocale)
                },
            )
        }
    }
}


@Composable
private fun languagesView(
    onBackPressed: () -> Unit,
    selectedLocale: Locale,
    onLocaleSelected: (Locale) -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        // This copy only drives the back-bar title, so the title switches to the picked language
        // as soon as a row is tapped.
        val initialSelectedLocale = remember { mutableStateOf(selectedLocale) }
        Column(
            modifier = Modifier,
        ) {
            TopLevelBackBar(
                title = getLocalizedString(initialSelectedLocale.value, ResourceIds.languagesTitle),
                onBack = onBackPressed,
            )
            Box(
                modifier = Modifier.padding(8.dp),
            ) {
                // The container is seeded from the original selectedLocale; the wrapper writes the
                // title state before forwarding the choice to the caller.
                languagesContainer(
                    selectedLocale = selectedLocale,
                    onLocaleSelected = { selected ->
                        initialSelectedLocale.value = selected
                        onLocaleSelected(selected)
                    },
                )
            }
        }
    }
}

/**
 * Pass-through that exposes the private cell unchanged.
 */
@Composable
internal fun showLanguageCell(
    locale: Locale,
    checked: Boolean,
    onLocaleSelected: (Locale) -> Unit,
): Unit = languageCell(locale, checked, onLocaleSelected)

@Composable
internal fun showLanguagesContainer(
    selectedLocale: Locale,
    onLocaleSelected: (Locale) -> Unit,
): Unit = languagesContainer(selectedLocale, onLocaleSelected)

/**
 * Plain accessors the listener uses to read and replace the container's selection state.
 */
internal fun getSelectedLocale(state: MutableState<Locale>): Locale = state.value

internal fun setSelectedLocale(state: MutableState<Locale>, locale: Locale) {
    state.value = locale
}
