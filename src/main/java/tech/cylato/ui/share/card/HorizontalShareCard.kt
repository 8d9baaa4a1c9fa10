/*
 * Renders share data offscreen into a standalone ComposeView and passes a Bitmap snapshot of it to
 * a callback. The generator hosts that view inside a zero-size box. The view's own composition
 * draws either a transparent placeholder or the painted card. A capture key is recorded once that
 * content has been composed, and it triggers the snapshot. The painter sizes the card from the
 * image's pixel dimensions and scales corners, padding and the QR footer against a 313 by 193 dp
 * reference.
 */
package tech.cylato.ui.share.card

import android.graphics.Bitmap

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.drawToBitmap

import kotlin.math.min

@Composable
fun HorizontalShareCardGenerator(
    shareData: HorizontalShareData?,
    onBitmap: (Bitmap, HorizontalShareData?) -> Unit,
) {
    // The view's content is set only once, in the factory, so it reads this State rather than the
    // parameter; a new shareData then recomposes the inner composition instead of being lost in a
    // stale closure.
    val share by rememberUpdatedState(shareData)
    val context = LocalContext.current

    val composeView =
        remember {
            // Created once and reused, so the same view is both rendered into and later captured.
            ComposeView(context)
        }

    // Share data that was last rendered into the hidden view
    var captureKey by remember { mutableStateOf<HorizontalShareData?>(null) }

    // Hidden compose view for bitmap generation
    Box(
        modifier =
            Modifier
                .size(0.dp),
    ) {
        // The scroll modifiers measure their child without a width or height bound, so the view
        // takes the card's full size even though the enclosing box is 0 dp.
        Column(
            modifier =
                Modifier
                    .verticalScroll(rememberScrollState())
                    .horizontalScroll(rememberScrollState()),
        ) {
            AndroidView(
                factory = {
                    composeView.apply {
                        setContent {
                            val currentShare = share

                            if (currentShare == null) {
                                // Placeholder at the reference card size while there is no data
                                Box(
                                    modifier =
                                        Modifier
                                            .size(
                                                width = 313.dp,
                                                height = 193.dp,
                                            ).background(
                                                color = Color.Transparent,
                                            ),
                                )
                            } else {
                                HorizontalShareCardPainter(
                                    bitmap = currentShare.image,
                                    qrBitmap = currentShare.qrCode,
                                    isDarkTheme = currentShare.isDarkTheme,
                                    backgroundColor = currentShare.backgroundColor,
                                )
                            }

                            // Remember which data has been rendered so the capture below runs for it
                            LaunchedEffect(currentShare) {
                                // Runs after the new content has been composed; changing the key
                                // restarts the outer effect, which then captures the view.
                                captureKey = currentShare
                            }
                        }
                    }
                },
            )
        }
    }

    // Generate bitmap when the rendered share data changes
    LaunchedEffect(captureKey) {
        // Also runs on first composition with a null key. A capture that throws, for example
        // before the view is laid out, is swallowed, and onBitmap is not called for that key.
        runCatching {
            // When captureKey is null the image shows the placeholder, and that null is passed
            // along with it.
            onBitmap(composeView.drawToBitmap(), captureKey)
        }
    }
}

@Composable
private fun HorizontalShareCardPainter(
    modifier: Modifier = Modifier,
    bitmap: Bitmap,
    qrBitmap: Bitmap?,
    isDarkTheme: Boolean = false,
    backgroundColor: Color = Color.Transparent,
) {
    val density =
        LocalDensity.current.density

    // Pixels divided by density give dp, so the card in dp matches the image in pixels; 939 by 579
    // px at density 3 gives 313 by 193 dp.
    val bitmapHeight = bitmap.height / density
    val bitmapWidth = bitmap.width / density

    // Scale relative to the 313x193 reference card
    val minScale = min(bitmapWidth / 313, bitmapHeight / 193)

    // With that example minScale is 1, giving 12 dp corners and 16 dp padding; 626 by 386 dp gives
    // 2, 24 and 32, while 626 by 193 dp keeps 1 because the smaller ratio wins.
    val cornerSize = 12 * minScale
    val padding = 16 * minScale

    val cornerShape =
        RoundedCornerShape(
            size = cornerSize.dp,
        )

    // The background and the clip use the same scaled radius; the image's bottom gap is 16 scaled
    // units without a QR code, or 7 when a divider and footer follow.
    Column(
        modifier =
            modifier
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(
                        size = cornerSize.dp,
                    ),
                ).clip(cornerShape)
                .width(bitmapWidth.dp),
    ) {
        // Image card
        Image(
            bitmap = bitmap.asImageBitmap(),
            modifier =
                Modifier
                    .padding(horizontal = padding.dp)
                    .padding(
                        top = padding.dp,
                        bottom = ((if (qrBitmap == null) 16 else 7) * minScale).dp,
                    ).width(bitmapWidth.dp)
                    .height(bitmapHeight.dp)
                    .clip(RoundedCornerShape(12.dp)),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
        )

        // Footer card
        if (qrBitmap != null) {
            HorizontalDivider(
                modifier = Modifier.width(bitmapWidth.dp),
            )

            // Footer content
            Box(
                modifier =
                    Modifier
                        .padding(
                            horizontal = padding.dp,
                        ),
            ) {
                // Lay the footer out at the reference size and scale it with the card
                val currentDensityForFooter =
                    LocalDensity.current

                // Multiplying density by minScale makes every dp and sp inside the footer minScale
                // times larger in pixels; fontScale is kept unchanged.
                CompositionLocalProvider(
                    LocalDensity provides
                        Density(currentDensityForFooter.density * minScale, currentDensityForFooter.fontScale),
                ) {
                    HorizontalShareCardFooter(
                        qrCode = qrBitmap,
                        isDarkTheme = isDarkTheme,
                    )
                }
            }
        }
    }
}
