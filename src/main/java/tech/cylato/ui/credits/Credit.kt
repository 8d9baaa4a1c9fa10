package tech.cylato.ui.credits

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fenbevo.donut.common.ui.theme.ExtendsTheme
import org.koin.compose.koinInject
import tech.cylato.R
import tech.cylato.ui.CreditsTab
import tech.cylato.ui.PaywallLauncher

/*
 * Source form of Credit.kt, whose compiled forms are CreditButtons.java and CreditComposables.kt
 * (they stay out of the build).
 */

/**
 * The remaining credits, shown only while an upgrade is possible; a tap opens the credit packs on a
 * paid plan, else the subscriptions.
 */
@Composable
fun CreditButton(modifier: Modifier = Modifier) {
    val paywallLauncher = koinInject<PaywallLauncher>()
    val context = LocalContext.current
    // The button is only shown when an upgrade is needed
    if (!CreditsManager.needsUpgrade()) return
    TextButton(
        onClick = {
            paywallLauncher.launchPaywall(
                context,
                "credit",
                if (CreditsManager.isPaidPlan) CreditsTab.CREDITS else CreditsTab.SUBSCRIPTION,
            )
        },
        modifier = modifier,
        shape = CircleShape,
        colors = ButtonDefaults.textButtonColors(containerColor = Color.Transparent, contentColor = ExtendsTheme.textSecondary),
        contentPadding = PaddingValues(horizontal = 4.dp),
    ) {
        Row(
            Modifier
                .border(1.dp, MaterialTheme.colorScheme.outlineVariant, CircleShape)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(painterResource(R.drawable.credit_icon), stringResource(R.string.creditIconDescription))
            val locale = context.resources.configuration.locales[0]
            // Available minus used, one decimal in the first configured locale, e.g. "7.5"
            Text(String.format(locale, "%.1f", CreditsManager.walletAvailable - CreditsManager.walletUsed))
        }
    }
}
