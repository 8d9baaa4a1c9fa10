package tech.cylato.ui.chat.pricing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import adapters.Icons
import app.common.ResourceIds
import net.fenbevo.donut.common.ui.theme.ExtendsTheme
import net.fenbevo.donut.payment.BillableProduct
import net.fenbevo.donut.payment.MonthlySubscription
import net.fenbevo.donut.payment.OldSubscription
import net.fenbevo.donut.payment.Plan
import net.fenbevo.donut.payment.Subscription
import net.fenbevo.donut.payment.YearlySubscription

/*
 * Source form of PriceSheet.kt, whose compiled lambdas are PriceSheetSingletons, TextButtonContent,
 * TrialBadgeContent, ButtonLabelContent, PurchaseButtonContent, DurationTabText, DurationTabSubtitle,
 * DividerContent and PreviewContent (they stay out of the build). PricingContent calls the sheet
 * PricingPanel.
 */

/** The full price of one billing period, e.g. "$8.33". */
fun Subscription.makePriceText(): String = "$priceSymbol$totalPrice"

/**
 * Level tabs, monthly/yearly tabs, the selected product's price (with the trial badge), the coupon
 * button and the purchase button. A product of the plan and period already held opens the
 * subscription settings ([onAddCoupon]) instead of buying it again.
 */
@Composable
fun PricingPanel(
    modifier: Modifier = Modifier,
    level: Plan,
    isAnnual: Boolean,
    monthlyProducts: List<MonthlySubscription>,
    yearlyProducts: List<YearlySubscription>,
    couponInfo: OldSubscription?,
    isLoadingCoupon: Boolean,
    onLevelSelected: (Plan, Boolean) -> Unit,
    onAddCoupon: () -> Unit,
    onProductClick: (BillableProduct) -> Unit,
    onManage: () -> Unit,
) {
    val products: List<Subscription> = if (isAnnual) yearlyProducts else monthlyProducts
    val product = products.firstOrNull { it.level == level }
    val isHeld = couponInfo != null && couponInfo.level == level && couponInfo.isYearly == isAnnual
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = ExtendsTheme.surfaceBrand,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            TabRow(selectedTabIndex = level.ordinal) {
                Plan.entries.forEach { plan ->
                    Tab(
                        selected = plan == level,
                        onClick = { onLevelSelected(plan, isAnnual) },
                        text = { Text(plan.makeDescription().title) },
                    )
                }
            }
            DurationTabs(isAnnual) { onLevelSelected(level, it) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = product?.makePriceText() ?: stringResource(res.R.string.price_unavailable),
                    fontSize = 24.sp,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                if (product?.isFreeTrial() == true) {
                    Icon(
                        painterResource(Icons.badgeIcon),
                        contentDescription = stringResource(ResourceIds.trialLabel),
                        modifier = Modifier.padding(start = 8.dp).size(16.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }
            }
            TextButton(onClick = onManage) {
                Icon(painterResource(Icons.textButtonIcon), contentDescription = null, modifier = Modifier.size(16.dp))
                Spacer(Modifier.size(4.dp))
                Text(stringResource(ResourceIds.textButtonLabel), fontSize = 13.sp)
            }
            Button(
                onClick = { if (isHeld) onAddCoupon() else product?.let(onProductClick) },
                modifier = Modifier.fillMaxWidth(),
                enabled = product != null && !isLoadingCoupon,
            ) {
                Text(stringResource(ResourceIds.buttonLabel), fontSize = 16.sp)
            }
        }
    }
}

@Composable
private fun DurationTabs(isAnnual: Boolean, onSelected: (Boolean) -> Unit) {
    TabRow(selectedTabIndex = if (isAnnual) 1 else 0) {
        listOf(false, true).forEachIndexed { index, annual ->
            Tab(
                selected = annual == isAnnual,
                onClick = { onSelected(annual) },
                text = {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(stringResource(if (index == 1) ResourceIds.secondDurationTab else ResourceIds.firstDurationTab))
                        if (index == 1) {
                            Text(stringResource(ResourceIds.secondDurationTabSubtitle), fontSize = 11.sp)
                        }
                    }
                },
            )
        }
    }
}
