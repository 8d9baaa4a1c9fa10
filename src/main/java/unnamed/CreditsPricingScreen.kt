/*
 * Builds the Compose UI for buying a single credit pack. CreditPurchaseDialog shows a dialog while
 * the PricingViewModel's isRestoring flag is set. Inside it, CreditPurchaseScreen picks the
 * Credit400 product and places the public CreditPurchaseContent in PricingDialog, which adds a
 * close button and caps the width in landscape. The public CreditPurchaseContent draws the themed
 * backdrop and icon, then hands the text, price card and purchase button to the private overload.
 * Tapping the button only calls selectProduct on the view model, and closing the dialog clears
 * isRestoring.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.ui.navbar.ProgressIndicatorLayout
import tech.cylato.ui.panel.ScrollableColumn
import net.fenbevo.donut.common.ui.theme.CylatoTheme as AppTheme
import net.fenbevo.donut.common.ui.theme.ExtendsTheme
import net.fenbevo.donut.payment.InAppProduct
import net.fenbevo.donut.payment.InAppProductType
import org.koin.androidx.compose.koinViewModel
import res.R
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.ui.OrientationState
import tech.cylato.ui.Orientation
import tech.cylato.ui.chat.pricing.pricingPadding as PricingMaxWidth
import tech.cylato.ui.chat.pricing.PricingViewModel
import tech.cylato.ui.credits.CreditsManager

/**
 * Lays out the heading, price card, purchase button and footnotes in one scrolling column.
 * ignoreOnboarding does two jobs: it shimmers a placeholder over the price and it disables the
 * button. onClick goes straight to the button.
 */
@Composable
private fun CreditPurchaseContent(
    product: InAppProduct?,
    ignoreOnboarding: Boolean = false,
    onClick: () -> Unit = {},
) {
    ScrollableColumn(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        Arrangement.spacedBy(16.dp),
    ) {
        // 标题
        Text(
            text = stringResource(R.string.credits_title),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 34.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 41.sp,
        )

        // 副标题
        Text(
            text = stringResource(R.string.credits_subtitle),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 15.sp,
            lineHeight = 20.sp,
        )

        // 添加弹性空间
        Spacer(
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 16.dp)
        )

        // 积分包显示卡片
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(93.dp)
                .clip(MaterialTheme.shapes.medium)
                .border(2.dp, MaterialTheme.colorScheme.primary, MaterialTheme.shapes.medium)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With no product, the fallback price_unavailable string is shown instead of a price,
            // and the button below is disabled for the same null.
            Text(
                text = product?.formattedPrice ?: stringResource(R.string.price_unavailable),
                modifier = Modifier
                    .placeholder(
                        visible = ignoreOnboarding,
                        shape = MaterialTheme.shapes.extraLarge,
                        highlight = PlaceholderHighlight.shimmer(),
                    )
                    .padding(vertical = 6.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 24.sp,
            )
            // Soaks up the free row width so the credit amount sits against the card's right edge.
            Spacer(modifier = Modifier.weight(1f))

            // 积分数量
            Text(
                text = stringResource(R.string.credits_amount, 400),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 24.sp,
            )
        }

        // 购买按钮：预览模式下不检查账户状态
        val accountAllowsPurchase = if (LocalInspectionMode.current) {
            // Preview rendering skips the CreditsManager checks so the button can be shown
            // enabled.
            true
        } else {
            // All three must hold: signed in, privilege not already Max, and purchases not
            // blocked.
            CreditsManager.isSignedIn() &&
                CreditsManager.privilegeModel != PrivilegeModel.Max &&
                !CreditsManager.isPurchaseBlocked()
        }
        // For example, a loaded product with a signed-in, non-Max, unblocked account and
        // ignoreOnboarding false gives an enabled button. A null product alone is enough to
        // disable it.
        val purchaseEnabled = !ignoreOnboarding &&
                            product != null &&
                            accountAllowsPurchase

        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            enabled = purchaseEnabled,
            shape = MaterialTheme.shapes.large,
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
        ) {
            Text(text = stringResource(R.string.purchase))
        }

        // 底部说明文字
        Text(
            text = stringResource(R.string.footnote_lead) + " " +
                   stringResource(R.string.footnote_tail),
            color = ExtendsTheme.textTertiary,
            lineHeight = 18.sp,
            style = MaterialTheme.typography.bodySmall,
        )

        Text(
            text = stringResource(R.string.footnote_extra),
            color = ExtendsTheme.textTertiary,
            lineHeight = 18.sp,
            style = MaterialTheme.typography.bodySmall,
        )

        // Adds space equal to the navigation bar inset, so the last footnote can scroll above the
        // bar.
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}

/**
 * Wraps the purchase body in AppTheme(true) and a ProgressIndicatorLayout whose visibility follows
 * ignoreOnboarding, drawn over a dark opaque backdrop. isLandscape is only forwarded to the inner
 * call.
 */
@Composable
fun CreditPurchaseContent(
    product: InAppProduct?,
    ignoreOnboarding: Boolean = false,
    isLandscape: Boolean = false,
    onClick: () -> Unit = {},
) {
    AppTheme(true) {
        ProgressIndicatorLayout(visible = ignoreOnboarding) {
            Box(
                modifier = Modifier
                    .background(Color(0xFF1C1D22))
                    .systemBarsPadding()
            ) {
                // Drawn first in the Box, so the Column that follows paints over this background
                // art.
                Image(
                    painter = painterResource(commonres.R.drawable.credits_background),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Fit,
                )
                Column {
                    // Padding is applied before fillMaxHeight, so the 40% is taken of the height
                    // left after the padding. For example, 832dp available becomes 800dp after
                    // 16dp top and bottom, giving a 320dp area with the 130dp icon centred in it.
                    Box(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxHeight(0.4f)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.credits_icon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(130.dp)
                                .alpha(0.8f),
                        )
                    }
                    // Three positional arguments with no trailing lambda resolve to the private
                    // three-parameter overload. The public one cannot match because its third
                    // parameter is a Boolean, not a function.
                    CreditPurchaseContent(product, isLandscape, onClick)
                }
            }
        }
    }
}

/**
 * 显示积分购买对话框的Dialog组件。
 * 当PricingViewModel中的isRestoring()返回true时，显示积分购买对话框。
 */
@Composable
fun CreditPurchaseDialog() {
    val vm = koinViewModel<PricingViewModel>()
    if (vm.isRestoring) {
        // Back-press dismissal and the close button both clear isRestoring, which removes this
        // Dialog on the next recomposition. Taps outside the dialog are ignored.
        Dialog(
            onDismissRequest = { vm.isRestoring = false },
            properties = DialogProperties(dismissOnClickOutside = false),
        ) {
            CreditPurchaseScreen(onClose = { vm.isRestoring = false })
        }
    }
}

/**
 * 积分购买屏幕：查找 Credit400 积分包并在 PricingDialog 中显示购买内容
 */
@Composable
fun CreditPurchaseScreen(onClose: () -> Unit) {
    val vm = koinViewModel<PricingViewModel>()
    // Takes the first matching product. The result is null if the view model offers no Credit400
    // product.
    val product =
        vm.purchasableProducts.firstOrNull { it.inAppProductType == InAppProductType.Credit400 }
    AppTheme(true) {
        PricingDialog(onClose = onClose) {
            // Four arguments, counting the trailing lambda, select the public overload.
            // vm.isPurchasing lands in ignoreOnboarding, so the progress overlay shows while a
            // purchase runs.
            CreditPurchaseContent(
                product,
                vm.isPurchasing,
                vm.isLoadingCoupon,
            ) {
                // The content can render with a null product, so the click checks for null before
                // calling selectProduct.
                if (product != null) {
                    vm.selectProduct(product)
                }
            }
        }
    }
}

/**
 * Pricing对话框容器：显示内容并在右上角提供关闭按钮，横屏时限制最大宽度
 */
@Composable
fun PricingDialog(
    onClose: () -> Unit,
    content: @Composable () -> Unit,
) {
    val isLandscape = OrientationState.getState().current == Orientation.Landscape
    val boxModifier =
        if (isLandscape) {
            // In landscape the dialog body is padded away from the system bars, clipped to rounded
            // corners and limited to PricingMaxWidth. In portrait it gets no modifier and sizes to
            // its content.
            Modifier
                .systemBarsPadding()
                .clip(MaterialTheme.shapes.medium)
                .widthIn(max = PricingMaxWidth)
        } else {
            Modifier
        }
    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.Center,
    ) {
        content()
        // Declared after content, so the Box draws it on top, pinned to the top-end corner.
        // systemBarsPadding keeps it clear of the status and navigation bars.
        IconButton(
            onClick = onClose,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(12.dp)
                .systemBarsPadding(),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f),
                contentColor = MaterialTheme.colorScheme.onSurface,
            ),
        ) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}
