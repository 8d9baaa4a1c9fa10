/*
 * Shows payment-outcome dialogs and a coupon bottom sheet, both driven by PricingViewModel state.
 * PaymentDialogs is the public entry point: it calls PaymentDialog once for each of Confirming,
 * Failed and Success, and each call opens its dialog only when the view model's pricingState
 * matches. The matching dialog wraps a card composable and passes it padding. Dismissing any of
 * these dialogs calls resetCouponState. The coupon sheet is controlled separately by couponState,
 * so it can be on screen at the same time as a dialog.
 */
package tech.cylato.ui.chat.pricing

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.common.ResourceIds
import drawables.DrawableIds
import net.fenbevo.donut.common.utils.AnalyticsEvent
import org.koin.androidx.compose.koinViewModel
import strings.StringIds
import tech.cylato.ui.BugReportViewModel
import tech.cylato.ui.chat.DialogBox

/**
 * Composable function to create payment success.
 */
@Composable
private fun PaymentSuccess(
    padding: PaddingValues = PaddingValues(),
) {
    Surface(
        shape = MaterialTheme.shapes.large,
        shadowElevation = 8.dp,
    ) {
        Column(
            modifier = Modifier.padding(padding),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(ResourceIds.payment_success_title),
                style = MaterialTheme.typography.titleLarge,
            )
            Icon(
                painter = painterResource(DrawableIds.payment_success_icon),
                contentDescription = stringResource(ResourceIds.payment_success_title),
            )
            // Builds two spans: the message plus a trailing space in onSurface, then the contact
            // text in onSurfaceVariant, so the contact text is drawn in a different color from the
            // message.
            val annotatedString =
                buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colorScheme.onSurface,
                        ),
                    ) {
                        append(stringResource(ResourceIds.payment_success_message))
                        append(" ")
                    }
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        ),
                    ) {
                        append(stringResource(StringIds.contact_link))
                    }
                }
            // The context is captured during composition because the click lambda runs outside
            // composition, where LocalContext.current cannot be read.
            val reportBugDialog = koinViewModel<BugReportViewModel>()
            val context = LocalContext.current
            // The click handler ignores the character offset that ClickableText passes in. A tap
            // anywhere in the text, not only on the contact span, logs Contact_clicked and starts
            // a bug report.
            ClickableText(
                text = annotatedString,
                style = LocalTextStyle.current,
            ) {
                AnalyticsEvent.Contact_clicked.track()
                // Passes the context captured above to the bug-report view model.
                reportBugDialog.sendBugReport(context)
            }
        }
    }
}

/**
 * Composable function to create payment failure.
 */
@Composable
private fun PaymentFailed(
    padding: PaddingValues = PaddingValues(),
) {
    Surface(
        shape = MaterialTheme.shapes.large,
        shadowElevation = 8.dp,
    ) {
        Column(
            modifier = Modifier.padding(padding),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(ResourceIds.payment_failed_title),
                style = MaterialTheme.typography.titleLarge,
            )
            Icon(
                painter = painterResource(DrawableIds.payment_failed_icon),
                contentDescription = stringResource(ResourceIds.payment_failed_title),
            )
            // Unlike the success and confirming cards, the failure card shows plain text with no
            // contact action.
            Text(
                text = stringResource(ResourceIds.payment_failed_message),
            )
        }
    }
}

/**
 * Composable function to create payment confirming.
 */
@Composable
private fun PaymentConfirming(
    padding: PaddingValues = PaddingValues(),
) {
    Surface(
        shape = MaterialTheme.shapes.large,
        shadowElevation = 8.dp,
    ) {
        Column(
            modifier = Modifier.padding(padding),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(ResourceIds.payment_confirming_title),
                style = MaterialTheme.typography.titleLarge,
            )
            Icon(
                painter = painterResource(DrawableIds.payment_confirming_icon),
                contentDescription = stringResource(ResourceIds.payment_confirming_title),
            )
            // Has the same two-span layout as the success card, but the second span uses
            // payment_confirming_contact instead of the shared contact_link string.
            val annotatedString =
                buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colorScheme.onSurface,
                        ),
                    ) {
                        append(stringResource(ResourceIds.payment_confirming_message))
                        append(" ")
                    }
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        ),
                    ) {
                        append(stringResource(ResourceIds.payment_confirming_contact))
                    }
                }
            val reportBugDialog = koinViewModel<BugReportViewModel>()
            val context = LocalContext.current
            // Tapping anywhere in this text logs the same Contact_clicked event and bug report as
            // the success card.
            ClickableText(
                text = annotatedString,
                style = LocalTextStyle.current,
            ) {
                AnalyticsEvent.Contact_clicked.track()
                reportBugDialog.sendBugReport(context)
            }
        }
    }
}

/**
 * Emits nothing unless the shared PricingViewModel's pricingState equals state. For example, with
 * pricingState equal to Failed, only the Failed call in PaymentDialogs shows a dialog. The other
 * two calls compose nothing. Both the Dialog's dismiss request and DialogBox's onClick call
 * resetCouponState. Because dismissOnClickOutside is false, tapping the scrim does not close the
 * dialog, while back press still does under the DialogProperties default. content receives the
 * PaddingValues that DialogBox supplies.
 */
@Composable
private fun PaymentDialog(
    state: PricingViewModel.PricingState,
    content: @Composable (PaddingValues) -> Unit,
) {
    // koinViewModel resolves against the current ViewModelStoreOwner, so every call within the
    // same owner, including the one in PaymentDialogs, reads the same view model state.
    val viewModel = koinViewModel<PricingViewModel>()
    if (viewModel.pricingState == state) {
        Dialog(
            viewModel::resetCouponState,
            properties =
                DialogProperties(dismissOnClickOutside = false),
        ) {
            DialogBox(
                onClick = viewModel::resetCouponState,
            ) {
                content(it)
            }
        }
    }
}

/**
 * Composable function to show the payment state dialogs and the coupon sheet.
 */
@Composable
fun PaymentDialogs() {
    PaymentDialog(PricingViewModel.PricingState.Confirming) { PaymentConfirming(it) }
    PaymentDialog(PricingViewModel.PricingState.Failed) { PaymentFailed(it) }
    PaymentDialog(PricingViewModel.PricingState.Success) { PaymentSuccess(it) }
    val viewModel = koinViewModel<PricingViewModel>()
    // The sheet is composed only while couponState is non-null. showHint follows isPending and the
    // loading indicator follows isPurchasing. Checkout forwards the argument's product to
    // selectProduct, and dismissing the sheet calls clearCoupon.
    viewModel.couponState?.let { couponState ->
        CouponBottomSheet(
            couponState = couponState,
            showHint = viewModel.isPending,
            isLoading = viewModel.isPurchasing,
            onVerify = viewModel::verifyCoupon,
            onCheckout = {
                viewModel.selectProduct(it.product)
            },
            onDismissRequest = viewModel::clearCoupon,
        )
    }
}
