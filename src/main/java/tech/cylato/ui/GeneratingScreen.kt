/*
 * Shows a full-screen overlay while a dialogue response is being generated, with rounded cards
 * that keep growing out from behind a central card, and buttons to stop generating or move it to
 * the background. GeneratingScreen reads visibility and button state from DialogueViewModel. It
 * picks the central card: the bitmap from CaptureHolder, or a fixed drawable on a colored card. It
 * builds a palette with createWaveColors and hands both to RadiationWaveAnimation. That animation
 * reuses a fixed pool of slots: takeNextSlot picks the slot for each new wave, and
 * computeWaveRadius gives the scale a wave reaches before the background takes its color. Sizes
 * passed between these functions are in dp, except centerOffset, which is in pixels.
 */
package tech.cylato.ui

import android.graphics.Bitmap

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.ColorUtils

import coil.compose.rememberAsyncImagePainter

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.utils.Logging

import org.koin.androidx.compose.koinViewModel

import tech.cylato.R
import tech.cylato.mapify.prompt.highlightColor
import tech.cylato.ui.capture.CaptureHolder
import tech.cylato.ui.chat.DialogueViewModel

import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Size in dp of the square central card used when no captured bitmap is available.
 */
private val waveCanvasSize = IntSize(180, 180)
private val logger = Logging.getLogger("RadiationWaveAnimation")

// Fits the captured image into at most 80% x 45% of the screen, capped at 240 x 320 dp
@Composable
private fun calculateCenterImageSize(width: Int, height: Int): IntSize {
    val configuration = LocalConfiguration.current
    val maxWidth = min((configuration.screenWidthDp * 0.8f).roundToInt(), 240)
    val maxHeight = min((configuration.screenHeightDp * 0.45f).roundToInt(), 320)
    // Takes the smaller ratio so both limits hold; it may exceed 1, so small images are enlarged.
    // Example: a 400 x 800 dp screen gives limits 240 x 320, and a 1080 x 1920 bitmap gives
    // min(0.222, 0.167) = 0.167 and a 180 x 320 result. The bitmap's pixel dimensions go in, and
    // the caller reads the result as dp.
    val ratio = min(maxWidth / width.toFloat(), maxHeight / height.toFloat())
    return IntSize((width * ratio).roundToInt(), (height * ratio).roundToInt())
}

@Composable
fun GeneratingScreen(modifier: Modifier = Modifier) {
    val vm: DialogueViewModel = koinViewModel()
    val snowdanceViewModel: SnowdanceViewModel = koinViewModel()

    // Shown while input is locked, streaming is running or an error is set, but hidden whenever
    // the dialogue is editable, whatever the other flags say.
    val isGenerating =
        (vm.isInputLocked || vm.isStreaming || vm.generatingError != null) && !vm.isEditable

    AnimatedVisibility(
        visible = isGenerating,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Keyed on Unit inside the AnimatedVisibility content, so the event fires each time the
        // overlay appears, not on every recomposition; the source page falls back to "unknown"
        // when no generate mode is set.
        LaunchedEffect(Unit) {
            AnalyticsEvent.mid_page_exposure.track("source_page" to (vm.generateMode?.eventPropertySourcePage ?: "unknown"))
        }
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Read on every recomposition, but the remember below has no keys, so the palette and
            // bitmap are fixed once per appearance of the overlay and later changes are not picked
            // up.
            val highlightColor = snowdanceViewModel.generateMode.highlightColor
            val params = remember {
                val bitmap = CaptureHolder.getBitmap()
                if (bitmap != null) {
                    // With a capture, six shades are made: the first becomes the starting
                    // background and the other five cycle as wave colors, with a 5 degree tilt.
                    val colors = createWaveColors(highlightColor, 6)
                    AnimationParams(
                        bitmap = bitmap,
                        initColor = colors[0],
                        colors = colors.subList(1, colors.size),
                        rotation = 5f
                    )
                } else {
                    // Without a capture, a fixed base color gives four shades over a narrower hue
                    // range, 95% to 100% of its hue; three of them are wave colors, and the card
                    // is tilted 60 degrees.
                    val colors = createWaveColors(Color(0xFFD2D9FE), 4, startColorRatio = 0.95f)
                    AnimationParams(
                        bitmap = null,
                        initColor = colors[0],
                        colors = colors.subList(1, colors.size),
                        rotation = 60f
                    )
                }
            }
            val size = if (params.bitmap == null) {
                waveCanvasSize
            } else {
                calculateCenterImageSize(params.bitmap.width, params.bitmap.height)
            }
            // The card and all waves are shifted up by half of 128 dp, converted to pixels because
            // centerOffset goes through the pixel-based offset lambda; at density 2.625 that is
            // 336 / 2 = 168 px up.
            RadiationWaveAnimation(
                bitmap = params.bitmap,
                initColor = params.initColor,
                rotation = params.rotation,
                centerImageSize = size,
                centerOffset = IntOffset(0, -with(LocalDensity.current) { 128.dp.roundToPx() } / 2),
                colors = params.colors
            )

            // Both buttons are enabled until Stop generating is pressed; the spinner below shows
            // exactly when they are disabled, while the generation stops.
            val backgroundBtnShow = !vm.isCanceling
            // Pinned to the bottom above the navigation bar; each button is at most 360 dp wide.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The background option and its exposure event exist only while the view model
                // allows it; the event fires once each time the button enters composition.
                if (vm.canRunInBackground) {
                    LaunchedEffect(Unit) {
                        AnalyticsEvent.generate_in_background_exposure.track()
                    }
                    Button(
                        onClick = {
                            AnalyticsEvent.click_generate_in_background.track()
                            vm.runInBackground()
                        },
                        modifier = Modifier
                            .widthIn(max = 360.dp)
                            .fillMaxWidth()
                            .animateEnterExit(enter = fadeIn(), exit = fadeOut()),
                        enabled = backgroundBtnShow,
                        shape = MaterialTheme.shapes.large
                    ) {
                        Text(text = stringResource(R.string.generate_in_background))
                    }
                }
                // Stop is always shown, unlike the background button, and swaps the surface colors
                // so it stands apart from it.
                Button(
                    onClick = {
                        AnalyticsEvent.click_stop_button.track()
                        vm.abortStreaming()
                    },
                    modifier = Modifier
                        .widthIn(max = 360.dp)
                        .fillMaxWidth(),
                    enabled = backgroundBtnShow,
                    shape = MaterialTheme.shapes.large,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.onSurface,
                        contentColor = MaterialTheme.colorScheme.surface
                    )
                ) {
                    // The label stays centered with 32 dp side padding, so the 16 dp spinner
                    // aligned to the end does not overlap or move it.
                    Box {
                        Text(
                            text = stringResource(R.string.stop_generating),
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(horizontal = 32.dp),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                        if (vm.isCanceling) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .size(16.dp)
                                    .animateEnterExit(enter = fadeIn(), exit = fadeOut()),
                                strokeWidth = 3.dp,
                                strokeCap = StrokeCap.Round
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws slotSize copies of the card behind it. Every waveInterval ms one copy grows linearly from
 * scale 1 to the computed maximum over singleWaveDuration ms. The full-screen background then
 * takes that wave's color, and the copy snaps back to scale 1, where the card hides it. With the
 * defaults, 3500 / 800 means about five waves grow at once. A slot is reused only after 15 x 800 =
 * 12000 ms, long after its wave has ended.
 */
@Composable
private fun RadiationWaveAnimation(
    bitmap: Bitmap?,
    initColor: Color = Color.Blue,
    rotation: Float = 5f,
    centerImageSize: IntSize,
    centerOffset: IntOffset = IntOffset(0, 0),
    colors: List<Color> = listOf(Color.Gray, Color.Cyan, Color.Red),
    singleWaveDuration: Int = 3500,
    waveInterval: Long = 800,
    slotSize: Int = 15
) {
    // Starts as initColor, then follows the color of each wave once it has finished growing.
    var backgroundColor by remember { mutableStateOf(initColor) }
    // One scale per slot; 1 is the card's own size.
    val scales = remember { buildList { repeat(slotSize) { add(Animatable(1f)) } } }
    // Every slot starts with colors[0] and gets its wave color only when it is taken.
    val _colors = remember {
        buildList { repeat(slotSize) { add(mutableStateOf(colors[0])) } }
    }
    // Rotates the draw order so the newest wave is drawn last, on top.
    var shift by remember { mutableIntStateOf(0) }
    // Kept as a state object rather than a delegated var, so takeNextSlot can advance it.
    val nextUsingSlot = remember { mutableIntStateOf(0) }
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // Constraints are in pixels; dividing by density gives dp, the unit of w and h, so
        // computeWaveRadius compares like units.
        val W = constraints.maxWidth / LocalDensity.current.density
        val H = constraints.maxHeight / LocalDensity.current.density
        val w = centerImageSize.width
        val h = centerImageSize.height
        // Rotation is given in degrees and converted to radians here.
        val maxScale = computeWaveRadius(W, H, w.toFloat(), h.toFloat(), (rotation * PI / 180).toFloat())
        // Keyed on Unit, so the loop starts once and keeps the maxScale, colors and timings it
        // captured, even if the box is later measured at another size.
        LaunchedEffect(Unit) {
            logger.info("maxScale: $maxScale, W: $W, H: $H, w: $w, h: $h, rotation: $rotation")
            // Emits a new wave index every waveInterval ms
            flow {
                var i = 0
                while (true) {
                    emit(i)
                    i++
                    delay(waveInterval)
                }
            }.collect {
                // Each wave runs in its own child coroutine, so collect returns at once and the
                // next wave starts on schedule instead of after 3500 ms.
                launch {
                    // From wave index 15 on, shift equals index minus 14, so slotIndex(14) is this
                    // wave's slot. For example, wave 15 takes slot 0 and shift 1 draws slots
                    // 1..14, then 0. Before that, shift stays 0 and unused higher slots sit at
                    // scale 1 under the card.
                    if (it >= slotSize) {
                        shift++
                    }
                    val slot = takeNextSlot(nextUsingSlot, slotSize)
                    // The index only grows, so the modulo cycles the palette: with five wave
                    // colors, wave 7 uses colors[2].
                    val color = colors[it % colors.size]
                    _colors[slot].value = color
                    scales[slot].animateTo(
                        maxScale,
                        tween(singleWaveDuration, easing = LinearEasing)
                    )
                    // Set only once the wave covers the screen, so the background change is hidden
                    // under it; the snap back to 1 then puts the slot behind the card.
                    backgroundColor = color
                    scales[slot].snapTo(1f)
                }
            }
        }
        // Border layers of onSurface at falling alpha give each wave a soft edge.
        val borderColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
        // Oldest wave is drawn first so newer ones stay on top
        fun slotIndex(i: Int) = (shift + i) % slotSize
        // Each wave shares the card's offset, tilt and base size and differs only in scale and
        // color, so at scale 1 it lies exactly under the card.
        repeat(slotSize) { i ->
            Box(
                modifier = Modifier
                    .offset { centerOffset }
                    .rotate(rotation)
                    .size(w.dp, h.dp)
                    .scale(scales[slotIndex(i)].value)
                    .background(_colors[slotIndex(i)].value, MaterialTheme.shapes.large)
                    .border(Dp.Hairline, borderColor, MaterialTheme.shapes.large)
                    .border(2.dp, borderColor.copy(alpha = 0.1f), MaterialTheme.shapes.large)
                    .border(4.dp, borderColor.copy(alpha = 0.05f), MaterialTheme.shapes.large)
            ) {}
        }
        // A captured bitmap is drawn through Coil's painter, tilted like the waves and clipped to
        // the rounded shape.
        if (bitmap != null) {
            val painter = rememberAsyncImagePainter(model = bitmap)
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .offset { centerOffset }
                    .rotate(rotation)
                    .size(w.dp, h.dp)
                    .clip(MaterialTheme.shapes.large)
                    .border(1.dp, borderColor, MaterialTheme.shapes.large)
            )
        } else {
            // The last palette shade keeps the original hue; the card is ringed by layered
            // translucent borders. The drawable on top is not rotated, and ContentScale.Inside
            // only shrinks it, never enlarges it.
            val centerColor = colors.last()
            Box(
                modifier = Modifier
                    .offset { centerOffset }
                    .rotate(rotation)
                    .size(w.dp, h.dp)
                    .background(centerColor, MaterialTheme.shapes.large)
                    .border(4.dp, borderColor.copy(alpha = 0.2f), MaterialTheme.shapes.large)
                    .border(8.dp, borderColor.copy(alpha = 0.1f), MaterialTheme.shapes.large)
                    .border(12.dp, borderColor.copy(alpha = 0.05f), MaterialTheme.shapes.large)
                    .border(16.dp, borderColor.copy(alpha = 0.02f), MaterialTheme.shapes.large)
                    .border(1.dp, borderColor.copy(alpha = 0.5f), MaterialTheme.shapes.large)
            )
            Image(
                painter = painterResource(R.drawable.generating_center),
                contentDescription = null,
                modifier = Modifier
                    .offset { centerOffset }
                    .size(w.dp, h.dp)
                    .clip(MaterialTheme.shapes.large),
                contentScale = ContentScale.Inside
            )
        }
    }
}

// Advances the slot counter cyclically and returns the slot it held before advancing
private fun takeNextSlot(nextUsingSlot: MutableIntState, slotSize: Int): Int {
    // The first call returns 0, so slots are used in the order 0..slotSize-1, then 0, 1,
    // and so on.
    val slot = nextUsingSlot.intValue
    // Example: with slotSize 15, a state of 14 returns 14 and wraps the state to 0.
    nextUsingSlot.intValue = (slot + 1) % slotSize
    return slot
}

// Spreads the hue of the given color from startColorRatio * hue up to the original hue
private fun createWaveColors(color: Color, count: Int = 3, startColorRatio: Float = 0.85f): List<Color> {
    // The array is reused; only index 0, the hue, changes in the loop, so every shade keeps the
    // input's saturation and lightness.
    val hsl = FloatArray(3)
    ColorUtils.colorToHSL(color.toArgb(), hsl)
    val hue = hsl[0]
    val startHue = startColorRatio * hue
    // Example: hue 230, count 6 and ratio 0.85 give startHue 195.5 and step 6.9, so hues 195.5,
    // 202.4, 209.3, 216.2, 223.1 and 230; the last shade always has the input's hue, and hue 0
    // gives identical shades.
    val step = (hue - startHue) / (count - 1)
    return buildList {
        for (i in 0 until count) {
            hsl[0] = i * step + startHue
            add(Color(ColorUtils.HSLToColor(hsl)))
        }
    }
}

/**
 * Returns the scale the card reaches, as the larger of two ratios. The first is a length from the
 * screen diagonal and the tilt, over innerWidth. The second is a length from the diagonal and
 * atan(height / width), over innerHeight. Example: a 400 x 800 dp screen, a 180 x 320 card and
 * 0.0873 rad give diagonal 894.4. Then sin(0.4636 + 0.0873) x 0.5 = 0.262, and 0.262 x 894.4 x 2 /
 * 180 = 2.60. Also atan(2) x 0.5 x 894.4 x 2 / 320 = 3.09, so the result is 3.09.
 */
fun computeWaveRadius(
    width: Float,
    height: Float,
    innerWidth: Float,
    innerHeight: Float,
    angle: Float
): Float {
    // Diagonal of the screen, the longest distance between two of its corners.
    val maxSize = sqrt(width * width + height * height)
    val startRadiusK = sin(atan(width / height) + angle) * 0.5
    val endRadiusK = atan(height / width) * 0.5 * maxSize
    return max(
        (endRadiusK * 2) / innerHeight,
        (startRadiusK * maxSize * 2) / innerWidth
    ).toFloat()
}
