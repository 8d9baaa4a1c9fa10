/*
 * Builds a developer settings dialog with a column of switches, an IP field and action buttons.
 * DevScreen shows the dialog while the view model's override flag is on, and clears that flag when
 * the dialog closes. DevContent reads and writes each setting through DevSettingsViewModel, except
 * the usage-warning switch, which goes straight to CreditsManager. The cookie and onboarding
 * buttons act on shared stores (the HTTP cookie store and the preference store) and report back
 * with a toast. Preference writes are launched on the disk coroutine scope, so each click returns
 * before its write finishes.
 */
package tech.cylato.ui.dev

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.PreferenceKeys
import net.fenbevo.donut.common.utils.showLongToast
import network.HttpClients
import org.koin.androidx.compose.koinViewModel
import app.common.ResourceIds
import tech.cylato.ui.chat.ResponsiveDialog
import tech.cylato.ui.credits.CreditsManager
import app.mindmap.model.UsageStatus

/**
 * The column is at least 420 dp tall and otherwise sizes to its content, with its children centred
 * horizontally.
 */
@Composable
private fun DevContent() {
    val model = koinViewModel<DevSettingsViewModel>()
    Column(
        modifier =
            Modifier
                .wrapContentHeight()
                .heightIn(min = 420.dp)
                .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each toggle row gives its label weight 1f, so the label takes the free width and the
            // switch sits at the row's end.
            Text("Bypass Subscribe Function", modifier = Modifier.weight(1f), textAlign = TextAlign.Start)
            Switch(
                checked = model.isBypassSubscribedOnly(),
                onCheckedChange = {
                    model.setBypassSubscribedOnly(it)
                },
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Use remote viewer server", modifier = Modifier.weight(1f), textAlign = TextAlign.Start)
            Switch(
                checked = model.isUseDevServer(),
                onCheckedChange = {
                    model.setUseDevServer(it)
                },
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Mocked worker task", modifier = Modifier.weight(1f), textAlign = TextAlign.Start)
            Switch(
                checked = model.isInsertMockedWorkerTask(),
                onCheckedChange = {
                    model.setInsertMockedWorkerTask(it)
                },
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Mocked usage warning", modifier = Modifier.weight(1f), textAlign = TextAlign.Start)
            // The switch is on whenever CreditsManager.usageStatusOverride is non-null, so its
            // state follows that property rather than any value kept by the view model.
            Switch(
                checked = CreditsManager.usageStatusOverride != null,
                onCheckedChange = {
                    if (it) {
                        // Turning the switch on forces the Warning_Blocked_Powerful status, and
                        // turning it off passes null to updateStatus.
                        CreditsManager.updateStatus(
                            UsageStatus.Warning_Blocked_Powerful,
                        )
                    } else {
                        CreditsManager.updateStatus(null)
                    }
                },
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Viewer IP")
            Spacer(Modifier.weight(1f))
            // The controller can be null when no software keyboard is available, which is why the
            // Done action hides it through a safe call.
            val keyboardController = LocalSoftwareKeyboardController.current
            // Each keystroke goes straight to setRemoteIp with no parsing here, and the Decimal
            // keyboard type is only an input hint.
            OutlinedTextField(
                value = model.remoteIp,
                onValueChange = { model.setRemoteIp(it) },
                placeholder = { Text("IP address") },
                keyboardOptions =
                    KeyboardOptions(
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Done,
                    ),
                keyboardActions =
                    KeyboardActions(
                        onDone = { keyboardController?.hide() },
                    ),
                singleLine = true,
            )
        }
        // Clears the shared HTTP cookie store, login cookies included, so the toast warns that the
        // next server request will come back 401.
        Button(
            onClick = {
                HttpClients.cookieStore().clear()
                showLongToast("成功！已删除登录cookies，下次请求服务器将返回401")
            },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("Clear cookies")
        }

        // Sets lastViewedOnboardingVersion to 0, so onboarding is shown again the next time the
        // main screen opens, as the toast says.
        Button(
            onClick = {
                val key = PreferenceKeys.lastViewedOnboardingVersion.key
                val value = 0
                // Writes the preference off the main thread and logs a failed write
                DiskCoroutines.scope.launch {
                    DiskCoroutines.withDisk {
                        // runCatching keeps a failed edit from escaping the launched coroutine and
                        // only logs the failure. The toast below runs right after launch, so it
                        // shows before the write finishes and even if the write fails.
                        runCatching {
                            Preference.edit { it[key] = value }
                        }.onFailure { e ->
                            Logging.getLogger("Preference").error("Failed to set ${key.name} with $value", e)
                        }
                    }
                }
                showLongToast("下次进入主界面将展示onboarding")
            },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("Restart onboarding")
        }

        // Writes the same key and value as the onboarding button above, and only the toast message
        // differs.
        Button(
            onClick = {
                val key = PreferenceKeys.lastViewedOnboardingVersion.key
                val value = 0
                // Writes the preference off the main thread and logs a failed write
                DiskCoroutines.scope.launch {
                    DiskCoroutines.withDisk {
                        runCatching {
                            Preference.edit { it[key] = value }
                        }.onFailure { e ->
                            Logging.getLogger("Preference").error("Failed to set ${key.name} with $value", e)
                        }
                    }
                }
                showLongToast(ResourceIds.resetDoneMessage)
            },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("Reset first launch")
        }
    }
}

/**
 * Visibility comes entirely from isOverrideEnabled, so the dialog appears only after that flag has
 * been set to true elsewhere.
 */
@Composable
fun DevScreen() {
    val model = koinViewModel<DevSettingsViewModel>()
    // Closing the dialog sets the override flag back to false, and that same flag drives visible.
    ResponsiveDialog(
        title = "Dev Options",
        visible = model.isOverrideEnabled(),
        onClose = {
            model.setOverrideEnabled(false)
        },
    ) {
        DevContent()
    }
}
