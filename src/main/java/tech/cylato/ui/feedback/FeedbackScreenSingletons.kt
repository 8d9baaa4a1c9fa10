package tech.cylato.ui.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.common.ResourceIds

/**
 * Composable lambdas of the feedback screen, held once so that their identity
 * stays the same across recompositions.
 */
object FeedbackScreenSingletons {
    /** Background box holding the feedback panel. */
    private val backgroundLambda: @Composable () -> Unit = {
        Box(
            Modifier.background(MaterialTheme.colorScheme.surface).fillMaxWidth(),
            Alignment.TopStart
        ) { FeedbackPanel() }
    }

    /** Title text of the feedback screen. */
    private val titleLambda: @Composable () -> Unit = {
        Text(
            stringResource(ResourceIds.feedbackTitle),
            style =
                androidx.compose.ui.text.TextStyle(
                    fontSize = 20.sp,
                    fontWeight = FontWeight(590),
                    textAlign = TextAlign.Center,
                    lineHeight = 25.sp
                )
        )
    }

    /** Label text of the feedback screen. */
    private val labelLambda: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.feedbackLabel))
    }

    /** Content of the feedback button. */
    private val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.feedbackButton))
    }

    /**
     * Each getter hands back the one stored lambda rather than building a new one, so every read
     * yields the same instance across recompositions.
     */
    val titleComposable: @Composable () -> Unit
        get() = titleLambda

    /**
     * Returns the shared label lambda, keeping its identity stable for callers.
     */
    val labelComposable: @Composable () -> Unit
        get() = labelLambda

    /**
     * Receives RowScope, so it can only be placed inside a row, such as button content.
     */
    val buttonComposable: @Composable RowScope.() -> Unit
        get() = buttonLambda
}
