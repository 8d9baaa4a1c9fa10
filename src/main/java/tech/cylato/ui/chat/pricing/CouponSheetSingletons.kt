/*
 * Holds Compose content lambdas for a coupon bottom sheet as vals of a single object. Each lambda
 * is created once with the object, so every caller gets the same instance. The button and slot
 * lambdas draw fixed labels or nothing, and text comes from string resources. Two private lambdas
 * call showCouponBottomSheet with an empty state or a filled sample state, passing no-op
 * callbacks.
 */
package tech.cylato.ui.chat.pricing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fenbevo.donut.payment.PriceInfo
import net.fenbevo.donut.payment.Plan
import net.fenbevo.donut.payment.YearlySubscription
import app.common.ResourceIds
import tech.cylato.api.server.OfferDetails

/** Composable lambdas shared by the coupon sheet. */
internal object CouponSheetSingletons {
  /**
   * The font size and line height are fixed here, so the title does not follow the theme's text
   * style sizes.
   */
  val title: @Composable () -> Unit = {
    Text(
      text = stringResource(ResourceIds.couponSheetTitle),
      fontSize = 17.sp,
      lineHeight = 20.sp
    )
  }

  /** Shows a progress indicator with a label while [loading], otherwise the idle label. */
  val couponButtonContent: @Composable (Boolean) -> Unit = { loading ->
    if (loading) {
      // Vertical centering lines up the 20dp spinner with the loading label's text line.
      Row(
        verticalAlignment = Alignment.CenterVertically
      ) {
        CircularProgressIndicator(
          modifier = Modifier.size(20.dp),
          strokeWidth = 3.dp,
        )
        // An 8dp gap keeps the spinner from touching the label.
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(ResourceIds.couponLoadingLabel))
      }
    } else {
      Text(text = stringResource(ResourceIds.couponIdleLabel))
    }
  }

  /**
   * The RowScope receiver matches the content slot of Row-based composables such as Material 3
   * buttons.
   */
  val firstButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(ResourceIds.couponButtonLabel))
  }

  val middleButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(ResourceIds.couponOtherButtonLabel))
  }

  /**
   * This uses the same label resource as firstButtonContent, while middleButtonContent uses a
   * different one.
   */
  val lastButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(ResourceIds.couponButtonLabel))
  }

  /**
   * These slots must be filled but render nothing.
   */
  val emptyContent: @Composable () -> Unit = {}

  val otherEmptyContent: @Composable () -> Unit = {}

  /**
   * The clip comes before the background, so the 12%-alpha gray fill stays inside the circle. The
   * padding comes after, so the icon sits 2dp inside that fill.
   */
  val closeIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Close,
      contentDescription = stringResource(ResourceIds.closeIconDescription),
      modifier = Modifier
        .clip(CircleShape)
        .background(Color(0xFF767680).copy(alpha = 0.12f))
        .padding(2.dp)
    )
  }

  /**
   * Each no-op callback is wrapped in remember, so recomposition passes the same instances again.
   */
  private val emptySheetPreview: @Composable () -> Unit = {
    showCouponBottomSheet(
      CouponState.Empty,
      true,
      true,
      remember { { _: String -> } },
      remember { { _: CouponResultInfo -> } },
      remember { {} },
    )
  }

  /**
   * The sample result nests a yearly subscription with a discounted PriceInfo inside
   * CouponSheetState, so the sheet gets a complete coupon result to render.
   */
  private val couponSheetPreview: @Composable () -> Unit = {
    val couponResult = CouponResultInfo(
      "",
      YearlySubscription(
        "199.99",
        Plan.Pro,
        "8.33",
        "$",
        "USD",
        Any(),
        "",
        null,
        PriceInfo(
          "179.99",
          "$",
          "86"
        ),
      ),
      OfferDetails(
        "", ""
      )
    )
    showCouponBottomSheet(
      CouponState.CouponSheetState(couponResult),
      true,
      true,
      remember { { _: String -> } },
      remember { { _: CouponResultInfo -> } },
      remember { {} },
    )
  }
}
