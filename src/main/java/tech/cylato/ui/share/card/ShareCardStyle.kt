/*
 * Bundles the colors and backgrounds of one share card theme; per-index lookups cycle through the
 * color lists, so any number of topics gets a color.
 */
package tech.cylato.ui.share.card

import androidx.compose.ui.graphics.Color

data class ShareCardStyle(
    val containerBackground: BackgroundOption,
    val borderColor: Color = Color.Transparent,
    val centralTopicTextColor: Color,
    val centralTopicContainerColor: Color,
    val generatorModeColor: Color,
    val urlColor: Color,
    val mainTopicColorList: List<Color>,
    val topicTextColor: Color,
    val topicContainerColor: Color,
    val topicContainerColorList: List<Color> = emptyList(),
    val mainTopicTextColor: Color = topicTextColor,
    val indicatorColor: Color,
    val footerTextColor: Color,
    val isDarkTheme: Boolean,
    val topicGroupBackground: BackgroundOption.GradientBrush? = null,
) {
    /**
     * Wraps the index by list size, so with 3 colors index 4 gives the second one; the list must
     * be non-empty.
     */
    fun mainTopicColorAt(index: Int): Color = mainTopicColorList[index % mainTopicColorList.size]

    /**
     * Falls back to the single topicContainerColor when no per-index list was given.
     */
    fun topicContainerColorAt(index: Int): Color {
        if (topicContainerColorList.isEmpty()) return topicContainerColor
        return topicContainerColorList[index % topicContainerColorList.size]
    }
}
