package tech.cylato

import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import kotlin.math.min

import net.fenbevo.donut.common.ui.theme.brandSecondaryColor

import app.common.ResourceIds

// Replaces every URL span with one that draws the link without underline in the brand colour.
private fun linkifyUrls(view: TextView) {
    val spannable = SpannableString(view.text)
    val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)

    spans?.forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)

        // Start and end are read before the span is removed, because a removed span no longer
        // reports its position. The replacement spans the same range.
        spannable.removeSpan(span)
        spannable.setSpan(object : URLSpan(span.url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // This runs after super so it overrides the default underline and link colour that
                // URLSpan applies.
                ds.isUnderlineText = false
                ds.color = brandSecondaryColor.toArgb()
            }
        }, start, end, 0)
    }

    // The spans were changed on a copy of the text, so the copy is set back to make the new link
    // style show.
    view.text = spannable
}

@Composable
private fun buttons(onAgree: () -> Unit, onDecline: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    )
    {
        Button(onClick = onAgree, modifier = Modifier.fillMaxWidth(), content = MainActivityLambdas.buttonLambda2)
        TextButton(onClick = onDecline, content = MainActivityLambdas.textButtonLambda3)
    }
}

@Composable
private fun cnButtons(onPrivacyPolicy: () -> Unit, onAgree: () -> Unit, onDecline: () -> Unit) {

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        TextButton(onClick = onPrivacyPolicy, content = MainActivityLambdas.smallTextButtonLambda)
        Spacer(modifier = Modifier.height(24.dp))
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onDecline, modifier = Modifier.weight(1f), content = MainActivityLambdas.textButtonLambda4)
            Button(onClick = onAgree, modifier = Modifier.weight(1f), content = MainActivityLambdas.buttonLambda5)
        }
    }
}

@Composable
private fun content(
    showNotice: Boolean,
    modifier: Modifier = Modifier,
    onPrivacyPolicyClick: () -> Unit) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally) {
        val cfg = LocalConfiguration.current
        // The extra top gap is added only on screens taller than 480 dp.
        if (cfg.screenHeightDp > 480) {
            Spacer(modifier = Modifier.height(50.dp))
        }
        Image(
            painter = painterResource(id = IconRes.icon),
            contentDescription = null,
            modifier = Modifier.size(44.dp),
        )
        Text(
            text = stringResource(ResourceIds.privacyTitle),
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(vertical = 24.dp)
        )
        if (showNotice) {
            val noticeTextColor = MaterialTheme.colorScheme.onSurfaceVariant.toArgb()
            // The colour is read here because MaterialTheme can only be read in composable code,
            // not inside the factory or update lambdas. The factory runs once to build and linkify
            // the view; update reapplies the body colour on each recomposition, while links keep
            // the colour set by their spans.
            AndroidView(factory = { context ->
                TextView(context).apply {
                    setText(ResourceIds.privacyNotice)
                    linkifyUrls(this)
                    // Without a movement method, the URL spans are drawn but cannot be tapped.
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }, update = { textView ->
                textView.setTextColor(noticeTextColor)
            })

        } else {
            Text(stringResource(ResourceIds.privacyNotice))
            TextButton(onClick = onPrivacyPolicyClick, content = MainActivityLambdas.textButtonLambda1)
        }
    }
}

@Composable
fun privacyScreen(
    showNotice: Boolean,
    onPrivacyPolicyClick: () -> Unit,
    onAgreeClick: () -> Unit,
    onDeclineClick: () -> Unit,
) {
    Surface {
        val configuration = LocalConfiguration.current
        // The content is only as wide as the shorter screen edge. For example, on a 411×891 dp
        // screen it is 411 dp wide, and in landscape the width is capped by the height.
        val minEdge = min(configuration.screenWidthDp, configuration.screenHeightDp)
        val contentWidth = minEdge.dp

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            content(
                showNotice,
                Modifier.fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .width(contentWidth)
                    .padding(24.dp)
                    .weight(1f),
                onPrivacyPolicyClick
            )

            Box(
                modifier = Modifier.width(contentWidth).padding(24.dp)
            ) {
                if (showNotice) {
                    cnButtons(onPrivacyPolicyClick, onAgreeClick, onDeclineClick)
                } else {
                    buttons(onAgreeClick, onDeclineClick)
                }
            }
        }
    }
}
