/*
 * Renders a paywall-style plan description in Compose: a header row, then a scrollable body with
 * the plan's features, fixed terms text and two legal links. The plan is turned into a
 * LevelDescription of localized strings by Plan.makeDescription, and FeatureList spreads that one
 * object over CreditItem, the Item rows and CreditDescriptionText. The header depends on an
 * injected LoginActions; when an account exists it shows RestorePurchase, which forwards taps to a
 * Koin-provided PricingViewModel. Nothing is stored between compositions here; every value is
 * rebuilt from resources and injected objects each time the screen recomposes.
 */
package tech.cylato.ui.chat.pricing

import adapters.DrawableIds
import app.common.ResourceIds
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import web.WebPages
import net.fenbevo.donut.common.exts.openUrl

import net.fenbevo.donut.common.ui.isLightTheme
import net.fenbevo.donut.common.ui.theme.ExtendsTheme
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.payment.Plan

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

import tech.cylato.ui.login.LoginActions
import tech.cylato.ui.panel.ScrollableColumn

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionDescriptionContent(
    modifier: Modifier = Modifier,
    plan: Plan = Plan.Pro
) {
    Box(
        modifier = modifier
    ) {
        Column {
            // hasAccount() is read on each composition of this Column, so the header choice
            // follows whatever LoginActions reports at that moment; a logged-out user never sees
            // the restore button.
            if (koinInject<LoginActions>().hasAccount()) {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        RestorePurchase()
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Transparent,
                        titleContentColor = MaterialTheme.colorScheme.onSurface
                    )
                )
            } else {
                // Without a TopAppBar nothing consumes the status-bar inset, so the spacer takes
                // that inset plus a fixed 32dp to keep the body below the system bar.
                Spacer(modifier = Modifier.statusBarsPadding().height(32.dp))
            }

            // Scrollable Content
            ScrollableColumn(
                modifier = Modifier.animateContentSize(),
            ) {
                // The description is rebuilt from string resources on every composition of this
                // scope, so a locale change flows straight into the feature list.
                FeatureList(plan, plan.makeDescription())
                DescriptionText()
                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                ) {
                    // The Context is captured during composition because the onClick lambdas run
                    // later, outside composition, where CompositionLocals cannot be read.
                    val context = LocalContext.current
                    TextButton(
                        onClick = { context.openUrl(WebPages.getPrivacyPolicy()) },
                    ) {
                        Text(stringResource(ResourceIds.privacyPolicy), style = clickableTextStyle())
                    }
                    TextButton(
                        onClick = { context.openUrl(WebPages.getTermsOfService()) },
                    ) {
                        Text(stringResource(ResourceIds.termsOfService), style = clickableTextStyle())
                    }
                }
                // A Spacer with only a padding modifier gets a height equal to the navigation-bar
                // inset, so the last links can scroll clear of the system navigation bar.
                Spacer(modifier = Modifier.navigationBarsPadding())
            }
        }
    }

}


/**
 * Shared by both legal-link buttons so they look alike: secondary text color, 13sp and underlined.
 */
@Composable
private fun clickableTextStyle(): TextStyle {
    return TextStyle(
        color = ExtendsTheme.textSecondary,
        fontSize = 13.sp,
        textDecoration = TextDecoration.Underline
        )
}
/**
 * Lays out the plan block: summary, a fixed comparison caption and the highlight heading sit
 * outside the Crossfade and change instantly, while details, the credit line, the feature title,
 * feature rows and credit notes sit inside it and fade when the description changes.
 */
@Composable
private fun FeatureList(plan: Plan, levelDescription: LevelDescription) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            levelDescription.summary,
            color = MaterialTheme.colorScheme.primary,
            fontSize = 19.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Start,
            lineHeight = 22.sp
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            stringResource(ResourceIds.detailedComparisonOfAllDetailedFeatures),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
            fontSize = 13.sp,
            textAlign = TextAlign.Start,
            lineHeight = 18.sp
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = levelDescription.highlightFeatures,
            style = headTextStyle(),
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Crossfade compares the new LevelDescription with the previous target and animates only
        // when they differ; the inner content is drawn from the lambda's description so the
        // outgoing and incoming texts each render their own values.
        Crossfade(targetState = levelDescription, label = "feature list") { description ->
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    description.details,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    fontSize = 15.sp,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(modifier = Modifier.height(24.dp))
                // plan comes from the outer parameter, not from the crossfade state, so during a
                // fade both the old and new content use the current plan's icon.
                CreditItem(plan, description)
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 12.dp),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f),
                )
                Text(
                    description.featureTitle,
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // animateContentSize smooths the height change when the new description has a
                // different number of features, for example going from six Pro rows to five
                // Unlimited rows.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .animateContentSize()
                        .align(Alignment.Start),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // A row is shown as on when its text is found in enabledFeatures, which is a
                    // plain string match. With Pro, the first three of the six features are the
                    // same resources as the highlighted list, so they render on and the last three
                    // off; with Plus none of its resource ids are in that list, so all six render
                    // off unless two resources resolve to identical text.
                    description.features.forEach { feature ->
                        Item(feature, description.enabledFeatures.contains(feature))
                    }
                    // The credit notes are placed inside the same spaced column, so they get the
                    // same 12dp gap after the last feature row.
                    CreditDescriptionText(description.creditDescription)
                }
            }
        }
    }
}

/**
 * TextAlign.Center only affects how wrapped lines sit against each other, since the Text here is
 * not given full width and the parent column aligns it to the start.
 */
@Composable
private fun headTextStyle(): TextStyle {
    return TextStyle(
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        lineHeight = 28.sp
        )
}

/**
 * Shows a plan-specific credit icon followed by the title and credit unit as one line of text.
 */
@Composable
private fun CreditItem(plan: Plan, levelDescription: LevelDescription) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Plus and any other plan not matched here fall back to the default credit icon.
        val icon = when (plan) {
            Plan.Pro -> DrawableIds.creditPro
            Plan.Unlimited -> DrawableIds.creditUnlimited
            else -> DrawableIds.creditDefault
        }
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(17.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        // The title span is tinted primary and the unit follows with no separator, so any space
        // between them has to come from the resource strings themselves.
        Text(
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                    append(levelDescription.title)
                }
                append(levelDescription.creditUnit)
            },
            fontSize = 15.sp,
            lineHeight = 20.sp,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
/**
 * Always shows the heading, then one bulleted row per non-blank line of the description.
 */
@Composable
private fun CreditDescriptionText(description: String) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = stringResource(ResourceIds.creditListDescription),
            color = ExtendsTheme.textTertiary,
            style = MaterialTheme.typography.bodySmall,
        )

        // Splitting keeps empty pieces, so blank entries are skipped here; for example "a\n\nb"
        // gives three pieces and two bullets, and the empty Plus description gives one blank piece
        // and no bullets, leaving only the heading.
        description.split("\n").forEach { line ->
            if (!line.isBlank()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(4.dp)
                            .background(ExtendsTheme.textTertiary, CircleShape)
                    )
                    Text(
                        text = line,
                        color = ExtendsTheme.textTertiary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

/**
 * Renders the fixed terms block, whose text does not depend on the plan.
 */
@Composable
private fun DescriptionText() {
    // The two padding calls add up: 16dp on each side, 8dp at the bottom and 8dp plus 24dp, so
    // 32dp, at the top.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            stringResource(ResourceIds.additionalInformation),
            color = ExtendsTheme.textTertiary,
            style = MaterialTheme.typography.bodySmall,
        )

        // The three bullet texts are fixed resources, so adding a bullet means adding a resource
        // and an entry here.
        val itemList = listOf(
            stringResource(ResourceIds.iosTestTermsDescription1),
            stringResource(ResourceIds.iosTestTermsDescription2),
            stringResource(ResourceIds.iosTestTermsDescription3),
        )

        itemList.forEach { item ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(4.dp)
                        .background(ExtendsTheme.textTertiary, CircleShape)
                )
                Text(
                    text = item,
                    color = ExtendsTheme.textTertiary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        // This extra gap sits on top of the column's 4dp spacing, separating the refund section
        // from the bullets above.
        Spacer(modifier = Modifier.height(24.dp))

        Text(
            stringResource(ResourceIds.serviceAndRefundInfo),
            color = ExtendsTheme.textTertiary,
            style = MaterialTheme.typography.bodySmall,
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(4.dp)
                    .background(ExtendsTheme.textTertiary, CircleShape)
            )
            Text(
                stringResource(ResourceIds.refundPolicy),
                color = ExtendsTheme.textTertiary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * The view model is resolved through Koin for the current ViewModelStoreOwner, so repeated
 * compositions reuse the same instance.
 */
@Composable
private fun RestorePurchase() {
    val viewModel: PricingViewModel = koinViewModel<PricingViewModel>()
    // The click only logs and starts the restore; its outcome is not observed or shown by this
    // button.
    TextButton(
        onClick = {
            Logging.getLogger("Paywall").info("Restore purchase clicked")
            viewModel.restorePurchases()
        },
        colors = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.colorScheme.onSurface,
        )
    ) {
        Text(stringResource(ResourceIds.restorePurchase))
    }
}

/**
 * Must be composable because every text comes from stringResource. All four feature lists are
 * built on every call whatever the plan, and the same highlightedFeatures list is passed as
 * enabledFeatures for all three plans.
 */
@Composable
fun Plan.makeDescription(): LevelDescription {
    val plusFeatures = listOf(
        stringResource(ResourceIds.basicChat),
        stringResource(ResourceIds.askBasedOnMindMap),
        stringResource(ResourceIds.aiwriting),
        stringResource(ResourceIds.smartAssistant),
        stringResource(ResourceIds.bulkConversation),
        stringResource(ResourceIds.transferAndSync)
    )
    val proFeatures = listOf(
        stringResource(ResourceIds.advancedChat),
        stringResource(ResourceIds.doublePointsForAskingQuestions),
        stringResource(ResourceIds.askingAllKnowledge),
        stringResource(ResourceIds.neuralReasoning),
        stringResource(ResourceIds.chatToVoice),
        stringResource(ResourceIds.noAdsAndPriorityServices),
    )
    val unlimitedFeatures = listOf(
        stringResource(ResourceIds.advancedModelsLimitedByFairUsePolicy),
        stringResource(ResourceIds.chatToVoiceWithFairUsePolicy),
        stringResource(ResourceIds.fileUploadOnDemandMax100MB),
        stringResource(ResourceIds.fiftyWaysToUseCustomAIConfiguration),
        stringResource(ResourceIds.displayQuotesFromTheAnswer),
    )
    // These three resources are also the first three entries of proFeatures, which is what makes
    // those Pro rows render as on.
    val highlightedFeatures = listOf(
        stringResource(ResourceIds.advancedChat),
        stringResource(ResourceIds.doublePointsForAskingQuestions),
        stringResource(ResourceIds.askingAllKnowledge),
    )

    return when (this) {
        // Plus passes an empty creditDescription, so its credit notes show only the heading with
        // no bullets.
        Plan.Plus -> {
            // removePrefix strips the literal "{ credit_count }" only when the resource text
            // starts with exactly that sequence; otherwise the string is kept unchanged.
            LevelDescription(
                summary = stringResource(ResourceIds.plusSummary),
                title = stringResource(ResourceIds.plusTitle),
                highlightFeatures = stringResource(ResourceIds.plusHighlightFeatures),
                details = stringResource(ResourceIds.plusDetails),
                subtitle = stringResource(ResourceIds.plusSubtitle),
                creditUnit = stringResource(ResourceIds.plusCredits).removePrefix("{ credit_count }"),
                creditDescription = "",
                features = plusFeatures,
                featureTitle = stringResource(ResourceIds.plusFeatureTitle),
                enabledFeatures = highlightedFeatures
            )
        }
        Plan.Pro -> {
            LevelDescription(
                summary = stringResource(ResourceIds.proSummary),
                title = stringResource(ResourceIds.proTitle),
                highlightFeatures = stringResource(ResourceIds.proHighlightFeatures),
                details = stringResource(ResourceIds.proDetails),
                subtitle = stringResource(ResourceIds.proSubtitle),
                creditUnit = stringResource(ResourceIds.proCredits).removePrefix("{ credit_count }"),
                creditDescription = stringResource(ResourceIds.proCreditDescription),
                features = proFeatures,
                featureTitle = stringResource(ResourceIds.proFeatureTitle),
                enabledFeatures = highlightedFeatures
            )
        }
        Plan.Unlimited -> {
            LevelDescription(
                summary = stringResource(ResourceIds.unlimitedSummary),
                title = stringResource(ResourceIds.unlimitedTitle),
                highlightFeatures = stringResource(ResourceIds.unlimitedHighlightFeatures),
                details = stringResource(ResourceIds.unlimitedDetails),
                subtitle = stringResource(ResourceIds.unlimitedSubtitle),
                creditUnit = stringResource(ResourceIds.unlimitedCredits).removePrefix("{ credit_count }"),
                creditDescription = stringResource(ResourceIds.unlimitedCreditDescription),
                features = unlimitedFeatures,
                featureTitle = stringResource(ResourceIds.unlimitedFeatureTitle),
                enabledFeatures = highlightedFeatures
            )
        }
    }
}

/**
 * The fontWeight parameter defaults to Normal, and the single call in this file passes only the
 * text and the on flag.
 */
@Composable
private fun Item(text: String, isOn: Boolean, fontWeight: FontWeight = FontWeight.Normal) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the painter depends on isOn; both branches of the theme check pick the primary
        // color, so the icon tint is the same in light and dark themes.
        Icon(
            painter = if (isOn) {
                painterResource(DrawableIds.featureOn)
            } else {
                painterResource(DrawableIds.featureOff)
            },
            contentDescription = null,
            tint = if (isLightTheme()) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.primary
            },
            modifier = Modifier
                .padding(end = 4.dp)
                .size(17.dp)
        )
        // Enabled rows use the primary color to match their icon, while disabled rows fall back to
        // onSurfaceVariant.
        Text(
            text = text,
            color = if (isOn) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            },
            style = MaterialTheme.typography.bodySmall,
            lineHeight = 19.sp,
            fontSize = 15.sp,
            fontWeight = fontWeight,
        )
    }
}
