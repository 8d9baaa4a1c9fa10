/*
 * Renders a horizontal row of single-choice text tabs for indices 0 until count, in two variants
 * that share one container background chosen by isLightTheme(). Neither composable keeps selection
 * state: the caller passes selectedIndex and gets taps back through onSelect(index), so the
 * highlight moves only when the caller recomposes with a new index. SegmentedTextTabRow builds
 * overlapping Material3 segmented buttons. SimpleTextTabRow uses a TabRow, measures every label to
 * size the whole row, and draws a shadowed surface indicator under the selected tab.
 */
package app.ui.navigation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import net.fenbevo.donut.common.ui.isLightTheme

/**
 * 分段式标签行：
 * - 单一选中态（单选）
 * - 选中段落带阴影
 *
 * @param modifier 根容器修饰符
 * @param count 段落数量
 * @param onText 获取段落文本的函数（index -> String）
 * @param selectedIndex 当前选中索引
 * @param onSelect 选中回调
 */
@Composable
fun SegmentedTextTabRow(
    modifier: Modifier = Modifier,
    count: Int,
    onText: @Composable (Int) -> String,
    subtitle: @Composable (Int) -> Unit = {},
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    // The theme is read on each composition, so a theme switch recolors the background; both
    // colors match the TabRow container in SimpleTextTabRow.
    val isLight = isLightTheme()
    val backgroundColor =
        if (isLight) {
            Color(0xFFDDDDDE)
        } else {
            Color(0x1FCFCFE1)
        }

    // 根样式：圆角底色 + 水平内边距
    SingleChoiceSegmentedButtonRow(
        modifier =
            modifier
                .background(color = backgroundColor, shape = RoundedCornerShape(10.dp))
                .padding(horizontal = 1.dp),
        space = (-10).dp,
    ) {
        // Emits one segment per index, so a count of zero or less draws an empty background. A
        // selectedIndex outside 0 until count leaves every segment unselected.
        repeat(count) { index ->
            val selected = selectedIndex == index
            // The row's negative spacing makes neighbouring segments overlap by 10dp. Combined
            // with the zero-width transparent border and the transparent inactive container, the
            // row looks like one rounded strip and not like separate buttons.
            SegmentedButton(
                selected = selected,
                onClick = { onSelect(index) },
                shape = RoundedCornerShape(10.dp),
                icon = {},
                modifier =
                    Modifier
                        .height(32.dp)
                        .wrapContentWidth()
                        .then(
                            if (selected) {
                                // Only the selected segment casts a shadow, which lifts its
                                // surface-colored container above the shared background.
                                Modifier
                                    .shadow(
                                        1.dp,
                                        RoundedCornerShape(10.dp),
                                    )
                            } else {
                                Modifier
                            },
                        ),
                colors =
                    SegmentedButtonDefaults.colors(
                        activeContainerColor = MaterialTheme.colorScheme.surface,
                        activeContentColor = MaterialTheme.colorScheme.onSurface,
                        inactiveContainerColor = Color.Transparent,
                        inactiveContentColor = MaterialTheme.colorScheme.onSurface,
                    ),
                border = BorderStroke(0.dp, Color.Transparent),
            ) {
                // 段内容
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Single line with an ellipsis; wrapContentWidth lets each segment take the
                    // width of its own label, not an equal share.
                    Text(
                        text = onText(index),
                        modifier = Modifier.wrapContentWidth(),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The subtitle slot draws right after the label in the same vertically
                    // centered row; the default lambda adds nothing.
                    subtitle(index)
                }
            }
        }
    }
}

/**
 * 简单的文本标签行：
 */
@Composable
fun SimpleTextTabRow(
    modifier: Modifier = Modifier,
    count: Int,
    selectable: Boolean = true,
    onText: @Composable (Int) -> String,
    subtitle: @Composable (Int) -> String? = { null },
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    // Density converts the text measurer's pixel widths into dp so they can be added to the fixed
    // dp spacing below.
    val density = LocalDensity.current
    val measurer = rememberTextMeasurer()
    // 预计算各条目文本，并按最宽条目计算整行宽度
    val tabTexts =
        List(count) { index ->
            onText(index) to subtitle(index)
        }

    // Keyed on the list of (label, subtitle) pairs, which compares by content, and on selectable.
    // Width is remeasured only when some text changes or selectable flips, not on every selection
    // change.
    val selectedWidth =
        remember(tabTexts, selectable) {
            if (!selectable) {
                // This value goes unused in that case, because the width modifier is applied only
                // when selectable is true.
                0.dp
            } else {
                // These styles must stay equal to the Text styles used in the tabs below, or the
                // measured width will not fit the drawn labels.
                val bodyStyle =
                    TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium, lineHeight = 22.sp)
                val subtitleStyle =
                    TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Normal, lineHeight = 13.sp)
                // Keeps the widest label. For example, labels of 60dp and 80dp, where the 80dp one
                // has a 20dp subtitle, give 60 and 80 + 20 + 4 = 104, so the result is 104dp.
                val maxLabelWidth =
                    tabTexts.fold(0.dp) { acc, pair ->
                        val (text, sub) = pair
                        val bodyWidth =
                            with(density) { measurer.measure(text, bodyStyle, maxLines = 1).size.width.toDp() }
                        val labelWidth =
                            if (sub != null) {
                                val subWidth =
                                    with(density) { measurer.measure(sub, subtitleStyle, maxLines = 1).size.width.toDp() }
                                // The extra 4dp is the start padding of the subtitle Text.
                                bodyWidth + (subWidth + 4.dp)
                            } else {
                                bodyWidth + 0.dp
                            }
                        // The row width is then the widest label times count, plus 20dp per tab.
                        // Three tabs with a 104dp maximum give 312 + 60 = 372dp, so each equally
                        // sized tab gets 124dp.
                        if (acc < labelWidth) labelWidth else acc
                    }
                // 每个条目额外留出 20dp
                maxLabelWidth * count + (count * 20).dp
            }
        }

    // 标签行：等宽分配；指示器带阴影与圆角
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier =
            modifier
                .then(if (selectable) Modifier.width(selectedWidth) else Modifier)
                .clip(RoundedCornerShape(10.dp)),
        containerColor = if (isLightTheme()) Color(0xFFDDDDDE) else Color(0x1FCFCFE1),
        indicator = indicator@{ tabPositions ->
            // With no tabs there is no position to place the indicator on.
            if (tabPositions.isEmpty()) return@indicator
            // The indicator sits at zIndex 0 under the tabs at zIndex 1. It is inset 2dp and 32dp
            // tall to match the tab height, which makes it look like a raised pill behind the
            // selected label.
            TabRowDefaults.Indicator(
                modifier =
                    Modifier
                        .zIndex(0f)
                        .tabIndicatorOffset(
                            if (selectedIndex >= 0 && selectedIndex < tabPositions.size) {
                                tabPositions[selectedIndex]
                            } else {
                                // An out-of-range selectedIndex, such as -1, parks the indicator
                                // on the first tab even though that tab is not marked selected.
                                tabPositions[0]
                            },
                        ).padding(2.dp)
                        .shadow(
                            1.dp,
                            RoundedCornerShape(10.dp),
                        ).clip(
                            RoundedCornerShape(10.dp),
                        ),
                height = 32.dp,
                color = MaterialTheme.colorScheme.surface,
            )
        },
        divider = {},
    ) {
        // Tabs are created from count, while the indicator relies on tabPositions, so an empty row
        // simply shows the container.
        repeat(count) { index ->
            val selected = selectedIndex == index
            Tab(
                selected = selected,
                onClick = { onSelect(index) },
                modifier =
                    Modifier
                        .zIndex(1f)
                        .clip(RoundedCornerShape(14.dp))
                        .height(32.dp),
                selectedContentColor = MaterialTheme.colorScheme.onSurface,
                unselectedContentColor = MaterialTheme.colorScheme.onSurface,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = onText(index),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 22.sp,
                        maxLines = 1,
                    )
                    // The subtitle lambda is called again here, and a null result adds no second
                    // Text. The same lambda fed the width measurement above.
                    val sub = subtitle(index)
                    if (sub != null) {
                        // The subtitle color is fixed and does not follow the theme, unlike the
                        // onSurface label color.
                        Text(
                            text = sub,
                            modifier = Modifier.padding(start = 4.dp),
                            color = Color(0xFFF27B13),
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 13.sp,
                        )
                    }
                }
            }
        }
    }
}
