/*
 * Chooses and shows one of two credit dialogs for a pending generation. It reads the estimated
 * credit range from DialogueViewModel and compares its upper bound with the credits left in
 * CreditsManager's wallet. Both dialogs ignore back presses and outside taps, so the user must
 * pick a button. Every cancel path runs CancelEditor through the injected UserActionExecutor, and
 * analytics events are logged along the way.
 */
package tech.cylato.ui.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import app.common.ResourceIds
import tech.cylato.ui.CreditRange
import tech.cylato.ui.CreditsTab
import tech.cylato.ui.chat.DialogueViewModel
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.useractions.CancelEditor
import tech.cylato.useractions.GotoPurchase

@Composable
internal fun CreditConsumptionDialog() {
    val viewModel: DialogueViewModel = koinViewModel()
    // A null estimate makes the composable emit nothing and return early, so no dialog is shown
    // and no exposure event is tracked.
    val estimatedCredit = viewModel.creditConsumption ?: return

    // Ask for confirmation only when the remaining credits cover the upper estimate.
    val availableCredit = CreditsManager.let { it.walletAvailable - it.walletUsed }
    // The comparison is strict: with walletAvailable 100 and walletUsed 40, 60 credits remain. A
    // max of 59 shows the confirmation dialog, while a max of 60 shows the insufficient dialog.
    if (availableCredit > estimatedCredit.max) {
        // Keying on Unit fires the exposure event once while this branch stays in composition, not
        // on every recomposition. A switch to the other branch fires that branch's own effect.
        LaunchedEffect(Unit) {
            AnalyticsEvent.large_file_popup_exposure.track(
                "source_page" to (viewModel.generateMode?.eventPropertySourcePage ?: "unknown"),
            )
        }
        // Continuing only calls acknowledgeCreditConsumption on the view model. The dialog itself
        // keeps no state.
        CreditConsumptionAlertDialog(
            estimatedCredit = estimatedCredit,
            onContinue = viewModel::acknowledgeCreditConsumption,
        )
    } else {
        LaunchedEffect(Unit) {
            AnalyticsEvent.insufficient_credits_popup.track()
        }
        CreditInsufficientDialog(estimatedCredit = estimatedCredit)
    }
}

@Composable
private fun CreditConsumptionAlertDialog(estimatedCredit: CreditRange, onContinue: () -> Unit) {
    val executor: UserActionExecutor = koinInject()
    // Even with both dismiss sources turned off, onDismissRequest is still wired to
    // cancelGeneration.
    val properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    // The message builds the range text first by filling {min} and {max}, then puts it in place of
    // {credits}. For example, min 10 and max 20 become "10" and "20" in the range template.
    AlertDialog(
        onDismissRequest = { cancelGeneration(estimatedCredit, executor) },
        confirmButton = {
            Button(
                onClick = {
                    AnalyticsEvent.click_large_file_popup_button.track("continue")
                    AnalyticsEvent.click_continue_generation.track(
                        "estimated_credits" to estimatedCredit.min.toString(),
                    )
                    onContinue()
                },
            ) {
                Text(stringResource(ResourceIds.continueGeneration))
            }
        },
        dismissButton = {
            Button(
                onClick = {
                    cancelGeneration(estimatedCredit, executor)
                },
            ) {
                Text(stringResource(ResourceIds.cancel))
            }
        },
        title = {
            Text(stringResource(ResourceIds.creditConsumptionTitle))
        },
        text = {
            Text(
                text = stringResource(ResourceIds.creditConsumptionMessage).replace(
                    oldValue = "{credits}",
                    newValue = stringResource(ResourceIds.creditRange).replace(
                        oldValue = "{min}",
                        newValue = estimatedCredit.min.toString(),
                    ).replace(
                        oldValue = "{max}",
                        newValue = estimatedCredit.max.toString(),
                    ),
                ),
            )
        },
        properties = properties,
    )
}

/**
 * Shared by the cancel button and the dismiss request. Like the continue event, estimated_credits
 * here reports only the lower bound of the range.
 */
private fun cancelGeneration(estimatedCredit: CreditRange, executor: UserActionExecutor) {
    AnalyticsEvent.click_large_file_popup_button.track("cancel")
    AnalyticsEvent.click_cancel_generation.track(
        "estimated_credits" to estimatedCredit.min.toString(),
    )
    // parametersOf() passes an empty parameter list to the CancelEditor action.
    executor.exec(CancelEditor::class, parametersOf())
}

@Composable
internal fun CreditInsufficientDialog(estimatedCredit: CreditRange) {
    val executor: UserActionExecutor = koinInject()
    val properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    // Here the range text is passed as a format argument to stringResource instead of replacing
    // {credits}. A dismiss request runs CancelEditor without tracking any event, while the cancel
    // button does track one.
    AlertDialog(
        onDismissRequest = {
            executor.exec(CancelEditor::class, parametersOf())
        },
        confirmButton = {
            Button(
                onClick = {
                    AnalyticsEvent.click_get_more_credits_button.track()
                    executor.exec(GotoPurchase::class, parametersOf(CreditsTab.CREDITS))
                    executor.exec(CancelEditor::class, parametersOf())
                },
            ) {
                Text(stringResource(ResourceIds.getMoreCredits))
            }
        },
        dismissButton = {
            Button(
                onClick = {
                    AnalyticsEvent.click_cancel_button.track()
                    executor.exec(CancelEditor::class, parametersOf())
                },
            ) {
                Text(stringResource(ResourceIds.cancel))
            }
        },
        title = {
            Text(stringResource(ResourceIds.creditInsufficientTitle))
        },
        text = {
            Text(
                text = stringResource(ResourceIds.creditInsufficientMessage, stringResource(ResourceIds.creditRange)
                    .replace(
                        oldValue = "{min}",
                        newValue = estimatedCredit.min.toString(),
                    ).replace(
                        oldValue = "{max}",
                        newValue = estimatedCredit.max.toString(),
                    ),
                ),
            )
        },
        properties = properties,
    )
}
