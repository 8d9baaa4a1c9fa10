/*
 * Renders a mind-map share card in an offscreen view and passes a bitmap of it to a callback.
 * VerticalShareCardGenerator hosts a ComposeView inside a zero-size box and draws
 * VerticalShareCardPainter into it. After each composition of that content, a SideEffect records
 * the data it showed, and a LaunchedEffect keyed on that record waits and then captures the view
 * with drawToBitmap. The painter stacks the central topic, one bordered group per child of the
 * root topic (a MainTopic header over recursive Subtopics) and, when a QR bitmap is given, a
 * footer. Colours and brushes come from ShareCardStyle, and the three text styles below set the
 * sizes of title, topic and subtopic text.
 */
package tech.cylato.ui.share.card

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.drawToBitmap
import app.mindmap.model.SourceType
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import net.fenbevo.donut.common.exts.withoutFocus
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import resources.Drawables
import tech.cylato.ui.history.MindMap

private val titleStyle = TextStyle(
    fontSize = 18.sp,
    fontWeight = FontWeight.Bold,
    lineHeight = 28.sp,
)

private val topicStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.SemiBold,
    lineHeight = 24.sp,
)

private val subtopicStyle = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    lineHeight = 20.sp,
)

@Composable
fun VerticalShareCardGenerator(
    shareData: VerticalShareData?,
    onBitmap: (Bitmap, VerticalShareData) -> Unit,
) {
    // setContent's lambda is built only once, in the factory, so it reads shareData through this
    // State; when the argument changes, the inner composition recomposes with the new value.
    val shareDataState = rememberUpdatedState(shareData)
    val context = LocalContext.current
    // Kept across recompositions so that the view handed to AndroidView and the view captured by
    // drawToBitmap are the same one.
    val composeView = remember { ComposeView(context) }
    // Holds the share data that was last composed into the offscreen view. Null means nothing has
    // been composed yet, and no capture is made.
    var captureKey by remember { mutableStateOf<VerticalShareData?>(null) }

    // The zero size keeps the card off the visible layout, and the two scroll modifiers give the
    // content unbounded constraints, so it still measures at its full 390dp width and natural
    // height.
    Box(modifier = Modifier.size(0.dp)) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .horizontalScroll(rememberScrollState()),
        ) {
            AndroidView(
                factory = {
                    composeView.setContent {
                        val d = shareDataState.value
                        if (d != null) {
                            val density = LocalDensity.current
                            // Caps the height so that the 390dp wide bitmap (4 bytes per pixel) stays within maxByteCount.
                            val maxHeight = remember {
                                // Example: at density 3, 390dp is 1170px, and each pixel row costs
                                // 1170 × 4 = 4680 bytes. The cap is therefore maxByteCount / 4680
                                // rows, converted back to dp. It is remembered, so it is computed
                                // and logged only once per composition of this content.
                                val height = with(density) {
                                    (maxByteCount / 390.dp.toPx() / 4).toDp()
                                }
                                Logging
                                    .getLogger("VerticalShareCardGenerator")
                                    .info(" vertical share card maxHeight: $height")
                                height
                            }
                            // Positional destructuring depends on the component order of
                            // VerticalShareData: map, card, style, mode, QR bitmap, URL title.
                            val (mindMap, data, style, generateMode, qrCode, urlTitle) = d
                            // The computed maxHeight caps only the column of topic groups. The
                            // central topic and the footer are added on top of it.
                            VerticalShareCardPainter(
                                Modifier.width(390.dp),
                                mindMap,
                                data,
                                style,
                                maxHeight,
                                generateMode,
                                qrCode,
                                urlTitle,
                            )
                        }

                        // Runs after every successful composition of the content, including when d
                        // is null. Setting captureKey to a different value restarts the
                        // LaunchedEffect below.
                        SideEffect {
                            captureKey = d
                        }
                    }
                    composeView
                },
            )
        }
    }

    // A new captureKey cancels a capture still waiting in its delay, so only the last data that
    // stays put for 800ms is captured. A null key does nothing.
    LaunchedEffect(captureKey) {
        val d = captureKey ?: return@LaunchedEffect
        // Gives the offscreen view time to lay out and draw before it is captured.
        delay(800)
        // Any exception from drawToBitmap or from onBitmap is swallowed, so a failed capture
        // produces no callback and no crash.
        runCatching {
            onBitmap(composeView.drawToBitmap(), d)
        }
    }
}

@Composable
private fun VerticalShareCardPainter(
    modifier: Modifier = Modifier,
    mindMap: MindMap,
    data: ShareCard,
    style: ShareCardStyle,
    height: Dp,
    generateMode: SourceType?,
    qrCode: Bitmap?,
    urlTitle: String?,
) {
    Box {
        // With an icon background, the icon is drawn behind the whole card via matchParentSize,
        // and the card column gets no fill of its own (see the IconStyle branch below).
        if (style.containerBackground is BackgroundOption.IconStyle) {
            Image(
                painter = painterResource(id = style.containerBackground.icon),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Fit,
            )
        }

        val cardModifier = modifier.fillMaxWidth()

        // The background is applied before the padding, so the 16dp margin is painted too. The
        // clip comes after the padding, so it rounds only the inner content area.
        val backgroundModifier = when (style.containerBackground) {
            is BackgroundOption.GradientBrush ->
                cardModifier.background(style.containerBackground.brush)

            is BackgroundOption.SolidBrush ->
                cardModifier.background(style.containerBackground.brush)

            is BackgroundOption.IconStyle -> cardModifier
        }
            .withoutFocus()
            .padding(16.dp)
            .clip(MaterialTheme.shapes.medium)

        Column(
            modifier = backgroundModifier,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            CentralTopic(mindMap, data, urlTitle, style, generateMode)

            Column(
                modifier = Modifier.heightIn(max = height),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Each direct child of the root topic becomes one rounded, bordered group. Its
                // index chooses per-position colours when no shared group brush is set.
                data.rootTopic.children.forEachIndexed { index, topic ->
                    val clipped = Modifier.clip(RoundedCornerShape(8.dp))
                    Column(
                        modifier = (
                            if (style.topicGroupBackground == null) {
                                clipped.background(style.topicContainerColorAt(index))
                            } else {
                                clipped.background(style.topicGroupBackground.brush)
                            }
                            )
                            .border(
                                width = 1.dp,
                                color = style.borderColor,
                                shape = RoundedCornerShape(8.dp),
                            )
                            .padding(
                                bottom = if (topic.children.isEmpty()) {
                                    // A topic without children gets no bottom padding, so the
                                    // group's rounded border hugs the header card.
                                    0.dp
                                } else {
                                    12.dp
                                },
                            ),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        MainTopic(index, topic, style)
                        Subtopics(topic.children, style)
                    }
                }
            }
            qrCode?.let {
                Footer(
                    bitmap = it,
                    style = style,
                )
            }
        }
    }
}

/**
 * The text passed in as modeUrl is the card's URL title, and it takes priority over the card's own
 * url and filename in GenerateModeIndicator.
 */
@Composable
private fun CentralTopic(
    mindMap: MindMap,
    data: ShareCard,
    modeUrl: String?,
    style: ShareCardStyle,
    mode: SourceType?,
) {
    val fullWidth = Modifier.fillMaxWidth()
    Column(
        modifier = (
            if (style.topicGroupBackground == null) {
                // As with the topic groups, a null topicGroupBackground falls back to a plain
                // colour, while a set brush is shared by the central topic and every group.
                fullWidth.background(style.centralTopicContainerColor, RoundedCornerShape(12.dp))
            } else {
                fullWidth.background(style.topicGroupBackground.brush, RoundedCornerShape(12.dp))
            }
            )
            .border(
                width = 1.dp,
                color = style.borderColor,
                shape = RoundedCornerShape(12.dp),
            )
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        data.image?.let { image ->
            TopicImage(mindMap, image)
        }
        // An empty root title is skipped entirely instead of leaving a blank text line.
        if (data.rootTopic.title.isNotEmpty()) {
            Text(
                text = data.rootTopic.title,
                color = style.centralTopicTextColor,
                textAlign = TextAlign.Center,
                style = titleStyle,
            )
        }
        GenerateModeIndicator(
            mode = mode,
            modeUrl = modeUrl,
            data = data,
            style = style,
        )
    }
}

@Composable
private fun MainTopic(index: Int, topic: ShareCardTopic, style: ShareCardStyle) {
    // Only the top corners are rounded, matching the 8dp clip of the group container this header
    // sits in; the bottom edge meets the subtopics.
    Card(
        shape = RoundedCornerShape(
            topStart = 8.dp,
            topEnd = 8.dp,
        ),
        colors = CardDefaults.cardColors(containerColor = style.mainTopicColorAt(index)),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            Text(
                text = topic.title,
                color = style.mainTopicTextColor,
                style = topicStyle,
            )
        }
    }
}

@Composable
fun Subtopics(topics: List<ShareCardTopic>, style: ShareCardStyle) {
    // Recursion is depth-first, so each topic is followed directly by all its descendants, and the
    // indent alone shows the depth.
    topics.fastForEach { topic ->
        // From level 6 on only an ellipsis is shown and nothing further is drawn.
        val showEllipsis = topic.level == 6

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Indent grows by 12dp per level with a 10dp offset. Level 2 gives 2dp, level 3 gives
            // 14dp and level 5 gives 38dp. The row's 8dp spacing is added after the spacer.
            Spacer(modifier = Modifier.width(((topic.level - 1) * 12 - 10).dp))
            if (showEllipsis) {
                Text(
                    text = "...",
                    modifier = Modifier.padding(horizontal = 4.dp),
                    color = style.topicTextColor,
                    style = subtopicStyle,
                )
            } else {
                NodeIndicator(style)
                Text(
                    text = topic.title,
                    modifier = Modifier.padding(4.dp),
                    color = style.topicTextColor,
                    style = subtopicStyle,
                )
            }
        }

        if (showEllipsis) {
            // fastForEach is inline, so this return leaves the whole Subtopics call. Topics after
            // this one in the same list are not drawn, and the caller's loop continues.
            return
        }

        Subtopics(topic.children, style)
    }
}

@Composable
private fun TopicImage(mindMap: MindMap, resName: String) {
    // In a preview (inspection mode), a bundled placeholder is shown instead of reading the map's
    // resource file.
    if (LocalInspectionMode.current) {
        Image(
            painter = painterResource(id = Drawables.topicImagePlaceholder),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .clip(MaterialTheme.shapes.small),
            alignment = Alignment.Center,
            contentScale = ContentScale.Inside,
        )
    } else {
        // Keyed only by resName, so the file is read and decoded once per image name and the
        // result is reused on recomposition. runBlocking blocks the composing thread until the
        // disk work finishes.
        val image = remember(resName) {
            runBlocking {
                DiskCoroutines.withDisk {
                    val file = mindMap.resourceFile(resName)
                    // If decoding fails and asImageBitmap throws, the result is null. In that case
                    // neither the image nor its following 16dp spacer is drawn.
                    runCatching {
                        BitmapFactory.decodeFile(file.absolutePath).asImageBitmap()
                    }.getOrNull()
                }
            }
        }

        image?.let {
            Image(
                bitmap = it,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Inside,
            )
            Spacer(Modifier.height(16.dp))
        }
    }
}

@Composable
private fun NodeIndicator(style: ShareCardStyle) {
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .size(7.dp)
            .background(style.indicatorColor),
    )
}

@Composable
private fun Footer(bitmap: Bitmap, style: ShareCardStyle) {
    // Only a subset of the style is forwarded; the footer sees the dark-theme flag, the group
    // brush, the border colour and the container and footer text colours.
    ShareCardFooter(
        bitmap,
        style.isDarkTheme,
        style.topicGroupBackground,
        style.borderColor,
        style.topicContainerColor,
        style.footerTextColor,
    )
}

@Composable
private fun GenerateModeIndicator(
    mode: SourceType?,
    modeUrl: String?,
    data: ShareCard,
    style: ShareCardStyle,
) {
    // The indicator is hidden when there is no mode and for the listed source types. After this
    // check, mode is smart-cast to non-null for drawableId below.
    if (
        mode == null ||
        mode == SourceType.SummarizeText ||
        mode == SourceType.AISearch ||
        mode == SourceType.LongText ||
        mode == SourceType.LongEmails ||
        mode == SourceType.Import
    ) {
        return
    }
    // The indicator is also hidden when there is no text to show. This guard is what keeps the !!
    // on data.filename below from failing.
    if (
        modeUrl == null &&
        data.url == null &&
        data.filename == null
    ) {
        return
    }
    Spacer(
        modifier = Modifier.height(8.dp),
    )
    Row(
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .height(IntrinsicSize.Max),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = mode.drawableId),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp),
            tint = style.generatorModeColor,
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Priority is URL title, then the card url, then the filename.
        val url = modeUrl ?: data.url ?: data.filename!!
        // Keyed by the shown text, so new share data with another link or file name splits afresh.
        var filename by remember(url) { mutableStateOf("") }
        // visibleUrl starts as the whole text and shrinks only once, when the layout below first
        // reports an overflow.
        var visibleUrl by remember(url) { mutableStateOf(url) }
        Text(
            text = visibleUrl,
            modifier = Modifier
                .weight(1f),
            color = style.generatorModeColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            onTextLayout = { layout ->
                // On overflow, the end of the name (with its extension) is moved into a separate text.
                if (layout.hasVisualOverflow && filename.isEmpty()) {
                    // Example: for "report_final.pdf" (16 chars) the extension "pdf" has 3 chars,
                    // so the split starts at 16 − 3 − 8 = 5. filename becomes "t_final.pdf" and
                    // visibleUrl becomes "repor". An extension longer than 5 chars, or text
                    // without a dot, keeps the last 10 chars instead.
                    val ext = url.substringAfterLast('.')
                    filename = if (ext.length <= 5) {
                        url
                            .substring(
                                url.length - ext.length - 8,
                            )
                    } else {
                        url.substring(url.length - 10)
                    }.trim()
                    // Changing visibleUrl triggers a new layout. The non-empty filename stops a
                    // second split, and the ellipsis then applies only to the shortened head.
                    visibleUrl = url.removeSuffix(filename)
                }
            },
        )
        // This tail is measured before the weighted head text, so it keeps its full width and the
        // head gets whatever room is left. It is empty until a split happens.
        Text(
            text = filename,
            color = style.generatorModeColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 16.sp,
            overflow = TextOverflow.Clip,
            maxLines = 1,
        )
    }
}
