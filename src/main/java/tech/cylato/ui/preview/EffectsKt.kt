/*
 * Shows a one-time alert when the user's trial wallet has run out of credits, and refreshes
 * credits and settings when the sign-in state changes. UpdateSettingsAndQuotaEffects reads the
 * account flag and the current quota usage from CreditsManager as effect keys, so a change in
 * either relaunches the matching effect. The quota effect finds the trial wallet, builds an
 * identifier for it and checks a stored preference collection of identifiers already alerted. Only
 * an unseen identifier sets the dialog state, tracks an analytics event and is added to that
 * preference, so TrialCreditExhaustedDialog appears once per wallet.
 */
package tech.cylato.ui.preview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.PreferenceKeys
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import app.common.ResourceIds
import androidx.compose.ui.res.stringResource
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.aigc.toWireName
import tech.cylato.ui.credits.CreditRepository
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.credits.PlanMapper.toPlan
import tech.cylato.ui.login.LoginActions
import tech.cylato.ui.preferences.PreferencesViewModel

/**
 * The confirm button and a dismiss request both just call onDismiss; only PrivilegeModel.Max gets
 * the Max message, and every other model gets the generic text.
 */
@Composable
public fun TrialCreditExhaustedDialog(privilegeModel: PrivilegeModel, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(onClick = { onDismiss() }, modifier = Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.medium, colors = ButtonDefaults.textButtonColors(containerColor = MaterialTheme.colorScheme.primary), content = {
                Text(text = stringResource(ResourceIds.ok))
            })
        },
        title = {
            Text(text = stringResource(ResourceIds.trialCreditExhaustedTitle))
        },
        text = {
            Text(text = stringResource(if (privilegeModel == PrivilegeModel.Max) ResourceIds.trialCreditExhaustedMax else ResourceIds.trialCreditExhausted))
        },
        containerColor = MaterialTheme.colorScheme.surface
    )
}

@Composable
public fun UpdateSettingsAndQuotaEffects() {
    val vm: PreferencesViewModel = koinViewModel()
    val quotaUpdater: CreditRepository = koinInject()
    val signInStateProvider: LoginActions = koinInject()

    // Read during composition so that a change in account state relaunches the effect below, which
    // checks again before refreshing credits and then loading settings.
    val hasAccount = signInStateProvider.hasAccount()
    LaunchedEffect(hasAccount) {
        if (signInStateProvider.hasAccount()) {
            quotaUpdater.refresh()
            vm.loadSettings()
        }
    }

    // Holds the privilege model of the exhausted wallet: a non-null value shows the dialog, and
    // dismissing it resets the value to null.
    var showTrialCreditExhaustedDialog by remember { mutableStateOf<PrivilegeModel?>(null) }

    showTrialCreditExhaustedDialog?.let { privilegeModel ->
        TrialCreditExhaustedDialog(privilegeModel) {
            showTrialCreditExhaustedDialog = null
        }
    }

    val quotaUsage2 = CreditsManager.quotaUsage
    LaunchedEffect(quotaUsage2) {
        val quotaUsage3 = CreditsManager.quotaUsage
        if (quotaUsage3 != null) {
            // Only the first wallet of type trial-subscription is considered, and only when its
            // remaining credits are exactly zero.
            val trialWallet = quotaUsage3.wallets.find { wallet ->
                wallet.type == "trial-subscription"
            }
            if (trialWallet != null && trialWallet.remainingCredits == 0.0f) {
                val createdAt = trialWallet.createdAt
                val wireName = trialWallet.privilegeModel.toWireName()
                val subscriptionType = trialWallet.subscriptionType
                // For example, createdAt 100, wire name m and subscription type s give 100_m_s, so
                // a trial wallet with a different creation time gets its own dialog.
                val identifier = "${createdAt}_${wireName}_${subscriptionType}"

                // Identifiers of exhausted trial wallets whose dialog was already shown
                val preferenceKey = PreferenceKeys.walletTrialExhausted
                val storedKey = preferenceKey.key
                val defaultValues = preferenceKey.default
                // Blocks until the first preferences snapshot arrives; a missing key or a failed
                // read falls back to the default collection.
                val existingValues = runBlocking {
                    runCatching {
                        Preference.data.first()[storedKey] ?: defaultValues
                    }.onFailure {
                        Logging.getLogger("Preference").error("Failed to get " + storedKey.name, it)
                    }.getOrDefault(defaultValues)
                }

                // A stored identifier means the dialog was already shown for this wallet, so the
                // effect stops here.
                if (existingValues.contains(identifier)) {
                    return@LaunchedEffect
                }

                showTrialCreditExhaustedDialog = trialWallet.privilegeModel

                // An empty property is sent when toPlan returns null.
                AnalyticsEvent.Trial_CreditNotEnoughShow.track(
                    toPlan(trialWallet.privilegeModel)?.eventPropertyName ?: ""
                )

                // The identifier is added to the stored collection, so later quota changes for
                // this wallet stop at the check above.
                val newValues = existingValues + identifier
                val keyToSet = PreferenceKeys.walletTrialExhausted.key
                // The write runs in DiskCoroutines.scope instead of the effect's scope, so leaving
                // composition does not cancel it. A failed write is only logged.
                DiskCoroutines.scope.launch {
                    DiskCoroutines.withDisk {
                        runCatching {
                            Preference.edit { preferences ->
                                preferences[keyToSet] = newValues
                            }
                        }.onFailure {
                            Logging.getLogger("Preference").error("Failed to set " + keyToSet.name + " with " + newValues, it)
                        }
                    }
                }
            }
        }
    }
}
