/*
 * Shows the app's snackbars with Material 3 and suspends callers until each one is resolved.
 * showSnackbar and showActionSnackbar wrap a message in SimpleSnackbarVisuals and pass it to
 * awaitSnackbarResult. That function waits on the host state and routes the result to an action
 * callback or a dismiss callback. MapifySnackbar draws one SnackbarData, with an optional icon and
 * progress when the visuals are also a DrawerItem. SnackBarProgressIndicator draws that progress
 * either inside the action button or beside the message, never in both places.
 */
package tech.cylato.ui

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.AppContext
import net.fenbevo.donut.common.exts.RemoveMinimumEnforcement as removeMinimumEnforcement
import net.fenbevo.donut.common.ui.theme.CylatoTheme
import net.fenbevo.donut.common.ui.theme.ExtendsTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lays out one snackbar: a row with the icon and message, plus an optional action button and close
 * icon. Both buttons report through snackbarData, which resumes the suspended showSnackbar call
 * with ActionPerformed or Dismissed.
 */
@Composable
fun MapifySnackbar(modifier: Modifier = Modifier, snackbarData: SnackbarData) {
    val visuals = snackbarData.visuals
    // Visuals without their own styling fall back to the default item
    val drawerItem = (visuals as? DrawerItem) ?: HiddenDrawerItem.INSTANCE
    CylatoTheme(false) {
        Snackbar(
            modifier = modifier.navigationBarsPadding().padding(bottom = 24.dp),
            action = {
                val actionLabel = visuals.actionLabel
                if (actionLabel != null) {
                    removeMinimumEnforcement {
                        // The button has no end padding when a close icon follows it, and 12 dp
                        // from the edge when there is none. Its height is at least 32 dp even
                        // though its vertical padding is only 2 dp.
                        Button(
                            onClick = snackbarData::performAction,
                            modifier = Modifier
                                .padding(end = if (visuals.withDismissAction) 0.dp else 12.dp)
                                .heightIn(min = 32.dp),
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.8f),
                            ),
                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 2.dp),
                        ) {
                            // A spinner goes before the label with a 4 dp gap, so progress and the
                            // action share one button.
                            if (drawerItem.isVisible) {
                                drawerItem.SnackBarProgressIndicator()
                                Spacer(Modifier.width(4.dp))
                            }
                            // Labels wider than 80 dp wrap onto more lines. The explicit 18 sp
                            // line height overrides the 24 sp in snackActionTextStyle, because
                            // Text merges its parameters over the style.
                            Text(
                                text = actionLabel,
                                modifier = Modifier.widthIn(max = 80.dp),
                                color = MaterialTheme.colorScheme.onPrimary,
                                textAlign = TextAlign.Center,
                                lineHeight = 18.sp,
                                style = snackActionTextStyle(),
                            )
                        }
                    }
                }
            },
            dismissAction = {
                if (visuals.withDismissAction) {
                    // Dismissing here resumes the waiting caller with Dismissed, the same result a
                    // timeout gives.
                    IconButton(onClick = snackbarData::dismiss) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
            },
            shape = MaterialTheme.shapes.medium,
            containerColor = ExtendsTheme.brandSecondary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val iconRes = drawerItem.iconRes
                // A null iconRes draws no icon. Color.Unspecified keeps the image's own colors
                // instead of tinting it with contentColor.
                if (iconRes != null) {
                    Icon(painterResource(iconRes), contentDescription = null, tint = Color.Unspecified)
                }
                // The progress is shown inside the action button when there is one
                if (visuals.actionLabel == null && drawerItem.isVisible) {
                    drawerItem.SnackBarProgressIndicator()
                }
                Text(
                    text = visuals.message,
                    modifier = Modifier.padding(vertical = 8.dp).padding(end = 8.dp),
                    style = snackTextStyle(),
                )
            }
        }
    }
}

/**
 * Draws a 12 dp spinner. When weight is set it is a determinate arc, so 0.25 fills a quarter of
 * the circle. When weight is null it spins endlessly.
 */
@Composable
fun DrawerItem.SnackBarProgressIndicator() {
    if (weight != null) {
        CircularProgressIndicator(
            progress = { weight ?: 0.0f },
            modifier = Modifier.size(12.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp,
            strokeCap = StrokeCap.Round,
        )
    } else {
        CircularProgressIndicator(
            modifier = Modifier.size(12.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp,
            strokeCap = StrokeCap.Round,
        )
    }
}

@Composable
private fun snackActionTextStyle(): TextStyle =
    TextStyle(fontSize = 14.sp, fontWeight = FontWeight(500), lineHeight = 24.sp)

@Composable
private fun snackTextStyle(): TextStyle =
    TextStyle(fontSize = 14.sp, fontWeight = FontWeight(400), lineHeight = 18.sp)

/**
 * With a null action label the action branch never runs, so onDismiss runs only when the snackbar
 * is dismissed or its duration ends.
 */
suspend fun SnackbarHostState.showSnackbar(
    message: String,
    onDismiss: () -> Unit = {},
    duration: SnackbarDuration = SnackbarDuration.Long,
) {
    awaitSnackbarResult(SimpleSnackbarVisuals(message, null, duration), onDismiss) { onDismiss() }
}

/**
 * Maps the tapped action to a paywall, history or bug report step and then calls onDismiss. This
 * way onDismiss runs whether the user acts or dismisses.
 */
suspend fun SnackbarHostState.showActionSnackbar(
    context: Context,
    paywallLauncher: PaywallLauncher,
    message: String,
    uiAction: UiAction? = null,
    onDismiss: () -> Unit = {},
    duration: SnackbarDuration = SnackbarDuration.Long,
) {
    val actionLabel = if (uiAction != null) {
        // The label is resolved against the application context, not the passed context. With no
        // uiAction the label is null and no button is drawn.
        uiAction.getActionLabel(AppContext.appContext!!)
    } else {
        null
    }
    awaitSnackbarResult(SimpleSnackbarVisuals(message, actionLabel, duration), onDismiss) {
        // The cast runs each time the action fires, so context must be a ComponentActivity. The
        // view model itself is resolved lazily, only when the CONTACT_US branch reads it.
        val bugReportViewModel by (context as ComponentActivity).viewModel<BugReportViewModel>()
        when (uiAction) {
            null -> {}
            UiAction.UPGRADE -> paywallLauncher.launchPaywall(context, "generate_error")
            // Both actions open the same history screen.
            UiAction.VIEW_HISTORY, UiAction.VIEW_TASKS -> paywallLauncher.openHistory(context)
            UiAction.CONTACT_US -> bugReportViewModel.sendBugReport(context, "Code 60036")
        }
        onDismiss()
    }
}

/** Shows the snackbar and runs [onAction] only if it was performed on a visible action, else [onDismiss]. */
suspend fun SnackbarHostState.awaitSnackbarResult(
    visuals: SnackbarVisuals,
    onDismiss: () -> Unit = {},
    onAction: () -> Unit,
) {
    // Suspends until this snackbar has been shown and has ended. Snackbars queued earlier on the
    // same host are shown first.
    when (showSnackbar(visuals)) {
        SnackbarResult.ActionPerformed -> {
            // An ActionPerformed result with a null label is ignored, so neither callback runs in
            // that case.
            if (visuals.actionLabel != null) {
                onAction()
            }
        }
        // Dismissed covers both the close icon and the duration running out.
        SnackbarResult.Dismissed -> onDismiss()
    }
}
