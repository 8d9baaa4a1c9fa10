/*
 * Builds the pricing screen: PricingScreen reads the selected plan, billing period, coupon state
 * and products from a Koin-provided PricingViewModel and passes them into the stateless
 * PricingContent inside a PricingDialog. User actions come back through callbacks that either
 * update the view model or open the subscription settings. PricingContent stacks a plan
 * description above a PricingPanel within a width-capped column. Payment dialogs are composed next
 * to the pricing dialog.
 */
package tech.cylato.ui.chat.pricing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.navbar.ProgressIndicatorLayout
import net.fenbevo.donut.common.exts.donutImePadding
import net.fenbevo.donut.common.ui.theme.ExtendsTheme
import net.fenbevo.donut.payment.BillableProduct
import net.fenbevo.donut.payment.MonthlySubscription
import net.fenbevo.donut.payment.OldSubscription
import net.fenbevo.donut.payment.Plan
import net.fenbevo.donut.payment.YearlySubscription
import org.koin.androidx.compose.koinViewModel
import tech.cylato.ui.credits.PlanMapper
import unnamed.PricingDialog
import androidx.compose.material3.MaterialTheme
import tech.cylato.ui.credits.CreditsManager

/**
 * Used as the maximum width of the pricing layout, not as padding.
 */
val pricingPadding = 500.dp

@Composable
fun PricingScreen(
    onClose: () -> Unit,
) {
    // One view model is shared by every callback below, so level, period and product selections
    // all update the same state.
    val viewModel: PricingViewModel = koinViewModel()
    PricingDialog(
        onClose = onClose,
    ) {
        // Read inside the dialog content so the settings callbacks have a Context to launch from.
        val context = LocalContext.current
        PricingContent(
            isAnnual = viewModel.isAnnual,
            isLoadingCoupon = viewModel.isLoadingCoupon,
            isVerifiedOrRestoring = viewModel.isVerified || viewModel.isRestoreMode,
            couponInfo = viewModel.couponInfo,
            level = viewModel.level,
            monthlyProducts = viewModel.couponProducts.filterIsInstance<MonthlySubscription>(),
            yearlyProducts = viewModel.couponProducts.filterIsInstance<YearlySubscription>(),
            onLevelSelected = { level, isAnnual ->
                viewModel.selectLevel(level)
                viewModel.selectAnnual(isAnnual)
            },
            onAddCoupon = {
                CreditsManager.openSubscriptionSettings(context)
            },
            onProductClick = { product ->
                // A subscription without a known plan has to be managed in the settings
                if (CreditsManager.hasSubscription && PlanMapper.toPlan(CreditsManager.findActiveSubscription()?.privilegeModel) == null) {
                    // Reached when a subscription exists but PlanMapper maps its privilegeModel to
                    // no known plan.
                    CreditsManager.openSubscriptionSettings(context)
                } else {
                    // Otherwise, including when there is no subscription, the tapped product goes
                    // to the view model.
                    viewModel.selectProduct(product)
                }
            },
            onManage = viewModel::onAddCouponClicked
        )
    }
    // A sibling of PricingDialog rather than part of its content, so it is composed whatever the
    // dialog content shows.
    PaymentDialogs()
}

/**
 * Holds no state of its own; everything arrives as parameters, and only the two product lists have
 * no default.
 */
@Composable
fun PricingContent(
    isAnnual: Boolean = true,
    isLoadingCoupon: Boolean = false,
    isVerifiedOrRestoring: Boolean = false,
    couponInfo: OldSubscription? = null,
    level: Plan = Plan.Pro,
    monthlyProducts: List<MonthlySubscription>,
    yearlyProducts: List<YearlySubscription>,
    onLevelSelected: (Plan, Boolean) -> Unit = { _, _ -> },
    onAddCoupon: () -> Unit = {},
    onProductClick: (BillableProduct) -> Unit = {},
    onManage: () -> Unit = {},
) {
    ProgressIndicatorLayout(
        Modifier
            .widthIn(max = pricingPadding)
            .fillMaxHeight(),
        isVerifiedOrRestoring,
    ) {
        // Background comes before both paddings, so it also fills the areas under the navigation
        // bar and keyboard insets.
        Column(
            modifier = Modifier.background(MaterialTheme.colorScheme.background).navigationBarsPadding().donutImePadding()
        ) {
            // Weight 1 gives the description all height left after PricingPanel is measured, which
            // keeps the panel at the bottom.
            SubscriptionDescriptionContent(Modifier.weight(1f), level)
            PricingPanel(
                level = level,
                isAnnual = isAnnual,
                monthlyProducts = monthlyProducts,
                yearlyProducts = yearlyProducts,
                couponInfo = couponInfo,
                isLoadingCoupon = isLoadingCoupon,
                onLevelSelected = onLevelSelected,
                onAddCoupon = onAddCoupon,
                onProductClick = onProductClick,
                onManage = onManage,
            )
        }
    }
}

/**
 * Fixed monthly entries for Plus, Pro and Unlimited, each priced in US$ with the remaining text
 * fields empty.
 */
private val monthlyPlans = listOf(
    MonthlySubscription(Plan.Plus, "1.99", "US$", "", "", ""),
    MonthlySubscription(Plan.Pro, "2.99", "US$", "", "", ""),
    MonthlySubscription(Plan.Unlimited, "7.99", "US$", "", "", ""),
)

/**
 * Fixed yearly entries for the same three plans, each with two price strings in US$.
 */
private val creditPacks = listOf(
    YearlySubscription("1.99", Plan.Plus, "88", "US$", "", "", ""),
    YearlySubscription("2.99", Plan.Pro, "188", "US$", "", "", ""),
    YearlySubscription("23.99", Plan.Unlimited, "288", "US$", "", "", "")
)
