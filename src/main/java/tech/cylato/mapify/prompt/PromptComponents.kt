/*
 * Builds the Compose pieces of a prompt sheet: a layout with a top bar, a bordered content slot,
 * the main action button and an optional footer, plus the option rows placed inside it. Each
 * option row reads and writes state held in MapifyPromptViewModel or PreferencesViewModel, both
 * obtained through Koin, so rows under the same ViewModelStoreOwner share one instance. Access to
 * several choices depends on CreditsManager.privilegeModel. A locked choice stays visible and,
 * when tapped, opens the paywall through PaywallLauncher instead of changing state.
 */
package tech.cylato.mapify.prompt

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.fastForEach
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import credits.R as CreditsR
import icons.R as IconsR
import mapify.R
import net.fenbevo.donut.common.exts.calculateWindowSizeClass as currentWindowSizeClass
import net.fenbevo.donut.common.ui.theme.ExtendsTheme
import net.fenbevo.donut.common.utils.showToast
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import tech.cylato.api.aigc.Complexity
import tech.cylato.api.aigc.LanguageCode
import tech.cylato.api.aigc.ModelV3
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.aigc.getLabelResId
import tech.cylato.api.aigc.toResourceId
import tech.cylato.ui.CreditsTab
import tech.cylato.ui.DropdownMenuOption
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.credits.CreditButton
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.preferences.MapifyFeature
import tech.cylato.ui.preferences.PreferencesViewModel
import widgets.DetailedModeBadge

/**
 * Uses the available width to pick between two arrangements. Narrow: the top bar carries the
 * credits button and the action button fills the width. Wide: the top bar drops the credits button
 * and MapifyButton shows a credits counter beside a fixed-width action button. The content slot
 * receives a full-width modifier with a 1dp border in shapes.large, plus that same shape, so
 * callers can clip or fill to match the border.
 */
@Composable
fun PromptLayout(
    title: String,
    onClose: (() -> Unit)?,
    isPending: Boolean,
    isDetailedMode: Boolean = false,
    isActionEnabled: Boolean,
    onActionClick: () -> Unit,
    content: @Composable ColumnScope.(modifier: Modifier, shape: Shape) -> Unit,
    footer: @Composable ColumnScope.() -> Unit = {}
) {
    BoxWithConstraints {
        // For example, a 360dp-wide portrait phone is narrow, while a 600dp tablet pane is wide.
        val isWide = maxWidth > 420.dp
        Column(Modifier.fillMaxSize()) {
            // The credits shortcut only sits in the top bar on narrow layouts
            PromptTopBar(title, !isWide, onClose)
            val windowSizeClass = currentWindowSizeClass()
            // On a compact-height window the vertical padding drops from 16dp to 0 and the gap
            // between children from 16dp to 4dp, leaving more room for the content.
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = if (windowSizeClass.heightSizeClass == WindowHeightSizeClass.Compact) 0.dp else 16.dp
                    )
                    .animateContentSize(),
                verticalArrangement = Arrangement.spacedBy(
                    if (windowSizeClass.heightSizeClass == WindowHeightSizeClass.Compact) 4.dp else 16.dp
                )
            ) {
                content(
                    Modifier
                        .fillMaxWidth()
                        .border(1.dp, ExtendsTheme.buttonBorder, MaterialTheme.shapes.large),
                    MaterialTheme.shapes.large
                )
                // The action button is enabled only when isActionEnabled is true; it is passed on
                // as shouldShowBorder.
                MapifyButton(
                    isPending = isPending,
                    lockScreenOrientation = isWide,
                    isDetailedMode = isDetailedMode,
                    shouldShowBorder = isActionEnabled,
                    onClick = onActionClick
                )
                // The footer defaults to an empty lambda, so callers without extra rows may omit
                // it.
                footer()
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PromptTopBar(title: String, showCredits: Boolean, onClose: (() -> Unit)?) {
    // Shorter bar when the window height is compact
    val height = if (currentWindowSizeClass().heightSizeClass == WindowHeightSizeClass.Compact) 48.dp else 64.dp
    // A transparent container lets the bar show whatever background the sheet has behind it.
    val colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color.Transparent)
    CenterAlignedTopAppBar(
        title = { Text(title) },
        navigationIcon = {
            if (showCredits) {
                // Shown only when the caller asks for credits, which PromptLayout does on narrow
                // widths.
                CreditButton(Modifier.padding(start = 8.dp))
            }
        },
        actions = {
            if (onClose != null) {
                // The close action appears only when onClose is non-null, so a sheet that cannot
                // be dismissed from here shows no icon.
                IconButton(onClick = onClose) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        },
        expandedHeight = height,
        colors = colors
    )
}

@Composable
fun MapifyButton(
    modifier: Modifier = Modifier,
    isPending: Boolean,
    lockScreenOrientation: Boolean,
    isDetailedMode: Boolean = false,
    shouldShowBorder: Boolean,
    onClick: () -> Unit
) {
    // Both buttons sit in one Box. The Button is declared later, so it draws on top of the
    // start-aligned TextButton. When it fills the width, it covers the TextButton, whose content
    // is empty in that case.
    Box(modifier.fillMaxWidth()) {
        val paywallLauncher = koinInject<PaywallLauncher>()
        val context = LocalContext.current
        // Tapping the counter area opens the paywall on the credits tab with "prompt" as the
        // source.
        TextButton(
            onClick = { paywallLauncher.launchPaywall(context, "prompt", CreditsTab.CREDITS) },
            modifier = Modifier
                .padding(start = 4.dp)
                .align(Alignment.CenterStart),
            colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.onSurfaceVariant)
        ) {
            // The counter is shown only in the wide arrangement, where the action button is 180dp
            // wide and leaves room at the start.
            if (lockScreenOrientation) {
                Column {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painterResource(CreditsR.drawable.ic_credits),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp)
                        )
                        // Previews show a fixed sample instead of the live credits
                        val credits = if (LocalInspectionMode.current) {
                            "10/200"
                        } else {
                            // Uses the first configured locale, so the decimal separator follows
                            // the user's locale.
                            val locale = LocalContext.current.resources.configuration.locales[0]
                            // Shows the remaining balance with one decimal, followed by "/" and
                            // the available total. For example, 200 available and 37.5 used shows
                            // 162.5 before the slash.
                            String.format(
                                locale,
                                "%.1f",
                                CreditsManager.walletAvailable - CreditsManager.walletUsed
                            ) + "/" + CreditsManager.walletAvailable
                        }
                        Text(credits, fontSize = 12.sp)
                    }
                }
            }
        }
        // Disabled while pending, so a second tap cannot fire onClick before the current request
        // finishes.
        Button(
            onClick = onClick,
            modifier = (if (lockScreenOrientation) Modifier.width(180.dp) else Modifier.fillMaxWidth())
                .align(Alignment.CenterEnd),
            enabled = shouldShowBorder && !isPending,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
        ) {
            // The spinner sits before the label and uses onPrimary so it stays visible on the
            // primary container.
            if (isPending) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(20.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 3.dp,
                    strokeCap = StrokeCap.Round
                )
            }
            // Remembered on every composition, not only while pending, so the remember call keeps
            // a stable position. Each sweep takes 1800ms after a 400ms delay, restarts, and is
            // tilted 5 degrees. ShimmerBounds.View limits the effect to the label's own bounds.
            val shimmerInstance = rememberShimmer(
                shimmerBounds = ShimmerBounds.View,
                theme = defaultShimmerTheme.copy(
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 1800, delayMillis = 400, easing = LinearEasing),
                        repeatMode = RepeatMode.Restart
                    ),
                    rotation = 5f
                )
            )
            Text(
                text = stringResource(CreditsR.string.mapify_button_text),
                modifier = if (isPending) Modifier.shimmer(shimmerInstance) else Modifier
            )
            if (isDetailedMode) {
                // Lifted 5dp so the badge sits slightly above the label's baseline.
                DetailedModeBadge(Modifier.offset(y = (-5).dp))
            }
        }
    }
}

/**
 * Toggle row for including transcript timestamps. Below Pro, it shows a lock icon and a dimmed
 * title. The switch still reflects the view model value and stays enabled, so a tap reaches
 * onCheckedChange. That handler writes the new value only for Pro and above; otherwise it opens
 * the subscription tab with source "youtube" and leaves the value unchanged.
 */
@Composable
fun IncludeTimestampOption() {
    val promptViewModel = koinViewModel<MapifyPromptViewModel>()
    // Compares with PrivilegeModel's ordering, so every level at or above Pro counts as Pro.
    val isPro = CreditsManager.privilegeModel >= PrivilegeModel.Pro
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .clip(MaterialTheme.shapes.medium)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!isPro) {
            Icon(
                painterResource(IconsR.drawable.ic_lock),
                contentDescription = "",
                modifier = Modifier.padding(end = 8.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
        // Weight 1f lets the title take the leftover width and pushes the switch to the end. The
        // 128dp minimum keeps the title readable beside the lock icon.
        Column(
            Modifier
                .widthIn(min = 128.dp)
                .weight(1f, fill = true)
        ) {
            Text(
                text = stringResource(R.string.mapify_sheet_create_include_timestamp_title),
                color = LocalContentColor.current.copy(alpha = if (!isPro) 0.68f else 1f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
        val paywallLauncher = koinInject<PaywallLauncher>()
        val context = LocalContext.current
        Switch(
            checked = promptViewModel.includeTranscriptTimestamps,
            onCheckedChange = { checked ->
                if (isPro) {
                    promptViewModel.includeTranscriptTimestamps = checked
                } else {
                    // Timestamps need Pro, so open the subscription page instead
                    paywallLauncher.launchPaywall(context, "youtube", CreditsTab.SUBSCRIPTION)
                }
            }
        )
    }
}

/**
 * The getter is composable because it reads MaterialTheme, which only works inside composition.
 * Each read builds a new TextStyle from the current color scheme.
 */
val optionGroupTitleStyle: TextStyle
    @Composable get() = TextStyle(
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )

/**
 * Toggle row for web access, with its state held in PreferencesViewModel. While that view model
 * has a running job and its selected item is WEB_ACCESS, the row is disabled: the title dims, a
 * small spinner appears and the switch ignores taps. The lock icon is shown below Pro, but the
 * switch's enabled state depends only on the pending job.
 */
@Composable
fun WebSearchOption(modifier: Modifier = Modifier) {
    val preferences = koinViewModel<PreferencesViewModel>()
    // Locked while the web access setting is being synced
    val enabled = !(preferences.hasJob() && preferences.getSelectedItem() == MapifyFeature.WEB_ACCESS)
    val isPro = CreditsManager.privilegeModel >= PrivilegeModel.Pro
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .clip(MaterialTheme.shapes.medium)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!isPro) {
            Icon(
                painterResource(IconsR.drawable.ic_lock),
                contentDescription = "",
                modifier = Modifier.padding(end = 8.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
        Column(
            Modifier
                .widthIn(min = 128.dp)
                .weight(1f, fill = true)
        ) {
            Text(
                text = stringResource(R.string.mapify_sheet_create_web_search_title),
                color = LocalContentColor.current.copy(alpha = if (!enabled) 0.68f else 1f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // The spinner shows only while the web access change is in progress and disappears when
        // the job ends.
        if (!enabled) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(12.dp),
                strokeWidth = 2.dp,
                strokeCap = StrokeCap.Round
            )
        }
        Switch(
            checked = preferences.isWebAccessEnabled(),
            onCheckedChange = { checked -> preferences.toggleWebAccess(checked) },
            enabled = enabled
        )
    }
}

/**
 * Dropdown of every LanguageCode in declaration order, showing the current language as its value.
 * Picking an entry writes it to the view model and closes the menu; no entry is locked.
 */
@Composable
fun LanguageOption() {
    val promptViewModel = koinViewModel<MapifyPromptViewModel>()
    DropdownMenuOption(
        name = stringResource(R.string.mapify_sheet_create_prompt_language_title),
        value = stringResource(promptViewModel.language.toResourceId())
    ) { dismiss ->
        LanguageCode.entries.fastForEach { code ->
            DropdownMenuItem(
                text = { Text(stringResource(code.toResourceId())) },
                onClick = {
                    promptViewModel.language = code
                    dismiss()
                }
            )
        }
    }
}

/**
 * Dropdown of every Complexity. Below Starter, every level except Medium is dimmed to 0.68 alpha
 * and carries a lock icon. Tapping a locked level shows a toast and opens the paywall without
 * changing the setting; any other tap goes through updateComplexity. The menu closes in both
 * cases.
 */
@Composable
fun ComplexityOption() {
    val promptViewModel = koinViewModel<MapifyPromptViewModel>()
    val preferences = koinViewModel<PreferencesViewModel>()
    val paywallLauncher = koinInject<PaywallLauncher>()
    val context = LocalContext.current
    DropdownMenuOption(
        name = stringResource(R.string.mapify_sheet_create_complexity_title),
        value = stringResource(promptViewModel.complexity.getLabelResId())
    ) { dismiss ->
        Complexity.entries.fastForEach { complexity ->
            // Below Starter only the medium complexity is available
            val locked = CreditsManager.privilegeModel < PrivilegeModel.Starter && complexity != Complexity.Medium
            DropdownMenuItem(
                text = {
                    Text(
                        text = stringResource(complexity.getLabelResId()),
                        color = if (locked) LocalContentColor.current.copy(alpha = 0.68f) else Color.Unspecified
                    )
                },
                onClick = {
                    if (locked) {
                        context.showToast(R.string.not_enough_credit_desc)
                        paywallLauncher.launchPaywall(
                            context,
                            promptViewModel.generateMode?.eventPropertySourcePage ?: "unknown"
                        )
                    } else {
                        // Passes updateSetting as a function reference, so the prompt view model
                        // can write to preferences without holding a reference to
                        // PreferencesViewModel.
                        promptViewModel.updateComplexity(context, complexity, preferences::updateSetting)
                    }
                    dismiss()
                },
                modifier = Modifier.defaultMinSize(minWidth = 180.dp),
                trailingIcon = {
                    if (locked) {
                        Icon(
                            painterResource(IconsR.drawable.ic_lock),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp)
                        )
                    }
                }
            )
        }
    }
}

/**
 * Dropdown of every ModelV3. Instant is always open; every other model needs at least
 * initialModel, which defaults to Pro. For example, with initialModel Starter, a Starter user may
 * pick any model, while a user below Starter may pick only Instant. Locked entries get a lock icon
 * but are not dimmed. The selected model's label is drawn in the primary color instead.
 */
@Composable
fun QualityOption(
    initialModel: PrivilegeModel = PrivilegeModel.Pro
) {
    val promptViewModel = koinViewModel<MapifyPromptViewModel>()
    val preferences = koinViewModel<PreferencesViewModel>()
    val paywallLauncher = koinInject<PaywallLauncher>()
    val context = LocalContext.current
    DropdownMenuOption(
        name = stringResource(R.string.mapify_sheet_create_quality_menu_title),
        value = stringResource(promptViewModel.model.getLabelResId())
    ) { dismiss ->
        ModelV3.entries.fastForEach { model ->
            // Models other than Instant need at least the given privilege
            val locked = CreditsManager.privilegeModel < initialModel && model != ModelV3.Instant
            DropdownMenuItem(
                text = {
                    Text(
                        text = stringResource(model.getLabelResId()),
                        color = if (promptViewModel.model == model) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            Color.Unspecified
                        }
                    )
                },
                onClick = {
                    if (locked) {
                        // Same locked path as complexity: a toast, then the paywall with the
                        // generate mode's source page; the model stays unchanged.
                        context.showToast(R.string.not_enough_credit_desc)
                        paywallLauncher.launchPaywall(
                            context,
                            promptViewModel.generateMode?.eventPropertySourcePage ?: "unknown"
                        )
                    } else {
                        // Unlocked picks go through updateModel, which also receives the
                        // preferences writer.
                        promptViewModel.updateModel(context, model, preferences::updateSetting)
                    }
                    dismiss()
                },
                modifier = Modifier.defaultMinSize(minWidth = 180.dp),
                trailingIcon = {
                    if (locked) {
                        Icon(
                            painterResource(IconsR.drawable.ic_lock),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp)
                        )
                    }
                }
            )
        }
    }
}

/**
 * Groups option rows in a Surface with the same large shape and 1dp border as PromptLayout's
 * content slot, so both match visually. The options lambda runs in a Column, so rows stack
 * vertically inside 8dp top and bottom padding.
 */
@Composable
fun OptionsGroup(
    modifier: Modifier = Modifier,
    options: @Composable ColumnScope.() -> Unit
) {
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        border = BorderStroke(1.dp, ExtendsTheme.buttonBorder)
    ) {
        Column(Modifier.padding(vertical = 8.dp)) {
            options()
        }
    }
}
