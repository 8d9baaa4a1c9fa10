/*
 * Lays out the free-trial offer that the price sheet shows before a trial purchase: a title and
 * subtitle, a dated timeline drawn from dots and a connector, a price line, and one confirm
 * button. The end date is computed once from the device's current date and default locale. The
 * dialog holds no open-or-closed state of its own. Dismissing calls onDismiss and the button calls
 * onPurchase, so the caller decides whether it stays shown.
 */
package tech.cylato.ui.chat.pricing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tech.cylato.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/*
 * Source form of the compiled TrialDialog.kt (TrialDialog and TimeLine), which stays out of the
 * build with its previews (TrialDialogComposables.kt).
 */

/**
 * The trial offer: title, subtitle, a three-step timeline (trial start, credits, end date) and the
 * price line. levelName goes into the title, the credits line and the price line; creditCount and
 * price are shown as passed.
 */
@Composable
fun TrialDialog(
    modifier: Modifier = Modifier,
    levelName: String,
    creditCount: String,
    price: String,
    onDismiss: () -> Unit,
    onPurchase: () -> Unit,
) {
    // Today plus 3 days, fixed while the dialog stays composed; must match the "3" below.
    val trialEndDate = remember {
        // Formatted in the medium date style of the default locale. Because remember has no keys,
        // the text is computed once for as long as the dialog stays composed.
        LocalDate.now().plusDays(3L).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(Locale.getDefault()))
    }
    // There is no dismiss button. The only ways out are onDismissRequest, on an outside tap or
    // back, and the confirm button.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = onPurchase,
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.medium,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
            ) {
                Text(stringResource(R.string.trialButtonLabel))
            }
        },
        modifier = modifier,
        title = {
            Text(
                stringResource(R.string.trial_dialog_title, levelName),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 28.sp,
            )
        },
        text = {
            Column {
                Text(stringResource(R.string.trial_dialog_subtitle), Modifier.padding(bottom = 16.dp), fontSize = 15.sp)
                // First step of the timeline: a dot, then the trial-length text.
                TimeLineStep(stringResource(R.string.trial_dialog_days, "3"))
                // Middle step: the connector takes the same 25-wide column as the dots, so it runs
                // under them. Its 48 height sets the gap between the first and last step.
                Row {
                    TimeLine(Modifier.size(25.dp, 48.dp))
                    Text(
                        buildAnnotatedString {
                            append(stringResource(R.string.trial_dialog_credits_lead))
                            append(levelName)
                            append(stringResource(R.string.trial_dialog_credits_middle))
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(creditCount)
                                append(" credits")
                            }
                            append(stringResource(R.string.trial_dialog_credits_tail))
                        },
                        Modifier.padding(top = 8.dp, bottom = 16.dp),
                        fontSize = 15.sp,
                    )
                }
                // Last step: the end date computed above.
                TimeLineStep(stringResource(R.string.trial_dialog_end, trialEndDate))
                // Lead, plan name, middle, bold price, tail. The 24 start padding indents the line
                // near the step texts beside the 25-wide marker column.
                Text(
                    buildAnnotatedString {
                        append(stringResource(R.string.trial_dialog_price_lead))
                        append(levelName)
                        append(stringResource(R.string.trial_dialog_price_middle))
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(price) }
                        append(stringResource(R.string.trial_dialog_price_tail))
                    },
                    Modifier.padding(start = 24.dp, top = 8.dp, bottom = 12.dp),
                    fontSize = 13.sp,
                )
            }
        },
    )
}

/** A dot in the 25-wide marker column, then [text]. */
@Composable
private fun TimeLineStep(text: String) {
    Row(verticalAlignment = Alignment.Top) {
        // The 7.5 top padding plus half the 5-wide dot puts the dot's centre at 10, which is the
        // middle of the text's first 20-high line.
        Box(Modifier.width(25.dp).padding(top = 7.5.dp), contentAlignment = Alignment.TopCenter) {
            Box(Modifier.size(5.dp).background(MaterialTheme.colorScheme.primary, CircleShape))
        }
        Text(text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp)
    }
}

/** The vertical connector between two dots; the caller gives its height. */
@Composable
private fun TimeLine(modifier: Modifier = Modifier) {
    // Width 25 matches the marker column in TimeLineStep, so the 1-wide line centres under the
    // dots. fillMaxHeight takes whatever height the caller's modifier gives.
    Box(modifier.width(25.dp), contentAlignment = Alignment.Center) {
        Box(Modifier.width(1.dp).fillMaxHeight().background(MaterialTheme.colorScheme.primary))
    }
}
