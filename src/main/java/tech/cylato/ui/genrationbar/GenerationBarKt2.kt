/*
 * Draws a floating card that reports the state of a generation and can show format recommendations
 * beneath it. GenerationBar reads the generation state from ChatViewModel and the recommendation
 * list from GenerationBarViewModel. It asks FormatViewModel to load while recommendations are
 * enabled, then passes both values to GenerationBarContent. That function stacks the status row
 * above FormatRecommendContent, and the recommendation section appears only when the list is
 * non-null. GenerationBarTop turns each GenerationState subtype into a message, an icon and
 * optional buttons, and the buttons call back into that same state object.
 */
package tech.cylato.ui.genrationbar

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.common.ResourceIds
import app.icons.IconIds
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.androidx.compose.koinViewModel
import net.fenbevo.donut.common.exts.RemoveMinimumEnforcement
import tech.cylato.api.model.MindmapLayout
import net.fenbevo.donut.common.ui.theme.CylatoTheme
import tech.cylato.ui.chat.ChatViewModel
import tech.cylato.ui.panel.FormatViewModel
import tech.cylato.ui.panel.Item
import tech.cylato.ui.panel.LayoutVariant
import tech.cylato.ui.panel.Theme

@Composable
fun GenerationBar(
    modifier: Modifier = Modifier,
) {
    val chatViewModel: ChatViewModel = koinViewModel()
    val formatRecommendViewModel: GenerationBarViewModel = koinViewModel()
    val formatViewModel: FormatViewModel = koinViewModel()
    // When the chat view model holds no generation state, the function returns before the effect
    // and the flow collection, so nothing is drawn and ensureLoaded is not triggered.
    val state = chatViewModel.generationBar.state ?: return
    // The effect is keyed on isEnabled, so it restarts each time that value changes between
    // recompositions. ensureLoaded runs only on a change to true.
    LaunchedEffect(formatRecommendViewModel.isEnabled) {
        if (formatRecommendViewModel.isEnabled) {
            formatViewModel.ensureLoaded()
        }
    }
    // The value starts as null until the flow first emits. A null list keeps the recommendation
    // section and its spacing hidden.
    val list by formatRecommendViewModel.state.collectAsStateWithLifecycle(null)
    GenerationBarContent(modifier, state, list)
}

@Composable
private fun GenerationBarContent(
    modifier: Modifier = Modifier,
    state: GenerationState?,
    list: List<GenerationBarViewModel.RecommendItem>?,
) {
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = 8.dp,
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            // The 8dp top gap is added only together with the recommendation section. Without it,
            // the status row starts flush with the card's top edge.
            if (list != null) {
                Spacer(Modifier.height(8.dp))
            }
            GenerationBarTop(state = state)
            if (list != null) {
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    thickness = Dp.Hairline,
                )
                Spacer(Modifier.height(16.dp))
                FormatRecommendContent(data = list)
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}

@Composable
private fun GenerationBarTop(
    modifier: Modifier = Modifier,
    state: GenerationState?,
) {
    // A transition runs whenever the target state changes by equality, including between two
    // values of the same subtype. The lambda's state shadows the parameter, so each branch sees
    // the value being animated.
    AnimatedContent(
        targetState = state,
        label = "",
    ) { state ->
        when (state) {
            // A null state draws nothing, so only the recommendation section (if any) stays
            // visible.
            null -> {}

            is GenerationState.Generating -> {
                // While generating there is no dismiss button, and the action button is always
                // present with a fixed label.
                GenerationBarTopContent(
                    modifier = modifier,
                    text = stringResource(ResourceIds.generatingMessage),
                    status = GenerationStatus.LOADING,
                    showDismiss = false,
                    actionText = stringResource(ResourceIds.generatingAction),
                    state = state,
                )
            }

            is GenerationState.GeneratingError -> {
                // The message comes from the error state itself. A null actionType gives a null
                // label, which hides the action button.
                GenerationBarTopContent(
                    modifier = modifier,
                    text = state.errorMessage,
                    status = GenerationStatus.ERROR,
                    showDismiss = true,
                    actionText = state.actionType?.getActionLabel(LocalContext.current),
                    state = state,
                )
            }

            is GenerationState.Generated -> {
                // The action button appears only for retryable results. The dismiss button is
                // always shown here.
                GenerationBarTopContent(
                    modifier = modifier,
                    text = stringResource(ResourceIds.generatedMessage),
                    status = GenerationStatus.OK,
                    showDismiss = true,
                    actionText = if (state.retryable) stringResource(ResourceIds.generatedAction) else null,
                    state = state,
                )
            }
        }
    }
}

@Composable
private fun GenerationBarTopContent(
    modifier: Modifier = Modifier,
    text: String,
    status: GenerationStatus,
    showDismiss: Boolean,
    actionText: String?,
    state: GenerationState,
) {
    // The 48dp minimum height keeps the row from shrinking when the message is a single short
    // line.
    Row(
        modifier = modifier
            .heightIn(min = 48.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each indicator is 20dp with 1dp inner padding, so the message starts at the same x
        // position whatever the status.
        when (status) {
            GenerationStatus.LOADING -> {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(20.dp)
                        .padding(1.dp),
                    color = MaterialTheme.colorScheme.primary,
                    strokeWidth = 2.dp,
                    strokeCap = StrokeCap.Round,
                )
            }

            GenerationStatus.ERROR -> {
                // An unspecified tint keeps the icon's own colors instead of recoloring it with
                // the content color.
                Icon(
                    painter = painterResource(IconIds.error),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .padding(1.dp),
                    tint = Color.Unspecified,
                )
            }

            GenerationStatus.OK -> {
                Icon(
                    painter = painterResource(IconIds.success),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .padding(1.dp),
                    tint = Color.Unspecified,
                )
            }
        }
        // The 1f weight gives the message all the width left after the indicator and buttons, so
        // the buttons stay at the row's end and long messages wrap.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 16.dp)
                .padding(end = 4.dp),
            style = messageTextStyle(),
        )

        RemoveMinimumEnforcement {
            Row {
                if (actionText != null) {
                    // The click acts on the state instance this row was drawn from, not on
                    // whatever the view model holds later.
                    TextButton(
                        onClick = {
                            state.performAction()
                        },
                        modifier = Modifier.heightIn(min = 32.dp),
                        shape = RoundedCornerShape(8.dp),
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 2.dp),
                    ) {
                        // Labels wider than 80dp wrap onto further lines. The explicit 18sp line
                        // height overrides the 24sp value set in actionTextStyle.
                        Text(
                            text = actionText,
                            modifier = Modifier.widthIn(max = 80.dp),
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp,
                            style = actionTextStyle(),
                        )
                    }
                }

                if (showDismiss) {
                    // Dismiss is delegated to the state, which decides what closing the bar means.
                    IconButton(
                        onClick = {
                            state.dismiss()
                        },
                        modifier = Modifier.widthIn(min = 32.dp),
                    ) {
                        Icon(
                            painter = painterResource(IconIds.cancel),
                            modifier = Modifier.size(20.dp),
                            contentDescription = null,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The default list holds four layouts, each with four identical theme entries. data builds the
 * sample GenerationState from a continuation.
 */
@Composable
private fun Preview(
    list: List<GenerationBarViewModel.RecommendItem> = List(4) { i ->
        GenerationBarViewModel.RecommendItem(
            layout = LayoutVariant(
                MindmapLayout.MAP,
                Item("default$i", "default$i", "")
            ),
            themes = List(4) {
                GenerationBarViewModel.RecommendItemTheme(
                    theme = Theme("default", emptyList(), true),
                    groupId = "default",
                    imageUrl = "https://assets.example/prod-static/preview-icons/map_group2_group2_1_69e995eafceaa75d4772db83ca.png"
                )
            }
        )
    },
    data: (CancellableContinuation<SnackbarResult>) -> GenerationState,
) {
    // PreviewStubs (Compose-preview Koin set-up) is not built; the preview draws in the app theme.
    CylatoTheme {
        // The variable stays nullable because it is assigned inside the coroutine block.
        var sampleState: GenerationState? = null
        // The sample state is built from a continuation that is resumed right away.
        runBlocking {
            // The block runs synchronously when suspension starts. data receives the continuation,
            // and the continuation is then resumed with ActionPerformed.
            suspendCancellableCoroutine<SnackbarResult> { continuation ->
                sampleState = data(continuation)
                // Resuming inside the block lets runBlocking return at once instead of waiting, so
                // the card below draws with sampleState already set.
                continuation.resume(SnackbarResult.ActionPerformed)
            }
        }
        // The padding leaves room around the card so its 8dp shadow shows in the preview.
        GenerationBarContent(
            modifier = Modifier.padding(16.dp),
            state = sampleState,
            list = list,
        )
    }
}

/**
 * An unspecified color makes the text fall back to the content color provided by the enclosing
 * Surface.
 */
@Composable
private fun messageTextStyle() = TextStyle(
    color = Color.Unspecified,
    fontSize = 17.sp,
    fontWeight = FontWeight.Normal,
    lineHeight = 20.sp,
)

/**
 * Weight 500 is the medium weight. The 24sp line height here is replaced by the 18sp passed at the
 * action Text call site.
 */
@Composable
@Suppress("ktlint:standard:function-naming")
private fun actionTextStyle() = TextStyle(
    color = Color.Unspecified,
    fontSize = 14.sp,
    fontWeight = FontWeight(500),
    lineHeight = 24.sp,
)
