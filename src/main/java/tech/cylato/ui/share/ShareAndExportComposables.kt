/*
 * Holds composable slot lambdas for a share-and-export sheet: a drag-handle top bar, a button
 * label, a padded content slot and a tab selector. The export option list draws one row per
 * ExportKind in enum order. Each row's lock state comes from comparing
 * CreditsManager.privilegeModel with PrivilegeModel.Starter. A tap first records an analytics
 * event, then either sends a locked user to purchase or hands the kind to ExportController.
 * scrollableContent places that list in a large-shaped Surface under a 16dp spacer.
 */
package tech.cylato.ui.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.utils.showLongToast
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import app.common.ResourceIds
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.ui.history.DragHandle
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.share.card.ShareCardPanelContent
import tech.cylato.useractions.GotoPurchase

@Suppress("LongMethod", "MagicNumber")
object ShareAndExportComposables {

    val topBarSlot: @Composable () -> Unit = { DragHandle() }

    val exportButtonLabel: @Composable () -> Unit =
        {
            Text(
                stringResource(ResourceIds.shareAndExport),
            )
        }

    /**
     * Forwards the padding the host gives this slot to ShareAndExportContent.
     */
    val paddingSlot: @Composable (PaddingValues) -> Unit =
        { padding -> ShareAndExportContent(paddingValues = padding) }

    /**
     * Tab 0 shows the share card panel, tab 1 sharing and tab 2 exporting; any other index draws
     * nothing.
     */
    val tabSelector: @Composable (Int) -> Unit =
        { selectedTabIndex ->
            when (selectedTabIndex) {
                0 -> ShareCardPanelContent()
                1 -> ShareContent()
                2 -> ExportContent()
                else -> Unit
            }
        }

    private val headerSection: @Composable () -> Unit =
        {
            Box(
                    modifier = Modifier
                            .background(MaterialTheme.colorScheme.surface),
            ) {
                ShareAndExportContent(
                    paddingValues = PaddingValues(),
                )
            }
        }

    private val footerSection: @Composable () -> Unit =
        {
            Box(modifier = Modifier.background(MaterialTheme.colorScheme.surface)) {
                ShareContent()
            }
        }

    val exportOptionsList: @Composable () -> Unit =
        {
            Column {
                // Both dependencies are resolved inside the Column, so each composition of this
                // list asks Koin for the executor and the view model.
                val userActionExecutor = koinInject<UserActionExecutor>()
                val exportController: ExportController = koinViewModel()

                // remember has no keys, so this lambda is built once and keeps the executor and
                // controller captured at first composition.
                val handleExport: (locked: Boolean, kind: ExportKind) -> Unit =
                    remember {
                        { locked: Boolean, kind: ExportKind ->
                            when (kind) {
                                // Every tap is tracked before the lock check, so locked taps are
                                // counted too.
                                ExportKind.Png -> AnalyticsEvent.Save_image.track()
                                ExportKind.Svg -> AnalyticsEvent.Save_svg.track()
                                ExportKind.Markdown -> AnalyticsEvent.Save_markdown.track()
                                ExportKind.Fenbevo -> AnalyticsEvent.Save_fenbevo.track()
                                ExportKind.Pdf -> AnalyticsEvent.Save_pdf.track()
                            }
                            when {
                                // Locked is tested before kind, so a locked row never reaches
                                // export; for example, Svg below Starter shows the toast and runs
                                // GotoPurchase with the parameter "export".
                                locked -> {
                                    showLongToast(ResourceIds.exportLocked)
                                    userActionExecutor.exec(GotoPurchase::class, parametersOf("export"))
                                }

                                kind == ExportKind.Png -> {
                                    // This relies on PrivilegeModel's ordering, which is the same
                                    // comparison that computes locked below.
                                    val isStarterPlanOrHigher =
                                        CreditsManager.privilegeModel >=
                                            PrivilegeModel.Starter
                                    // Png is never locked, so below Starter it still exports, with
                                    // true as the second argument; at Starter or above it passes
                                    // false.
                                    exportController.export(ExportKind.Png, !isStarterPlanOrHigher)
                                }

                                else -> {
                                    // Svg, Markdown, Fenbevo and Pdf reach this branch only when
                                    // unlocked, and they use the single-argument export.
                                    exportController.export(kind)
                                }
                            }
                        }
                    }

                // No divider is drawn after the last option.
                val lastKind = ExportKind.entries.last()

                ExportKind.entries.forEach { kind ->
                    // Formats other than Fenbevo and Png need at least the Starter plan.
                    val locked =
                        CreditsManager.privilegeModel <
                            PrivilegeModel.Starter &&
                            kind != ExportKind.Fenbevo &&
                            kind != ExportKind.Png

                    // Keyed on locked and kind, so a row's click lambda is rebuilt only when its
                    // lock state changes.
                    val onClick = remember(locked, kind) { { handleExport(locked, kind) } }

                    ExportOptionItem(
                        kind = kind,
                        locked = locked,
                        onClick = onClick,
                    )

                    // With the five kinds, this draws four hairline dividers between rows.
                    if (kind != lastKind) {
                        HorizontalDivider(thickness = Dp.Hairline)
                    }
                }
            }
        }

    /**
     * Runs in the caller's ColumnScope, so the spacer and surface stack vertically inside the host
     * column.
     */
    val scrollableContent: @Composable ColumnScope.() -> Unit =
        {
            Spacer(modifier = Modifier.height(16.dp))

            Surface(
                shape = MaterialTheme.shapes.large,
                content = exportOptionsList,
            )
        }

    private val previewSection: @Composable () -> Unit =
        {
            Box(modifier = Modifier.background(MaterialTheme.colorScheme.surface)) {
                ExportContent()
            }
        }
}
