/*
 * Draws the branded footer of a share card, with a QR code bitmap at the start and a
 * theme-dependent logo plus the app link text pushed to the end. ShareCardFooter takes all its
 * colors and an optional gradient as parameters and wraps the row in a rounded, bordered
 * container. HorizontalShareCardFooter is a much smaller variant with no background or border; it
 * picks its text color by theme and lets the caller supply the outer modifier. Both draw the
 * bitmap as given, so its size in the layout comes only from the size modifier.
 */
package tech.cylato.ui.share.card

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import icons.R as IconsR
import strings.R as StringsR

/**
 * Full-size footer that uses the same 12.dp rounded shape for background and border, so the fill
 * and outline corners match. Padding comes last in the chain, so the 24 by 12 dp inset lies inside
 * the border rather than outside it.
 */
@Composable
fun ShareCardFooter(
    qrCode: Bitmap,
    isDarkTheme: Boolean,
    backgroundBrush: BackgroundOption.GradientBrush?,
    borderColor: Color,
    containerColor: Color,
    textColor: Color,
) =
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier =
            Modifier
                .fillMaxWidth()
                .let {
                    // A gradient brush, when given, replaces the plain container color
                    if (backgroundBrush == null) {
                        it.background(
                            color = containerColor,
                            shape = RoundedCornerShape(12.dp),
                        )
                    } else {
                        it.background(
                            brush = backgroundBrush.brush,
                            shape = RoundedCornerShape(12.dp),
                        )
                    }
                }.border(
                    width = 1.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(12.dp),
                ).padding(horizontal = 24.dp, vertical = 12.dp),
    ) {
        // Drawn 48 dp square whatever the bitmap's pixel size; the empty description gives the
        // image no spoken label.
        Image(
            bitmap = qrCode.asImageBitmap(),
            contentDescription = "",
            modifier = Modifier.size(48.dp),
        )
        // The weighted spacer takes all leftover width, pushing the logo column to the far end of
        // the row.
        Spacer(modifier = Modifier.weight(1f))
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // The logo drawable follows isDarkTheme, while the link text below uses the caller's
            // textColor.
            Image(
                painter =
                    painterResource(
                        if (isDarkTheme) {
                            IconsR.drawable.logo_dark
                        } else {
                            IconsR.drawable.logo_light
                        },
                    ),
                contentDescription = "",
                modifier = Modifier.height(16.dp),
            )

            Text(
                text = stringResource(StringsR.string.app_link),
                color = textColor,
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 16.sp,
            )
        }
    }

/**
 * Compact variant about 3.2 times smaller than the full footer: the 48 dp QR becomes 15 dp and the
 * 16 dp logo becomes 5 dp. The caller's modifier is applied before fillMaxWidth and padding.
 */
@Composable
fun HorizontalShareCardFooter(
    modifier: Modifier = Modifier,
    qrCode: Bitmap,
    isDarkTheme: Boolean,
) =
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier =
            modifier
                .fillMaxWidth()
                .padding(vertical = 3.75.dp),
    ) {
        Image(
            bitmap = qrCode.asImageBitmap(),
            contentDescription = "",
            modifier = Modifier.size(15.dp),
        )
        Spacer(modifier = Modifier.weight(1f))
        Column(
            verticalArrangement = Arrangement.spacedBy(0.5.dp),
        ) {
            Image(
                painter =
                    painterResource(
                        if (isDarkTheme) {
                            IconsR.drawable.logo_dark
                        } else {
                            IconsR.drawable.logo_light
                        },
                    ),
                contentDescription = "",
                modifier = Modifier.height(5.dp),
            )

            // The text color is one of two fixed values chosen by isDarkTheme rather than a
            // parameter.
            Text(
                text = stringResource(StringsR.string.app_link),
                color = if (isDarkTheme) Color(0xFF8E959D) else Color(0xFF6E757C),
                fontSize = 3.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 5.sp,
            )
        }
    }
