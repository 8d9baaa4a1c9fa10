/*
 * Builds the app's Material theme from ColorPalette values and the AppTypography families, and
 * keeps the user's light, dark or follow-system choice. setupTheme reads the stored mode once,
 * blocking, puts it in the uiMode state and hands it to AppCompat's default night mode. setDark
 * changes that state, applies it again and writes it back in the background. The isDark helpers
 * and themeColors read the state, while CylatoTheme and InitWindow default to the configuration's
 * dark flag.
 */
package net.fenbevo.donut.common.ui.theme

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import app.common.AppContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.fenbevo.donut.common.utils.CaptionTypography
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.PreferenceKeys

/**
 * This is the same packed-value wrapper as in ExtendsTheme: each ColorPalette getter is read as a
 * Compose Color.value, not as 0xAARRGGBB.
 */
private fun paletteColor(value: Long) = Color(value.toULong())

/**
 * Built once from the light value only, so this colour stays the same in the dark theme;
 * ExtendsTheme.brandSecondary is the version that follows the theme.
 */
val brandSecondaryColor = paletteColor(ColorPalette.getBrandSecondaryLight())

val DangerRed = paletteColor(ColorPalette.getColorF14134())

/**
 * Evaluated once, when the file's top-level values first load. Scheme roles not named here keep
 * lightColorScheme's defaults.
 */
private val LightColors = lightColorScheme(
    primary = paletteColor(ColorPalette.getLightPrimary()),
    onPrimary = paletteColor(ColorPalette.getLightOnPrimary()),
    primaryContainer = paletteColor(ColorPalette.getLightPrimaryContainer()),
    onPrimaryContainer = paletteColor(ColorPalette.getLightOnPrimaryContainer()),
    inversePrimary = paletteColor(ColorPalette.getLightInversePrimary()),
    secondary = paletteColor(ColorPalette.getLightSecondary()),
    onSecondary = paletteColor(ColorPalette.getLightOnSecondary()),
    secondaryContainer = paletteColor(ColorPalette.getLightSecondaryContainer()),
    onSecondaryContainer = paletteColor(ColorPalette.getLightOnSecondaryContainer()),
    tertiary = paletteColor(ColorPalette.getLightTertiary()),
    onTertiary = paletteColor(ColorPalette.getLightOnTertiary()),
    tertiaryContainer = paletteColor(ColorPalette.getLightTertiaryContainer()),
    onTertiaryContainer = paletteColor(ColorPalette.getLightOnTertiaryContainer()),
    background = paletteColor(ColorPalette.getLightBackground()),
    onBackground = paletteColor(ColorPalette.getLightOnBackground()),
    surface = paletteColor(ColorPalette.getLightSurface()),
    onSurface = paletteColor(ColorPalette.getLightOnSurface()),
    surfaceVariant = paletteColor(ColorPalette.getLightSurfaceVariant()),
    onSurfaceVariant = paletteColor(ColorPalette.getLightOnSurfaceVariant()),
    surfaceTint = paletteColor(ColorPalette.getLightSurfaceTint()),
    inverseSurface = paletteColor(ColorPalette.getLightInverseSurface()),
    inverseOnSurface = paletteColor(ColorPalette.getLightInverseOnSurface()),
    error = paletteColor(ColorPalette.getLightError()),
    onError = paletteColor(ColorPalette.getLightOnError()),
    errorContainer = paletteColor(ColorPalette.getLightErrorContainer()),
    onErrorContainer = paletteColor(ColorPalette.getLightOnErrorContainer()),
    outline = paletteColor(ColorPalette.getLightOutline()),
    outlineVariant = paletteColor(ColorPalette.getLightOutlineVariant()),
    scrim = paletteColor(ColorPalette.getLightScrim()),
)

/**
 * Names the same roles as LightColors. A role added to only one of the two schemes takes
 * Material's default in the other mode.
 */
private val DarkColors = darkColorScheme(
    primary = paletteColor(ColorPalette.getDarkPrimary()),
    onPrimary = paletteColor(ColorPalette.getDarkOnPrimary()),
    primaryContainer = paletteColor(ColorPalette.getDarkPrimaryContainer()),
    onPrimaryContainer = paletteColor(ColorPalette.getDarkOnPrimaryContainer()),
    inversePrimary = paletteColor(ColorPalette.getDarkInversePrimary()),
    secondary = paletteColor(ColorPalette.getDarkSecondary()),
    onSecondary = paletteColor(ColorPalette.getDarkOnSecondary()),
    secondaryContainer = paletteColor(ColorPalette.getDarkSecondaryContainer()),
    onSecondaryContainer = paletteColor(ColorPalette.getDarkOnSecondaryContainer()),
    tertiary = paletteColor(ColorPalette.getDarkTertiary()),
    onTertiary = paletteColor(ColorPalette.getDarkOnTertiary()),
    tertiaryContainer = paletteColor(ColorPalette.getDarkTertiaryContainer()),
    onTertiaryContainer = paletteColor(ColorPalette.getDarkOnTertiaryContainer()),
    background = paletteColor(ColorPalette.getDarkBackground()),
    onBackground = paletteColor(ColorPalette.getDarkOnBackground()),
    surface = paletteColor(ColorPalette.getDarkSurface()),
    onSurface = paletteColor(ColorPalette.getDarkOnSurface()),
    surfaceVariant = paletteColor(ColorPalette.getDarkSurfaceVariant()),
    onSurfaceVariant = paletteColor(ColorPalette.getDarkOnSurfaceVariant()),
    surfaceTint = paletteColor(ColorPalette.getDarkSurfaceTint()),
    inverseSurface = paletteColor(ColorPalette.getDarkInverseSurface()),
    inverseOnSurface = paletteColor(ColorPalette.getDarkInverseOnSurface()),
    error = paletteColor(ColorPalette.getDarkError()),
    onError = paletteColor(ColorPalette.getDarkOnError()),
    errorContainer = paletteColor(ColorPalette.getDarkErrorContainer()),
    onErrorContainer = paletteColor(ColorPalette.getDarkOnErrorContainer()),
    outline = paletteColor(ColorPalette.getDarkOutline()),
    outlineVariant = paletteColor(ColorPalette.getDarkOutlineVariant()),
    scrim = paletteColor(ColorPalette.getDarkScrim()),
)

/**
 * Material's type scale in the app's fonts: display and headline styles in the large family,
 * the smallest label in the caption font, the rest in the default family.
 */
private val AppTypeScale = Typography().run {
    val headline = AppTypography.typographyAlt
    val text = AppTypography.typographyDefault
    // Typography() is Material's default scale. Each style is copied with only its font family
    // replaced, so sizes, weights, line heights and letter spacing stay Material's.
    Typography(
        displayLarge = displayLarge.copy(fontFamily = headline),
        displayMedium = displayMedium.copy(fontFamily = headline),
        displaySmall = displaySmall.copy(fontFamily = headline),
        headlineLarge = headlineLarge.copy(fontFamily = headline),
        headlineMedium = headlineMedium.copy(fontFamily = headline),
        headlineSmall = headlineSmall.copy(fontFamily = headline),
        titleLarge = titleLarge.copy(fontFamily = text),
        titleMedium = titleMedium.copy(fontFamily = text),
        titleSmall = titleSmall.copy(fontFamily = text),
        bodyLarge = bodyLarge.copy(fontFamily = text),
        bodyMedium = bodyMedium.copy(fontFamily = text),
        bodySmall = bodySmall.copy(fontFamily = text),
        labelLarge = labelLarge.copy(fontFamily = text),
        labelMedium = labelMedium.copy(fontFamily = text),
        labelSmall = labelSmall.copy(fontFamily = CaptionTypography.captionStyle),
    )
}

/**
 * The app's Material theme: the palette's light or dark scheme, the app's fonts (AppTypography)
 * and shapes (AppDimens).
 */
@Composable
fun CylatoTheme(darkTheme: Boolean = isDarkTheme(), content: @Composable () -> Unit) {
    // Recomposing with a different darkTheme swaps between two prebuilt schemes; nothing is
    // rebuilt.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        shapes = AppDimens.dimens,
        typography = AppTypeScale,
        content = content,
    )
}

/**
 * Colours the system bars; dark content on them unless the theme is dark.
 */
@Composable
@JvmName("InitWindow") // Java callers (MapifySettingsScreen.java)
fun InitWindow(
    statusBarColor: Color,
    navigationBarColor: Color,
    navigationBarDividerColor: Color = Color.Unspecified,
    darkTheme: Boolean = isDarkTheme(),
) {
    val view = LocalView.current
    // Returns without colouring anything when the view's context is not itself an Activity, for
    // example a wrapping context, because as? does not unwrap it.
    val window = (view.context as? Activity)?.window ?: return
    // SideEffect runs after every successful composition of this call, so the window is recoloured
    // each time, not only the first time.
    SideEffect {
        @Suppress("DEPRECATION")
        window.statusBarColor = statusBarColor.toArgb()
        @Suppress("DEPRECATION")
        window.navigationBarColor = navigationBarColor.toArgb()
        // The divider colour exists only from API 28. Unspecified, the default, leaves the
        // window's current divider unchanged.
        if (navigationBarDividerColor != Color.Unspecified && android.os.Build.VERSION.SDK_INT >= 28) {
            window.navigationBarDividerColor = navigationBarDividerColor.toArgb()
        }
        WindowCompat.getInsetsController(window, view).apply {
            // A light appearance means dark icons, so a light theme gets dark status and
            // navigation bar icons.
            isAppearanceLightStatusBars = !darkTheme
            isAppearanceLightNavigationBars = !darkTheme
        }
    }
}

/**
 * Reads the configuration's night flag. AppCompat's night mode, set in applyUiMode, overrides that
 * flag in AppCompat activities.
 */
@Composable
fun isDarkTheme() = isSystemInDarkTheme()

/**
 * Masks the night bits before comparing. For example, uiMode 0x21 (normal type with night yes)
 * masked by 0x30 gives 0x20, which is UI_MODE_NIGHT_YES, so the result is true. The infix and
 * binds tighter than ==.
 */
fun isDarkTheme(context: Context) =
    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * Applies the stored UI mode (0 follows the system, 1 light, 2 dark) to every activity.
 */
fun setupTheme() {
    // runBlocking holds the calling thread until the first stored preferences arrive. A failed
    // read and a missing key both give 0, which means follow the system.
    val mode = runBlocking { runCatching { Preference.data.first()[PreferenceKeys.appUiMode] }.getOrNull() ?: 0 }
    // Until this runs, uiMode holds 0, so isDark, isDarkEnabled and isDarkThemeEnabled all behave
    // as if the app follows the system.
    uiMode.intValue = mode
    applyUiMode(mode)
}

/**
 * Only 1 and 2 force a mode. 0 and any other stored value, even one out of range, follow the
 * system.
 */
private fun applyUiMode(mode: Int) {
    AppCompatDelegate.setDefaultNightMode(
        when (mode) {
            1 -> AppCompatDelegate.MODE_NIGHT_NO
            2 -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
    )
}

/** The stored UI mode as Compose state (0 follows the system, 1 light, 2 dark). */
private val uiMode = mutableIntStateOf(0)

/**
 * True only when mode equals the stored mode, whatever the current look. For example, with 2
 * stored, isDark(2) is true while isDark(0) and isDark(1) are false.
 */
fun isDark(mode: Int) = uiMode.intValue == mode

/** For 0: whether the theme follows the system; for 1 and 2: whether that choice can be made (auto is off). */
fun isDarkEnabled(mode: Int) = if (mode == 0) uiMode.intValue == 0 else uiMode.intValue != 0

/** Stores and applies a UI mode; 0 toggles following the system (off keeps the look the system gives now). */
fun setDark(mode: Int) {
    // Mode 0 while already following the system pins the look the system gives now: a dark system
    // gives 2 and a light one gives 1. Any other call stores mode as given, so setDark(0) from 1
    // or 2 turns following back on.
    val value = if (mode == 0 && uiMode.intValue == 0) {
        if (isDarkTheme(AppContext.context)) 2 else 1
    } else {
        mode
    }
    // The state is set first, so composables that read uiMode update at once; applyUiMode can then
    // make AppCompat recreate the running activities.
    uiMode.intValue = value
    applyUiMode(value)
    // The write is launched and not awaited, so setupTheme on the next start reads whatever value
    // was last written.
    DiskCoroutines.scope.launch { DiskCoroutines.withDisk { Preference.edit { it[PreferenceKeys.appUiMode] = value } } }
}

/**
 * For mode 0 this asks the application context's configuration, so outside composition it reports
 * the current system look.
 */
fun isDarkThemeEnabled() = when (uiMode.intValue) {
    1 -> false
    2 -> true
    else -> isDarkTheme(AppContext.context)
}

/** The app's colour scheme for the current UI mode, outside composition (e.g. the viewer's background). */
fun themeColors(): androidx.compose.material3.ColorScheme = if (isDarkThemeEnabled()) DarkColors else LightColors
