/*
 * Builds a text prompt screen for generating content. GenerateModeForm picks a localized title and
 * hint for a source type and passes everything else unchanged to PromptTextForm. PromptTextForm
 * holds the edited text locally and turns the action button on or off through a debounced call to
 * checkActionEnabled. It puts the text field in PromptLayout's content slot and the generation
 * options in its footer. The typed text leaves the form only through onActionClick, which reads
 * the current text when the action is pressed.
 */
package tech.cylato.mapify.prompt

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.ui.navbar.ScrollableColumn
import app.ui.navbar.donutColors
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import app.mindmap.model.SourceType
import net.fenbevo.donut.common.exts.calculateWindowSizeClass as windowSizeClass
import resources.R
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.ui.capture.CaptureHolder
import tech.cylato.ui.capture.captureable

/**
 * showTitle becomes PromptTextForm's showHint, which makes the field read-only and marks
 * PromptLayout as pending. showHintMessage is not passed on, so it keeps its default of false
 * here.
 */
@Composable
fun GenerateModeForm(
    generateMode: SourceType,
    previewText: String = "",
    leading: (@Composable () -> Unit)? = null,
    enabled: Boolean = false,
    modifier: Modifier = Modifier,
    trailing: @Composable () -> Unit = {},
    showTitle: Boolean,
    model: PrivilegeModel = PrivilegeModel.Pro,
    checkActionEnabled: (String) -> Boolean,
    onBack: (() -> Unit)?,
    onActionClick: (String) -> Unit,
    extraContent: @Composable () -> Unit = {},
    footer: (@Composable () -> Unit)? = null,
) {
    // formParams has entries for seven source types only. The !! throws a NullPointerException for
    // any other SourceType. The map and its strings are rebuilt on every recomposition.
    val params = formParams()[generateMode]!!
    val title = params.title
    val hint = params.hint
    PromptTextForm(
        title = title,
        previewText = previewText,
        leading = leading,
        enabled = enabled,
        modifier = modifier,
        placeholder = hint,
        trailing = trailing,
        showHint = showTitle,
        model = model,
        checkActionEnabled = checkActionEnabled,
        onBack = onBack,
        onActionClick = onActionClick,
        extraContent = extraContent,
        footer = footer,
    )
}

@OptIn(FlowPreview::class)
@Composable
fun PromptTextForm(
    title: String,
    previewText: String = "",
    leading: (@Composable () -> Unit)? = null,
    enabled: Boolean = false,
    modifier: Modifier = Modifier,
    placeholder: String,
    trailing: @Composable () -> Unit = {},
    showHint: Boolean,
    showHintMessage: Boolean = false,
    model: PrivilegeModel = PrivilegeModel.Pro,
    checkActionEnabled: (String) -> Boolean,
    onBack: (() -> Unit)?,
    onActionClick: (String) -> Unit,
    extraContent: @Composable () -> Unit = {},
    footer: (@Composable () -> Unit)? = null,
) {
    // In inspection mode the field is filled with 50 copies of a sample sentence instead of
    // previewText, so the preview shows how the layout handles long text.
    val isPreview = LocalInspectionMode.current
    // Because this is keyed on previewText, a new previewText throws away the user's edits and
    // starts again from the new value.
    var textFieldValue by remember(previewText) {
        mutableStateOf(TextFieldValue(if (isPreview) "This is a long text. ".repeat(50) else previewText))
    }
    // This is not keyed, so it survives previewText changes. It starts as false, so the action
    // stays disabled until the first debounced check finishes.
    var isActionEnabled by remember { mutableStateOf(false) }
    // Keyed on previewText, so this restarts with each new text state and keeps using the
    // checkActionEnabled passed when it started. snapshotFlow also emits the
    // current value, so the initial text is checked about 32 ms after start.
    LaunchedEffect(previewText) {
        // Disable the action while typing, then re-check once the input settles.
        snapshotFlow { textFieldValue }
            .onEach { isActionEnabled = false }
            .debounce(32L)
            .collect { isActionEnabled = checkActionEnabled(it.text) }
    }
    // showHint is passed as isPending. The click lambda reads textFieldValue when the click
    // happens, so onActionClick gets the latest text, not the text from the last render.
    PromptLayout(
        title = title,
        onClose = onBack,
        isPending = showHint,
        isActionEnabled = isActionEnabled,
        onActionClick = { onActionClick(textFieldValue.text) },
        content = { m, shape ->
            Surface(modifier = if (enabled) m.weight(1f) else m, shape = shape) {
                // The outer Surface gets weight(1f) only when enabled is true; otherwise it keeps
                // the size of its content. leading, if given, is drawn above the field in this
                // column.
                Column {
                    leading?.invoke()
                    // The caller's modifier goes on the TextField rather than on the Surface,
                    // which gets the m supplied by PromptLayout. readOnly follows showHint, so the
                    // text can't be edited while the layout is pending.
                    TextField(
                        value = textFieldValue,
                        onValueChange = { textFieldValue = it },
                        modifier = modifier
                            .captureable(CaptureHolder.controller)
                            .animateContentSize()
                            .fillMaxWidth(),
                        readOnly = showHint,
                        placeholder = { Text(placeholder) },
                        colors = TextFieldDefaults.donutColors(Color.Transparent, Color.Transparent),
                    )
                }
            }
            trailing()
        },
        footer = {
            ScrollableColumn {
                // When showHintMessage is true, the footer adds an empty OptionsGroup, a 12 dp gap
                // and the options header text above the main options group.
                if (showHintMessage) {
                    OptionsGroup { }
                    Spacer(Modifier.height(12.dp))
                    Text(
                        stringResource(R.string.prompt_options_header),
                        modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                        style = optionGroupTitleStyle,
                    )
                }
                // The options appear in this order: language, quality for the given model, then
                // any extraContent from the caller, then complexity.
                OptionsGroup {
                    LanguageOption()
                    QualityOption(model)
                    extraContent()
                    ComplexityOption()
                }
                // The caller's footer, if given, comes after all the options and before the bottom
                // spacer.
                footer?.invoke()
                // The bottom spacer has zero height when the window width class is Expanded and 24
                // dp otherwise. Navigation bar padding is added in both cases, so the last item
                // stays above the system bar.
                val sizeClass = windowSizeClass()
                Spacer(
                    Modifier
                        .height((if (sizeClass.widthSizeClass == WindowWidthSizeClass.Expanded) 0 else 24).dp)
                        .navigationBarsPadding()
                )
            }
        },
    )
}

/**
 * This must be composable because stringResource only works inside a composition. Every call
 * builds a new map, and each entry holds a title and then a hint.
 */
@Composable
private fun formParams(): Map<SourceType, TextFormParameters> = mapOf(
    SourceType.BlogPost to TextFormParameters(
        stringResource(R.string.prompt_blog_post_title),
        stringResource(R.string.prompt_blog_post_hint),
    ),
    SourceType.SocialMedia to TextFormParameters(
        stringResource(R.string.prompt_social_media_title),
        stringResource(R.string.prompt_social_media_hint),
    ),
    SourceType.Website to TextFormParameters(
        stringResource(R.string.prompt_website_title),
        stringResource(R.string.prompt_website_hint),
    ),
    SourceType.LongEmails to TextFormParameters(
        stringResource(R.string.prompt_long_emails_title),
        stringResource(R.string.prompt_long_emails_hint),
    ),
    SourceType.LongText to TextFormParameters(
        stringResource(R.string.prompt_long_text_title),
        stringResource(R.string.prompt_long_text_hint),
    ),
    SourceType.Youtube to TextFormParameters(
        stringResource(R.string.prompt_youtube_title),
        stringResource(R.string.prompt_youtube_hint),
    ),
    SourceType.Podcast to TextFormParameters(
        stringResource(R.string.prompt_podcast_title),
        stringResource(R.string.prompt_podcast_hint),
    ),
)
