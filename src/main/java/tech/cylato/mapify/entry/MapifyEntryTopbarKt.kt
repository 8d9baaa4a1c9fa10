/*
 * Builds the transparent top app bar for the map entry screen and hands every click back to the
 * caller, except the upgrade button, which opens the paywall itself. On the left, an optional back
 * button sits next to an all-maps button, with a task-state indicator overlaid on that button's
 * corner. On the right are the credits button, an upgrade button and a settings button. Whether
 * the upgrade button shows is derived from the privilege model and quota usage in
 * `CreditsManager`.
 */
package tech.cylato.mapify.entry

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.koin.compose.koinInject
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.aigc.Wallet
import tech.cylato.api.aigc.findActiveSubscription
import tech.cylato.ui.CreditsTab
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.credits.CreditButton
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.summarytask.SummaryState

/**
 * The opt-in is required because the Material 3 `TopAppBar` API is marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapifyEntryTopBar(
    modifier: Modifier = Modifier,
    taskState: SummaryState,
    onAllMapsClick: () -> Unit,
    onDebugGoToLoginClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onBackClick: (() -> Unit)? = null,
) {
    // The title is empty, and both the resting and scrolled container colours are transparent, so
    // the bar's background stays the same when content scrolls beneath it.
    TopAppBar(
        title = EntryTopbarComposables.emptyContent,
        modifier = modifier,
        navigationIcon = {
            // Left: back, all maps and task state
            Row {
                // The back button appears only when the caller supplies a callback, so leaving
                // `onBackClick` null hides it entirely.
                if (onBackClick != null) {
                    IconButton(
                        onClick = onBackClick,
                        content = EntryTopbarComposables.iconButton,
                    )
                }

                // The `Box` lets the task indicator sit over the top-end corner of the all-maps
                // button, inset by the padding, instead of taking its own slot in the row.
                Box {
                    // All Maps
                    IconButton(
                        onClick = onAllMapsClick,
                        content = EntryTopbarComposables.iconLabel,
                    )

                    // Task state icon
                    TaskStateIcon(
                        modifier = Modifier.align(Alignment.TopEnd).padding(end = 4.dp, top = 6.dp),
                        taskState = taskState,
                    )
                }
            }
        },
        actions = {
            CreditButton()

            val paywallLauncher: PaywallLauncher = koinInject()
            val context: Context = LocalContext.current

            // The upgrade entry stays visible unless the user already has an annual Max subscription.
            val showUpgrade by remember {
                // Because `remember` has no keys, the same derived state is kept across
                // recompositions and is re-evaluated only when the state it reads changes.
                derivedStateOf {
                    // Any privilege model other than Max shows the upgrade button without checking
                    // the wallet.
                    if (CreditsManager.privilegeModel != PrivilegeModel.Max) {
                        true
                    } else {
                        val wallet: Wallet? = CreditsManager.quotaUsage.findActiveSubscription()
                        // For Max users, an active wallet whose `subscriptionType` is "yearly"
                        // gives false and hides the button. A "monthly" wallet, or no active
                        // wallet, gives true.
                        !(wallet != null && wallet.subscriptionType == "yearly")
                    }
                }
            }

            if (showUpgrade) {
                // The paywall opens on the subscription tab, tagged with the "homepage_paywall"
                // source.
                IconButton(
                    onClick = {
                        paywallLauncher.launchPaywall(
                            context,
                            source = "homepage_paywall",
                            type = CreditsTab.SUBSCRIPTION,
                        )
                    },
                    content = EntryTopbarComposables.sizedIcon,
                )
            }

            // Settings
            IconButton(
                onClick = onSettingsClick,
                content = EntryTopbarComposables.settingsIcon,
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            scrolledContainerColor = Color.Transparent,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
        ),
    )
}

@Composable
private fun TaskStateIcon(
    modifier: Modifier = Modifier,
    taskState: SummaryState,
) {
    // `Crossfade` fades from the old indicator to the new one whenever `taskState` changes to an
    // unequal value.
    Crossfade(
        targetState = taskState,
        modifier = modifier,
        label = "task",
        content = EntryTopbarComposables.statusIndicator,
    )
}
