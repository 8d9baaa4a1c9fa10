/*
 * Builds the app's settings screen in Jetpack Compose as one scrolling column with these sections
 * in order: account and credits, general options, AI feature switches, about links, and sign-out
 * and account deletion at the bottom. Two helpers draw every row. A block is a rounded Surface
 * with an optional footnote below it, and a cell is a row whose flags can dim it, lock it, bold it
 * or show a spinner. Values are read from view models injected through Koin and from
 * CreditsManager on each composition. The theme row opens a sub-screen by setting the view model's
 * theme mode; showSubScreens watches that mode and resets it to NONE on back.
 */
package tech.cylato.ui.preferences

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import appbar.BackTopBar
import app.common.Domains
import core.R
import net.fenbevo.donut.common.exts.openUrl
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import net.fenbevo.donut.common.ui.theme.DangerRed
import net.fenbevo.donut.common.ui.theme.isDark
import net.fenbevo.donut.common.ui.theme.isDarkEnabled
import net.fenbevo.donut.common.ui.theme.setDark
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.utils.IntentHelper
import net.fenbevo.donut.common.utils.showShortToast
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.ui.BugReportViewModel
import tech.cylato.ui.CreditsTab
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.credits.CreditRepository
import tech.cylato.ui.login.LoginViewModel
import tech.cylato.ui.preferences.PreferencesViewModel.ThemeMode
import tech.cylato.ui.preview.UpdateSettingsAndQuotaEffects
import web.WebPages
import widgets.ScrollableColumn
import widgets.SlideHorizontallyAndFade
import widgets.SwitchCell
import widgets.TopLevelBackBar
import brand.R as BrandR
import icons.R as IconsR

/**
 * Draws the sections in a fixed order with a spacer between groups. Only the bottom safe-drawing
 * inset is padded, so the last rows clear the system navigation bar. The default onBack does
 * nothing, so callers that need the back arrow to work must pass their own.
 */
@Composable
fun settingsContent(onBack: () -> Unit = { }) {
    UpdateSettingsAndQuotaEffects()
    Column(modifier = Modifier.background(MaterialTheme.colorScheme.background).windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom))) {
        BackTopBar(
            title = { Text(text = stringResource(R.string.settings)) },
            onBack = onBack,
        )
        ScrollableColumn(scrollable = true) {
            showAccountSettings(this)
            showBlockDiv()
            showGeneralSettings(this)
            showBlockDiv()
            showAiFeatureSettings(this)
            showBlockDiv()
            showAboutSettings()
            showBottomContent(this)
        }
    }
}

/**
 * The same 26dp gap separates every settings group, including the gap after the about block.
 */
@Composable
private fun showBlockDiv() {
    Spacer(modifier = Modifier.height(26.dp))
}

/**
 * Each flag has its own visible effect. checked makes the title semibold, and enabled marks the
 * row as locked with a lock icon. visible = false dims the title to 68% alpha and turns off taps.
 * selected shows a small spinner before the trailing content.
 */
@Composable
private fun showPreferenceCell(
    modifier: Modifier = Modifier,
    title: String,
    checked: Boolean = false,
    enabled: Boolean = false,
    visible: Boolean = true,
    selected: Boolean = false,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit = { },
) {
    // clip comes before clickable so the ripple stays inside the rounded shape. Rows without an
    // onClick get no clickable modifier at all, so they show no ripple.
    var rowModifier = modifier.fillMaxWidth().heightIn(min = 48.dp).clip(MaterialTheme.shapes.medium)
    if (onClick != null) {
        // Whether taps are allowed follows visible, not enabled. A locked row still takes taps,
        // but onPreferenceCellClick turns the tap into a toast.
        rowModifier = rowModifier.clickable(enabled = visible) { onPreferenceCellClick(enabled, onClick) }
    }
    Row(
        modifier = rowModifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Locked cells show a lock icon before the title
        if (enabled) {
            Icon(
                painter = painterResource(IconsR.drawable.ic_lock),
                contentDescription = "",
                modifier = Modifier.padding(end = 8.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
        // The weight fills all remaining width, with at least 128dp for the text, which keeps the
        // trailing content pushed to the right edge.
        Column(Modifier.widthIn(min = 128.dp).weight(1f, true)) {
            Text(
                text = title,
                color = LocalContentColor.current.copy(alpha = if (visible) 1.0f else 0.68f),
                fontSize = 16.sp,
                fontWeight = if (checked) FontWeight.SemiBold else FontWeight.Normal,
            )
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                )
            }
        }
        // The 12dp spinner sits between the text and the trailing slot.
        if (selected) {
            CircularProgressIndicator(
                modifier = Modifier.padding(end = 8.dp).size(12.dp),
                strokeWidth = 2.dp,
                strokeCap = StrokeCap.Round,
            )
        }
        // Trailing slot for a switch or a value label. It defaults to nothing.
        content()
    }
}

@Composable
private fun showSignInCell(onClick: () -> Unit) {
    showPreferenceBlock(onClick = onClick) {
        showPreferenceCell(title = stringResource(R.string.sign_in))
    }
}

/**
 * Clearing the session goes through onSignOutClick, which also relaunches the app.
 */
@Composable
private fun showSignOutCell() {
    val loginViewModel: LoginViewModel = koinInject()
    val context = LocalContext.current
    showPreferenceBlock(onClick = { onSignOutClick(loginViewModel, context) }) {
        showPreferenceCell(title = stringResource(R.string.sign_out))
    }
}

/**
 * A tinted call-to-action card that is drawn outside any preference block and has its own 16dp/8dp
 * padding.
 */
@Composable
private fun showUpgradeBlock(onClick: () -> Unit) {
    Column(Modifier.padding(16.dp, 8.dp)) {
        Surface(
            onClick = { onClick() },
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.colorScheme.primaryContainer,
        ) {
            Text(text = stringResource(R.string.upgrade), modifier = Modifier.padding(16.dp))
        }
    }
}

/**
 * The Surface is enabled only when onClick is given, so a block holding separately clickable cells
 * does not react as a whole. The optional title is drawn under the card as a footnote.
 */
@Composable
private fun showPreferenceBlock(
    title: String? = null,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(Modifier.padding(horizontal = 16.dp).heightIn(min = 48.dp)) {
        Surface(
            onClick = { onClick?.invoke() },
            modifier = Modifier.fillMaxWidth(),
            enabled = onClick != null,
            shape = MaterialTheme.shapes.large,
        ) {
            Column {
                content()
            }
        }
        // With no title, the block ends at the card and adds no extra height.
        title?.let {
            Text(
                fontSize = 13.sp,
                modifier = Modifier.padding(16.dp, 5.dp),
                text = it,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
                lineHeight = 16.sp,
            )
        }
    }
}

/**
 * Holds the language, theme and general-switch cells in one block, with hairline dividers between
 * them.
 */
@Composable
private fun showGeneralSettings(scope: ColumnScope) {
    val viewModel: PreferencesViewModel = koinViewModel()
    showPreferenceTitle(stringResource(R.string.general))
    val context = LocalContext.current
    // The display row shows the name of the first (primary) locale in the current configuration.
    val locale = LocalConfiguration.current.locales[0]
    showPreferenceBlock {
        showPreferenceCell(
            title = stringResource(R.string.display),
            onClick = { IntentHelper.startActivityWith(context, LanguagesActivity::class.java) { } },
        ) { showLanguageName(locale) }
        showItemDiv()
        // Setting DARK_MODE makes showSubScreens slide in the theme chooser. The value shown on
        // this row comes from labelRes.
        showPreferenceCell(
            title = stringResource(R.string.theme),
            onClick = { viewModel.setThemeMode(ThemeMode.DARK_MODE) },
        ) { showValueText(stringResource(labelRes)) }
        showItemDiv()
        showPreferenceCell(title = stringResource(R.string.general_switch)) { showGeneralSwitchContent(viewModel) }
    }
}

/**
 * The title is uppercased with the current locale so that language-specific case rules apply.
 */
@Composable
fun showPreferenceTitle(title: String) {
    Text(
        modifier = Modifier.padding(32.dp, 7.dp),
        text = title.uppercase(LocalContext.current.resources.configuration.locales[0]),
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 16.sp,
    )
}

/**
 * A true enabled means the feature is locked. The tap shows the pro-feature toast and the cell's
 * own action never runs.
 */
private fun onPreferenceCellClick(enabled: Boolean, onClick: (() -> Unit)?) {
    if (enabled) {
        showShortToast(R.string.pro_feature_locked)
    } else {
        onClick?.invoke()
    }
}

/**
 * Signed-in users see the upgrade card, the account block and possibly a buy-credits cell.
 * Signed-out users only see a sign-in cell.
 */
@Composable
private fun showAccountSettings(scope: ColumnScope) {
    val loginViewModel: LoginViewModel = koinInject()
    val context = LocalContext.current
    val paywallLauncher: PaywallLauncher = koinInject()
    if (loginViewModel.hasAccount()) {
        // The email is preferred as the display name, and the nickname is used only when the email
        // is empty.
        val hasEmail = loginViewModel.getEmail().isNotEmpty()
        val locale = LocalContext.current.resources.configuration.locales[0]
        val quotaUsage = CreditsManager.quotaUsage
        // Recreated whenever quotaUsage changes. It formats the remaining balance over the total
        // available.
        val usage by remember(quotaUsage) {
            derivedStateOf {
                val remainingTokens = CreditsManager.walletAvailable - CreditsManager.walletUsed
                // For example, walletAvailable 100 and walletUsed 12.5 give "87.5/100". %.1f needs
                // a floating-point difference and %d needs an integral walletAvailable, or the
                // format call throws.
                String.format(locale, "%.1f", remainingTokens) +
                        "/" +
                        String.format(locale, "%d", CreditsManager.walletAvailable)
            }
        }

        // Every tier except Max gets the upgrade card.
        if (CreditsManager.privilegeModel != PrivilegeModel.Max) {
            showUpgradeBlock { paywallLauncher.launchPaywall(context, "settings_paywall") }
            showBlockDiv()
        }

        // Tapping anywhere on the account block records the subscribe analytics event and then
        // opens the paywall.
        showPreferenceBlock(onClick = { onSubscribeClick(paywallLauncher, context) }) {
            val name = if (hasEmail) loginViewModel.getEmail() else loginViewModel.getNickname()
            val subtitle = stringResource(R.string.credits_usage, usage)
            showPreferenceCell(
                modifier = Modifier.heightIn(min = 68.dp),
                title = name,
                checked = true,
                subtitle = subtitle.takeIf { CreditsManager.hasSubscription },
                content = { },
            )
        }

        if (!CreditsManager.isTrialSubscriptionOnly &&
            CreditsManager.privilegeModel == PrivilegeModel.Starter ||
            CreditsManager.privilegeModel == PrivilegeModel.Pro
        ) {
            showBlockDiv()
            showBuyCreditsCell { onCreditClick(paywallLauncher, context) }
        }
    } else {
        // The preferences view model is injected only in the signed-out branch, where the sign-in
        // click needs it.
        val viewModel: PreferencesViewModel = koinViewModel()
        showSignInCell { onSignInClick(viewModel, paywallLauncher, context) }
    }
}

private fun onSubscribeClick(
    paywallLauncher: PaywallLauncher,
    context: Context,
) {
    AnalyticsEvent.Settings_subscribe.track()
    paywallLauncher.launchPaywall(context, "settings_paywall")
}

/**
 * Turns the file-to-mind-map setting off before handing over to the sign-in flow.
 */
private fun onSignInClick(
    viewModel: PreferencesViewModel,
    paywallLauncher: PaywallLauncher,
    context: Context,
) {
    viewModel.setFileToMindMapEnabled(false)
    paywallLauncher.launchSignIn(context)
}

/**
 * Uses its own source tag and opens the paywall directly on the credits tab.
 */
private fun onCreditClick(
    paywallLauncher: PaywallLauncher,
    context: Context,
) {
    paywallLauncher.launchPaywall(context, "settings_credit", CreditsTab.CREDITS)
}

@Suppress("ComposableNaming")
@Composable
private fun showValueText(text: String) {
    Text(
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 22.sp,
        text = text
    )
}

/**
 * Each AI feature gets its own block with a footnote. Both cells are locked below the Pro tier and
 * grey out while their setting is being stored.
 */
@Composable
private fun showAiFeatureSettings(scope: ColumnScope) {
    val viewModel: PreferencesViewModel = koinViewModel()
    // Relies on the ordering of PrivilegeModel, so Pro and any higher tier count as having
    // credits.
    val hasCredits = CreditsManager.privilegeModel >= PrivilegeModel.Pro

    showPreferenceBlock(
        title = stringResource(R.string.file_to_mind_map_note) + "\n" +
                stringResource(R.string.ai_features_pro_note),
        content = {
            // Disabled while this feature's setting is being updated
            val checked =
                !(viewModel.isWebAccessStored() && viewModel.getSelectedItem() == MapifyFeature.FILE_TO_MIND_MAP)
            showPreferenceCell(
                title = stringResource(R.string.file_to_mind_map),
                enabled = !hasCredits,
                visible = checked,
                selected = !checked,
            ) {
                showAiFeatureCellContent(viewModel, hasCredits, checked)
            }
        },
    )
    showBlockDiv()
    showPreferenceBlock(title = stringResource(R.string.web_access_note)) {
        // Same busy check as above, but for the WEB_ACCESS item.
        val checked = !(viewModel.isWebAccessStored() && viewModel.getSelectedItem() == MapifyFeature.WEB_ACCESS)
        showPreferenceCell(
            title = stringResource(R.string.web_access),
            enabled = !hasCredits,
            visible = checked,
            selected = !checked,
        ) {
            // This switch is not gated on credits, only on the busy state.
            showAiVisibilityCellContent(viewModel, checked)
        }
    }
}

/**
 * Account deletion happens on the website. The button opens that page and refreshes the credit
 * repository when the user returns.
 */
@Composable
private fun showAccountDeleteButton(scope: ColumnScope) {
    val viewModel: CreditRepository = koinInject()
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // Plain remembered value, not Compose state. The listener below closes over this local and
    // reads it.
    var refreshed = remember { false }
    TextButton(
        onClick = {
            AnalyticsEvent.Settings_accountdelete.track()
            refreshed = false
            // Refresh the quota once the user comes back from the web page
            lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_RESUME && refreshed) {
                        viewModel.refresh()
                        source.lifecycle.removeObserver(this)
                    }
                }
            })
            context.openUrl("${Domains.baseUrl}/editor?show_settings")
            refreshed = true
        },
        modifier = with(scope) { Modifier.align(Alignment.CenterHorizontally) },
        colors = ButtonDefaults.textButtonColors(contentColor = DangerRed),
        content = { Text(text = stringResource(R.string.delete_account)) }
    )
}

@Composable
private fun showBottomContent(scope: ColumnScope) {
    val loginViewModel: LoginViewModel = koinInject()
    if (loginViewModel.hasAccount()) {
        showSignOutCell()
        showAccountDeleteButton(scope)
    }
    Text(
        text = stringResource(R.string.version) + " 3.4.0 (58)",
        modifier = with(scope) { Modifier.align(Alignment.CenterHorizontally) },
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 12.sp,
    )
    Text(
        text = stringResource(BrandR.string.copyright),
        modifier = with(scope) { Modifier.align(Alignment.CenterHorizontally) },
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 12.sp,
    )
}

/**
 * Draws its own block, so it stands apart from the account block above it.
 */
@Composable
private fun showBuyCreditsCell(onClick: () -> Unit) {
    showPreferenceBlock(onClick = onClick) {
        showPreferenceCell(title = stringResource(R.string.buy_credits))
    }
}

/**
 * A hairline rule inset 16dp on both sides, used between cells within one block.
 */
@Composable
private fun showItemDiv() {
    HorizontalDivider(Modifier.padding(16.dp, 0.dp), thickness = Dp.Hairline)
}

@Composable
private fun showAiFeatureCellContent(
    viewModel: PreferencesViewModel,
    hasCredits: Boolean,
    checked: Boolean,
) {
    // Editable only when the user has credits and the feature is not busy. The shown state is the
    // stored value, not a local one.
    Switch(
        checked = viewModel.isFileToMindMapStored(),
        onCheckedChange = { isChecked -> viewModel.switchModel(isChecked) },
        enabled = hasCredits && checked,
    )
}

@Composable
private fun showAiVisibilityCellContent(viewModel: PreferencesViewModel, checked: Boolean) {
    Switch(
        checked = viewModel.isWebAccessStored(),
        onCheckedChange = { isChecked -> viewModel.toggleWebAccess(isChecked) },
        enabled = checked,
    )
}

@Composable
private fun showGeneralSwitchContent(viewModel: PreferencesViewModel) {
    Switch(
        checked = viewModel.isWebAccessEnabled(),
        onCheckedChange = { isChecked -> viewModel.persistDarkMode(isChecked) },
    )
}

/**
 * Names the locale in its own language, for example Deutsch for German.
 */
@Composable
private fun showLanguageName(locale: java.util.Locale) {
    showValueText(locale.getDisplayName(locale))
}

/**
 * Full-screen theme chooser. The auto switch sits above a clipped group of light and dark cells.
 */
@Composable
private fun showDarkModeScreen() {
    // Pairs each label with the code that is passed to isDark, isDarkEnabled and setDark. Auto
    // uses code 0 below.
    val optionRes = listOf(
        R.string.theme_light to 1,
        R.string.theme_dark to 2,
    )
    val viewModel: PreferencesViewModel = koinViewModel()
    Scaffold(
        topBar = {
            TopLevelBackBar(
                title = stringResource(R.string.display),
                onBack = { viewModel.setThemeMode(ThemeMode.NONE) }
            )
        },
        content = { padding ->
            Column(
                Modifier.padding(padding).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                SwitchCell(
                    titleRes = R.string.theme_auto,
                    checked = isDarkEnabled(0),
                    onClick = {
                        AnalyticsEvent.Settings_themeauto.track()
                        setDark(0)
                    },
                ) { }
                Column(Modifier.clip(MaterialTheme.shapes.medium)) {
                    // Each option records its own analytics event before applying its code.
                    optionRes.forEach { (resId, dark) ->
                        val onCheckedChange = {
                            if (dark == 1) {
                                AnalyticsEvent.Settings_themelight.track()
                            } else if (dark == 2) {
                                AnalyticsEvent.Settings_themedark.track()
                            }
                            setDark(dark)
                        }
                        checkableCell(
                            title = stringResource(resId),
                            checked = isDark(dark),
                            enabled = isDarkEnabled(dark),
                            onClick = onCheckedChange
                        )
                    }
                }
            }
        }
    )
}

/**
 * If the package has no launch intent, only the session is cleared. runCatching discards any
 * failure to start the activity.
 */
private fun onSignOutClick(viewModel: LoginViewModel, context: Context) {
    viewModel.clearSession()
    context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
        runCatching { context.startActivity(it) }
    }
}

/**
 * Kept visible while the theme mode is not NONE. The back gesture resets the mode, which triggers
 * the exit.
 */
@Composable
fun showSubScreens() {
    val viewModel: PreferencesViewModel = koinViewModel()
    SlideHorizontallyAndFade(visible = viewModel.getThemeMode() != ThemeMode.NONE) {
        BackHandler(onBack = { viewModel.setThemeMode(ThemeMode.NONE) })
        // Captured once when the content first composes, so the screen keeps drawing what it
        // opened with after the mode drops back to NONE.
        val screen = remember { viewModel.getThemeMode() }
        when (screen) {
            ThemeMode.DARK_MODE -> showDarkModeScreen()
            ThemeMode.NONE -> { }
        }
    }
}

/**
 * Link cells for terms, privacy and help open web pages. The feedback cell hands the context to
 * the bug report view model.
 */
@Composable
private fun showAboutSettings() {
    showPreferenceTitle(stringResource(R.string.about))
    val context = LocalContext.current
    showPreferenceBlock {
        showPreferenceCell(
            title = stringResource(R.string.terms_of_service),
            onClick = { context.openUrl(WebPages.getTermsOfService()) })
        showItemDiv()
        showPreferenceCell(
            title = stringResource(R.string.privacy_policy),
            onClick = { context.openUrl(WebPages.getPrivacyPolicy()) })
        showItemDiv()
        showPreferenceCell(
            title = stringResource(R.string.help),
            onClick = { AnalyticsEvent.Sidebar_help.track(); context.openUrl("${Domains.baseUrl}/faq") })
        val bugReportViewModel: BugReportViewModel = koinViewModel()
        showItemDiv()
        showPreferenceCell(
            title = stringResource(R.string.feedback),
            onClick = { bugReportViewModel.sendBugReport(context) })
    }
    showBlockDiv()
}

/**
 * Light and dark are checked before falling back to the auto label, so when neither code is active
 * the row shows auto.
 */
private val labelRes: Int
    get() = when {
        isDark(1) -> R.string.theme_light
        isDark(2) -> R.string.theme_dark
        else -> R.string.theme_auto
    }
