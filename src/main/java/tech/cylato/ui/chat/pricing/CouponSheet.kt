/*
 * Shows a modal bottom sheet where a coupon code is typed in and, once verified, the plan and its
 * discounted price are shown with a checkout button. The caller owns every piece of state: it
 * passes couponState, isLoading and showHint in, receives the typed code through onVerify, and
 * moves the sheet from Input to Verified by changing couponState. CouponBottomSheet crossfades
 * between CouponInputContent and CouponResultContent based on that state. The close icon and both
 * cancel buttons share one onDismiss lambda that animates the sheet away before onDismissRequest
 * runs.
 */
package tech.cylato.ui.chat.pricing

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.exts.SheetStateEffect
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.ui.theme.ExtendsTheme
import net.fenbevo.donut.payment.YearlySubscription
import res.R

/**
 * Hosts the sheet, its close bar and the state switch. It draws nothing of its own below the bar,
 * so every visible field comes from the two content composables it picks between.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CouponBottomSheet(
    couponState: CouponState,
    showHint: Boolean,
    isLoading: Boolean,
    onVerify: (text: String) -> Unit,
    onCheckout: (CouponResultInfo) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // With partial expansion skipped, the sheet opens straight to its full height and a downward
    // drag hides it instead of stopping halfway.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    SheetStateEffect(sheetState)
    val scope = rememberCoroutineScope()
    // Hides the sheet with its animation before reporting the dismissal
    val onDismiss = remember<() -> Unit> {
        {
            // hide() suspends until the exit animation ends, so it needs a coroutine scope tied to
            // this composition. The lambda is remembered without keys, so it is built once and
            // keeps the scope, sheetState and onDismissRequest from the first composition.
            scope.launch {
                sheetState.hide()
                onDismissRequest()
            }
        }
    }
    // Dismissals the sheet handles itself, such as a swipe down or a tap on the scrim, go straight
    // to onDismissRequest. Only the in-sheet buttons go through onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = Modifier
            .padding(top = 24.dp)
            .statusBarsPadding(),
        sheetState = sheetState,
        containerColor = ExtendsTheme.sidebarContainer,
        dragHandle = {},
    ) {
        // The bar has an empty title and a transparent background. It only places the close action
        // at the top end, since the drag handle is replaced by an empty slot.
        TopAppBar(
            title = { Text(text = "") },
            actions = {
                IconButton(onClick = onDismiss) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
        )
        // The branch reads the lambda parameter rather than couponState, so the outgoing content
        // keeps drawing its own old state while it fades out.
        Crossfade(targetState = couponState) {

            when (it) {
                // Input is a singleton state. The typed text lives inside CouponInputContent, so
                // it resets to empty whenever this branch leaves composition and later returns.
                CouponState.Input -> {
                    CouponInputContent(
                        onDismiss,
                        onVerify,
                        isLoading,
                        showHint
                    )
                }

                is CouponState.Verified -> {
                    // Keyed on Unit, the event fires once each time this branch enters composition
                    // and not on recompositions. A new Verified value gets its own crossfade
                    // content and fires the event again.
                    LaunchedEffect(Unit) {
                        AnalyticsEvent.PayConfirm_AddCouponApplied.track()
                    }
                    // Both callbacks are remembered so their identity stays the same across
                    // recompositions. The checkout wrapper is rebuilt only when onCheckout
                    // changes, and the cancel wrapper is built once.
                    CouponResultContent(
                        it.info,
                        remember<(CouponResultInfo) -> Unit>(onCheckout) {
                            { info ->
                                AnalyticsEvent.PayConfirm_AddCouponCanceled.track()
                                onCheckout(info)
                            }
                        },
                        remember<() -> Unit> {
                            {
                                // The event is sent before the sheet starts hiding, so it is
                                // recorded even if the composition goes away during the animation.
                                AnalyticsEvent.PayConfirm_AddCouponCanceled.track()
                                onDismiss()
                            }
                        })
                }
            }
        }
    }
}

/**
 * Collects the coupon code and submits it through onVerify. While isLoading is true, the text
 * field and the verify button are both disabled, which blocks a second submit until the caller
 * clears the flag.
 */
@Composable
fun CouponInputContent(
    onDismiss: () -> Unit,
    onVerify: (text: String) -> Unit,
    isLoading: Boolean = false,
    showHint: Boolean,
) {
    // TextFieldValue keeps the cursor and selection as well as the text. Only .text is passed to
    // onVerify, and it is sent untrimmed.
    var inputText by remember { mutableStateOf(TextFieldValue("")) }

    Column(
        modifier = Modifier
            .padding(16.dp)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_coupon),
            contentDescription = null,
            modifier = Modifier.size(96.dp)
        )
        Spacer(modifier = Modifier.height(36.dp))
        Text(
            text = stringResource(R.string.coupon_input_title),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 28.sp
        )
        Spacer(modifier = Modifier.height(24.dp))

        // The keyboard is ASCII with autocorrect off. Done, Go and Next each submit the current
        // text, so the field submits whatever action key the keyboard shows.
        OutlinedTextField(
            value = inputText,
            onValueChange = { inputText = it },
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize(),
            enabled = !isLoading,
            placeholder = { Text(stringResource(R.string.coupon_input_placeholder)) },
            supportingText = {
                if (showHint) {
                    // The hint is shown exactly when isError is set, so the error colouring and
                    // the message always appear together.
                    Text(
                        text = stringResource(R.string.coupon_error_hint),
                        modifier = Modifier.padding(top = 8.dp),
                        fontSize = 14.sp,
                        lineHeight = 16.sp
                    )
                }
            },
            isError = showHint,
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Ascii,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { onVerify(inputText.text) },
                onGo = { onVerify(inputText.text) },
                onNext = { onVerify(inputText.text) }),
            singleLine = true,
            maxLines = 1,
            shape = MaterialTheme.shapes.medium,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = MaterialTheme.colorScheme.onSurface,
                unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
                focusedContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                unfocusedContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent,
                errorBorderColor = Color.Transparent,
            )
        )
        // The fixed 12dp gap is the minimum space above the buttons. The weighted spacer takes any
        // leftover height and pushes the buttons to the bottom when the column is given more room
        // than it needs.
        Spacer(modifier = Modifier.height(12.dp))
        Spacer(modifier = Modifier.weight(1f))

        // The button is enabled only when not loading and the text has a non-whitespace character.
        // For example, "  " keeps it disabled, while " AB " enables it and is sent as " AB ".
        Button(
            onClick = { onVerify(inputText.text) },
            modifier = Modifier
                .fillMaxWidth(),
            enabled = !isLoading && inputText.text.isNotBlank(),
            shape = MaterialTheme.shapes.medium,
        ) {
            // While loading, the label is swapped for a spinner inside the same button, so the
            // button keeps its place during the request.
            Crossfade(targetState = isLoading) { loading ->
                if (loading) {
                    CircularProgressIndicator()
                } else {
                    Text(stringResource(R.string.coupon_verify))
                }
            }
        }
        Button(
            onClick = onDismiss,
            modifier = Modifier
                .fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
            ),
        ) {
            Text(stringResource(R.string.cancel))
        }
    }
}

/**
 * Shows the verified result: the plan name with its billing period, then the new price against the
 * original price. Checkout hands back the same info object it received.
 */
@Composable
fun CouponResultContent(
    info: CouponResultInfo,
    onCheckout: (CouponResultInfo) -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_coupon),
            contentDescription = null,
            modifier = Modifier.size(96.dp)
        )
        Spacer(modifier = Modifier.height(36.dp))
        Text(
            text = stringResource(R.string.coupon_result_title),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 28.sp
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Any product that is not a YearlySubscription is labelled and priced as monthly.
        val isYearly = info.product is YearlySubscription
        Text(
            text = "${stringResource(R.string.coupon_plan_label)} ${info.product.level.makeDescription().title} " +
                    "(${
                        stringResource(
                            if (isYearly) {
                                R.string.billing_yearly
                            } else {
                                R.string.billing_monthly
                            }
                        )
                    })",
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
        Spacer(modifier = Modifier.height(36.dp))
        // The original price text comes from the product itself. The new price is built from the
        // discount phase's symbol and price, for example symbol "$" and price 4.99 give "$4.99".
        val originalPriceString = info.product.makePriceText()
        // When there is no discount phase, the new price falls back to the original text, so both
        // placeholders show the same amount.
        val newPriceString = info.product.discountPhase?.let {
            "${it.priceSymbol}${it.price}"
        } ?: originalPriceString
        // The format arguments are passed new price first and original second. The yearly and
        // monthly strings must use their placeholders in that order.
        Text(
            text = stringResource(
                if (isYearly) {
                    R.string.coupon_price_yearly
                } else {
                    R.string.coupon_price_monthly
                },
                newPriceString,
                originalPriceString
            ),
            modifier = Modifier
                .padding(horizontal = 64.dp),
            fontSize = 17.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )

        // The weighted spacer pins checkout and cancel to the bottom of the column, as on the
        // input screen.
        Spacer(modifier = Modifier.weight(1f))
        Button(
            onClick = { onCheckout(info) },
            modifier = Modifier
                .fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
        ) {
            Text(stringResource(R.string.checkout))
        }
        Button(
            onClick = onDismiss,
            modifier = Modifier
                .fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
            ),
        ) {
            Text(stringResource(R.string.cancel))
        }
    }
}
