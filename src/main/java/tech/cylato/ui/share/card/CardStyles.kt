package tech.cylato.ui.share.card

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import drawables.DrawableIds

// Source form of CardStyles.java (its compiled twin): the predefined share card styles, with the same values;
// arguments the compiled form leaves to their defaults (its bitmask) are left out. Color.Companion.a()/f() there
// read as Black/Transparent.
object CardStyles {
    /** White solid background. */
    val lightStyle = ShareCardStyle(
        containerBackground = BackgroundOption.SolidBrush(Color(0xFFFFFFFF)),
        centralTopicTextColor = Color.Black,
        centralTopicContainerColor = Color(0xFFEAECEF),
        generatorModeColor = Color(0xFF6E757C),
        urlColor = Color(0xFF8E959D),
        mainTopicColorList = listOf(Color(0xFFEAECEF)),
        topicTextColor = Color.Black,
        topicContainerColor = Color(0xFFF8F9FA),
        indicatorColor = Color(0xFFCFD4D9),
        footerTextColor = Color(0xFF6E757C),
        isDarkTheme = false,
    )

    /** Black solid background. */
    val darkStyle = ShareCardStyle(
        containerBackground = BackgroundOption.SolidBrush(Color(0xFF000000)),
        centralTopicTextColor = Color(0xFFFFFFFF),
        centralTopicContainerColor = Color(0xFF1E1E1E),
        generatorModeColor = Color(0xFF8E959D),
        urlColor = Color(0xFF8E959D),
        mainTopicColorList = listOf(Color(0xFF1E1E1E)),
        topicTextColor = Color(0xFFFFFFFF),
        topicContainerColor = Color(0xFF171717),
        indicatorColor = Color(0xFFCFD4D9),
        footerTextColor = Color(0xFF8E959D),
        isDarkTheme = true,
    )

    /** Pale blue solid background. */
    val bannerStyle = ShareCardStyle(
        containerBackground = BackgroundOption.SolidBrush(Color(0xFFE8F3FE)),
        centralTopicTextColor = Color(0xFFFFFFFF),
        centralTopicContainerColor = Color(0xFF2534DE),
        generatorModeColor = Color(0x80FFFFFF),
        urlColor = Color(0xB2FFFFFF),
        mainTopicColorList = listOf(Color(0xFFB1D7FB), Color(0xFFF6BBBB), Color(0xFFD3EDB9), Color(0xFFE0C0ED)),
        topicTextColor = Color.Black,
        topicContainerColor = Color(0xFFFFFFFF),
        indicatorColor = Color(0xFFCFD4D9),
        footerTextColor = Color(0xFF6E757C),
        isDarkTheme = false,
    )

    /** Yellow-to-blue gradient background. */
    val highlightStyle = ShareCardStyle(
        containerBackground = BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFFFFCF71), Color(0xFF2376DD)))),
        centralTopicTextColor = Color(0xFF000000),
        centralTopicContainerColor = Color(0xFFFFFFFF),
        generatorModeColor = Color(0xFF6E757C),
        urlColor = Color(0xFF4A5056),
        mainTopicColorList = listOf(Color(0xFFEAECEF)),
        topicTextColor = Color.Black,
        topicContainerColor = Color(0xFFFFFFFF),
        indicatorColor = Color(0xFFCFD4D9),
        footerTextColor = Color(0xFF6E757C),
        isDarkTheme = false,
    )

    /** Dark navy solid background. */
    val accentStyle = ShareCardStyle(
        containerBackground = BackgroundOption.SolidBrush(Color(0xFF081B43)),
        centralTopicTextColor = Color(0xFF000000),
        centralTopicContainerColor = Color(0xFFF1E183),
        generatorModeColor = Color(0x80000000),
        urlColor = Color(0xB2000000),
        mainTopicColorList = listOf(Color(0xFF204F98)),
        topicTextColor = Color(0xFFFFFFFF),
        topicContainerColor = Color(0x0DFFFFFF),
        indicatorColor = Color(0xFFCFD4D9),
        footerTextColor = Color(0xFF8E959D),
        isDarkTheme = true,
    )

    /** Image background. */
    val outlineStyle = ShareCardStyle(
        containerBackground = BackgroundOption.IconStyle(DrawableIds.outlineBackground),
        centralTopicTextColor = Color(0xFFFFFFFF),
        centralTopicContainerColor = Color(0xFF04071B),
        generatorModeColor = Color(0x80FFFFFF),
        urlColor = Color(0xB2FFFFFF),
        mainTopicColorList = listOf(Color(0xFF295151)),
        topicTextColor = Color(0xFFFFFFFF),
        topicContainerColor = Color(0xFF04071B),
        indicatorColor = Color(0xFFCFD4D9),
        footerTextColor = Color(0xFF8E959D),
        isDarkTheme = true,
    )

    /** Light solid background. */
    val warningStyle = ShareCardStyle(
        containerBackground = BackgroundOption.SolidBrush(Color(0xFFECE1E1)),
        centralTopicTextColor = Color(0xFFFFFFFF),
        centralTopicContainerColor = Color(0xFF603D47),
        generatorModeColor = Color(0xFF8E959D),
        urlColor = Color(0xFF8E959D),
        mainTopicColorList = listOf(Color(0xFFDE7453), Color(0xFF66B78C), Color(0xFF7DAEE3)),
        topicTextColor = Color(0xFF000000),
        topicContainerColor = Color(0x0D000000),
        topicContainerColorList = listOf(Color(0x26DE7453), Color(0x2666B78C), Color(0x267DAEE3)),
        mainTopicTextColor = Color(0xFFFFFFFF),
        indicatorColor = Color(0x26000000),
        footerTextColor = Color(0xFF6E757C),
        isDarkTheme = false,
    )

    /** Cream solid background. */
    val infoStyle = ShareCardStyle(
        containerBackground = BackgroundOption.SolidBrush(Color(0xFFF8F2DC)),
        centralTopicTextColor = Color(0xFFFFFFFF),
        centralTopicContainerColor = Color(0xFF484551),
        generatorModeColor = Color(0x80FFFFFF),
        urlColor = Color(0xB2FFFFFF),
        mainTopicColorList = listOf(Color(0xFFC4B1BC), Color(0xFFDBD39E), Color(0xFFB0CFE4), Color(0xFFE5C0AE)),
        topicTextColor = Color(0xFF000000),
        topicContainerColor = Color(0x0D000000),
        topicContainerColorList = listOf(Color(0x33C4B1BC), Color(0x33DBD39E), Color(0x33B0CFE4), Color(0x33E5C0AE)),
        indicatorColor = Color(0xFFCFD4D9),
        footerTextColor = Color(0xFF6E757C),
        isDarkTheme = false,
    )

    /** Image background. */
    val mutedStyle = ShareCardStyle(
        containerBackground = BackgroundOption.IconStyle(DrawableIds.mutedBackground),
        borderColor = Color(0x80FFFFFF),
        centralTopicTextColor = Color(0xFF000000),
        centralTopicContainerColor = Color(0xFFFFE39B),
        generatorModeColor = Color(0x80000000),
        urlColor = Color(0x80000000),
        mainTopicColorList = listOf(Color(0xFFFFE39B)),
        topicTextColor = Color(0xFF000000),
        topicContainerColor = Color(0xFFFFE39B),
        topicContainerColorList = listOf(Color(0x4DFFFFFF)),
        indicatorColor = Color(0x26000000),
        footerTextColor = Color(0xFF6E757C),
        isDarkTheme = false,
    )

    /** Teal-to-green gradient background. */
    val subtleStyle = ShareCardStyle(
        containerBackground = BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFF24778F), Color(0xFF84EA49)))),
        borderColor = Color(0x99FFFFFF),
        centralTopicTextColor = Color(0xFF000000),
        centralTopicContainerColor = Color(0xFF93E3B2),
        generatorModeColor = Color(0x80000000),
        urlColor = Color(0x80000000),
        mainTopicColorList = listOf(Color(0x8093E3B2)),
        topicTextColor = Color(0xFF000000),
        topicContainerColor = Color(0xFF93E3B2),
        topicContainerColorList = listOf(Color(0x4DFFFFFF)),
        indicatorColor = Color(0x26000000),
        footerTextColor = Color(0xFF6E757C),
        isDarkTheme = false,
    )

    /** Image background. */
    val quoteStyle = ShareCardStyle(
        containerBackground = BackgroundOption.IconStyle(DrawableIds.quoteBackground),
        borderColor = Color(0xCCFFFFFF),
        centralTopicTextColor = Color(0xFF000000),
        centralTopicContainerColor = Color(0xFF9BEBFF),
        generatorModeColor = Color(0x80000000),
        urlColor = Color(0x80000000),
        mainTopicColorList = listOf(Color(0xFF9BEBFF)),
        topicTextColor = Color(0xFF000000),
        topicContainerColor = Color(0xFF9BEBFF),
        topicContainerColorList = listOf(Color(0x4DFFFFFF)),
        indicatorColor = Color(0x26000000),
        footerTextColor = Color(0xFF6E757C),
        isDarkTheme = false,
    )

    /** Yellow-to-purple gradient background. */
    val codeStyle = ShareCardStyle(
        containerBackground = BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFFEECE13), Color(0xFFB210FF)))),
        borderColor = Color(0xCCFFFFFF),
        centralTopicTextColor = Color(0xFF000000),
        centralTopicContainerColor = Color(0x80EDDAE1),
        generatorModeColor = Color(0x80000000),
        urlColor = Color(0x80000000),
        mainTopicColorList = listOf(Color(0xFF9BEBFF)),
        topicTextColor = Color(0xFF000000),
        topicContainerColor = Color(0x80EDDAE1),
        topicContainerColorList = listOf(Color(0x4DFFFFFF)),
        indicatorColor = Color(0x26000000),
        footerTextColor = Color(0xFF6E757C),
        isDarkTheme = false,
    )

    /** Blue gradient background. */
    val linkStyle = ShareCardStyle(
        containerBackground = BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFF6B73FF), Color(0xFF000DFF)))),
        centralTopicTextColor = Color(0xFFFFFFFF),
        centralTopicContainerColor = Color(0xFF030A94),
        generatorModeColor = Color(0xFF8E959D),
        urlColor = Color(0xFF8E959D),
        mainTopicColorList = listOf(Color(0xFF030A94)),
        topicTextColor = Color(0xFFFFFFFF),
        topicContainerColor = Color(0xFF030A94),
        topicContainerColorList = listOf(Color(0xFF232BCD)),
        indicatorColor = Color(0xFFCFD4D9),
        footerTextColor = Color(0xFF8E959D),
        isDarkTheme = true,
    )

    /** Black solid background, with an additional red-to-gold gradient. */
    val selectedStyle = ShareCardStyle(
        containerBackground = BackgroundOption.SolidBrush(Color(0xFF000000)),
        centralTopicTextColor = Color(0xFFFFFFFF),
        centralTopicContainerColor = Color.Transparent,
        generatorModeColor = Color(0x80FFFFFF),
        urlColor = Color(0xB2FFFFFF),
        mainTopicColorList = listOf(Color(0x1A000000)),
        topicTextColor = Color(0xFFFFFFFF),
        topicContainerColor = Color.Transparent,
        indicatorColor = Color(0xFFCFD4D9),
        footerTextColor = Color(0x80000000),
        isDarkTheme = true,
        topicGroupBackground = BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFFCA021C), Color(0xFFD5A21F)))),
    )

    /** Image background. */
    val footerStyle = ShareCardStyle(
        containerBackground = BackgroundOption.IconStyle(DrawableIds.footerBackground),
        centralTopicTextColor = Color(0xFFFFFFFF),
        centralTopicContainerColor = Color(0xFF160101),
        generatorModeColor = Color(0xFF8E959D),
        urlColor = Color(0xFF8E959D),
        mainTopicColorList = listOf(Color(0xFF160101)),
        topicTextColor = Color(0xFFFFFFFF),
        topicContainerColor = Color(0xFF160101),
        topicContainerColorList = listOf(Color(0xFF2F0808)),
        indicatorColor = Color(0xFFCFD4D9),
        footerTextColor = Color(0xFF8E959D),
        isDarkTheme = true,
    )
}
