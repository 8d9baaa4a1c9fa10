/*
 * Builds a prompt entry form in which the user can pick one of seven built-in templates from a
 * list below the input, see the chosen template as a dismissible label above it, and submit the
 * typed text together with that template's prompt type and default layout. The public
 * PromptTextForm keeps the selection in one remembered MutableState and reads and writes it only
 * through small helper functions. It passes that state's effects into another PromptTextForm
 * composable through its leading, footer and action slots. Picking an entry in the footer writes
 * the state, the label's close icon clears it, and submitPrompt reads it when the action fires.
 */
package tech.cylato.mapify.prompt

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import icons.getDialogClose
import icons.templateAnalyzeTopics
import icons.templateBrainstorm
import icons.templateCreateTimelines
import icons.templateDevStrategies
import icons.templateExplainConcepts
import icons.templateOutlineStructures
import icons.templatePlanProjects
import app.mindmap.model.PromptType
import net.fenbevo.donut.common.exts.calculateWindowSizeClass
import resources.R
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.model.MindmapLayout
import tech.cylato.ui.UiHolder

/**
 * Wraps the generic form with template handling: the chosen template drives the placeholder, the
 * leading label and the values sent to onActionClick.
 */
@Composable
fun PromptTextForm(
    initialTemplate: TemplateData? = null,
    initText: String,
    enabled: Boolean = false,
    onClick: (() -> Unit)?,
    onActionClick: (String, PromptType?, MindmapLayout?) -> Unit,
) {
    // Because remember has no key, initialTemplate only seeds the first composition; a different
    // initialTemplate passed later does not replace a selection already held.
    val selectedTemplate = remember { mutableStateOf(initialTemplate) }
    // A local constant, so showHint always receives false from this caller.
    val disableBasicTemplateShortcut = false
    val windowSizeClass = calculateWindowSizeClass()
    val placeholder = stringResource(R.string.prompt_text_form_placeholder)
    // Compact width gets a 60dp form and any wider class gets 120dp, so a phone in portrait
    // usually sees the shorter form.
    val modifier = Modifier
        .height(
            if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) 60.dp else 120.dp
        )
    // Every form built here passes the Starter model, whatever the caller.
    val quotaModel = PrivilegeModel.Starter
    // With a template selected, its own placeholder text is shown; with none, the generic input
    // placeholder string is used.
    val placeHolderText = readSelectedTemplate(selectedTemplate)?.placeholder
        ?: stringResource(R.string.prompt_text_form_input_placeholder)
    // The action is enabled for any non-empty text, so a lone space counts as text.
    val filterText = { text: String -> hasText(text) }
    // The lambda reads the selection when it runs rather than when it is built, so a template
    // picked after typing still goes with the submission.
    val onActionClickWithTemplate = { text: String -> submitPrompt(onActionClick, selectedTemplate, text) }
    PromptTextForm(
        title = placeholder,
        previewText = initText,
        leading = {
            Box(modifier = Modifier.animateContentSize()) {
                // The surrounding animateContentSize lets the slot grow and shrink as the label
                // appears or is cleared; with no selection nothing is drawn inside the Box.
                val template = readSelectedTemplate(selectedTemplate)
                if (template != null) {
                    // Switching straight from one template to another fades between the two labels
                    // instead of swapping them abruptly.
                    Crossfade(targetState = template, label = "") {
                        // The label's close action sets the selection back to null, which also
                        // restores the generic placeholder.
                        TemplateLabel(
                            data = it
                        ) { assignSelectedTemplate(selectedTemplate, null) }
                    }
                }
            }
        },
        modifier = modifier,
        placeholder = placeHolderText,
        enabled = enabled,
        showHint = disableBasicTemplateShortcut,
        model = quotaModel,
        checkActionEnabled = filterText,
        onBack = onClick,
        onActionClick = onActionClickWithTemplate,
        footer = {
            Spacer(modifier = Modifier.height(12.dp))
            val onPickTemplate = { t: TemplateData -> assignSelectedTemplate(selectedTemplate, t) }
            Templates(
                onPick = onPickTemplate
            )
        },
    )
}

/**
 * Forwards the text with the template's prompt type and layout; with no template the call becomes
 * (text, null, AUTO).
 */
private fun submitPrompt(
    onActionClick: (String, PromptType?, MindmapLayout?) -> Unit,
    selectedTemplate: MutableState<TemplateData?>,
    text: String,
) {
    // The elvis operator covers the whole chain, so AUTO is sent whenever it yields null. Picking
    // the plan projects entry, for example, sends PLAN_PROJECTS with LOGIC.
    onActionClick(text, readSelectedTemplate(selectedTemplate)?.promptType, readSelectedTemplate(selectedTemplate)?.defaultLayout ?: MindmapLayout.AUTO)
}

/**
 * All reads of the selection go through here, so the composable, the label and submitPrompt see
 * the same state.
 */
private fun readSelectedTemplate(state: MutableState<TemplateData?>): TemplateData? {
    return state.value
}

/**
 * Writing the MutableState triggers recomposition of the placeholder and the leading label.
 */
private fun assignSelectedTemplate(state: MutableState<TemplateData?>, value: TemplateData?) {
    state.value = value
}

/**
 * Checks only length and does no trimming, so whitespace-only input passes.
 */
private fun hasText(text: String): Boolean {
    return text.length > 0
}

/**
 * One tappable row in the template list, with a 48dp minimum height; the whole column, not just
 * the title, takes the click.
 */
@Composable
private fun TemplateItem(
    title: String,
    value: String,
    icon: ImageVector,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 12.dp)
            .heightIn(min = 48.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 16dp icon plus the 8dp row spacing give the 24dp start padding used by the
            // description below.
            Icon(
                imageVector = icon,
                contentDescription = title,
                modifier = Modifier.size(16.dp),
            )
            Text(
                text = title,
                fontSize = 14.sp,
                fontWeight = FontWeight(600),
                lineHeight = 20.sp,
            )
        }
        // The description is indented to line up with the title after the icon
        Text(
            text = value,
            modifier = Modifier.padding(start = 24.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 14.sp,
            lineHeight = 18.sp,
        )
    }
}

/**
 * Header for the chosen template, with its icon and title on the left, a close button on the right
 * and a divider underneath.
 */
@Composable
private fun TemplateLabel(
    data: TemplateData,
    onClick: () -> Unit,
) {
    Column {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = data.icon,
                contentDescription = data.title,
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Text(
                text = data.title,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 16.sp,
            )
            // The weighted spacer takes the leftover width, pushing the close icon to the far end
            // of the row.
            Spacer(modifier = Modifier.weight(1f))
            // Clipping before clickable keeps the ripple circular, and padding after clickable
            // leaves a 24dp touch target around a 16dp glyph.
            Icon(
                imageVector = UiHolder.INSTANCE.getDialogClose,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .clickable(onClick = onClick)
                    .padding(4.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // A hairline separates the label from the input below it.
        HorizontalDivider(thickness = Dp.Hairline)
    }
}

/**
 * A titled group that lists every entry of templateItems inside a large-shaped Surface and reports
 * the tapped entry through onPick.
 */
@Composable
private fun Templates(
    onPick: (TemplateData) -> Unit,
) {
    Column {
        Text(
            text = stringResource(R.string.prompt_text_form_template_label),
            modifier = Modifier.padding(start = 16.dp),
            style = optionGroupTitleStyle,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Surface(shape = MaterialTheme.shapes.large) {
            Column {
                // Entries keep the order of templateItems, and a divider follows each one, the
                // last included.
                for (next in templateItems) {
                    TemplateItem(
                        title = next.title,
                        value = next.value,
                        icon = next.icon
                    ) { onPick(next) }
                    HorizontalDivider(thickness = Dp.Hairline)
                }
            }
        }
    }
}

// Built-in prompt templates: title, description, placeholder, icon, prompt type and default layout
private val templateItems: List<TemplateData>
    /**
     * The getter is composable because stringResource needs a composition, so each read builds a
     * new list with strings in the current locale.
     */
    @Composable get() = listOf(
        TemplateData(
            stringResource(R.string.template_brainstorm_ideas_title),
            stringResource(R.string.template_brainstorm_ideas_description),
            stringResource(R.string.template_brainstorm_ideas_placeholder),
            UiHolder.INSTANCE.templateBrainstorm,
            PromptType.BRAIN_STORM_IDEAS,
            MindmapLayout.MAP,
        ),
        TemplateData(
            stringResource(R.string.template_outline_structures_title),
            stringResource(R.string.template_outline_structures_description),
            stringResource(R.string.template_outline_structures_placeholder),
            UiHolder.INSTANCE.templateOutlineStructures,
            PromptType.OUTLINE_STRUCTURES,
            MindmapLayout.LOGIC,
        ),
        TemplateData(
            stringResource(R.string.template_plan_projects_title),
            stringResource(R.string.template_plan_projects_description),
            stringResource(R.string.template_plan_projects_placeholder),
            UiHolder.INSTANCE.templatePlanProjects,
            PromptType.PLAN_PROJECTS,
            MindmapLayout.LOGIC,
        ),
        TemplateData(
            stringResource(R.string.template_develop_strategies_title),
            stringResource(R.string.template_develop_strategies_description),
            stringResource(R.string.template_develop_strategies_placeholder),
            UiHolder.INSTANCE.templateDevStrategies,
            PromptType.DEVELOP_STRATEGIES,
            MindmapLayout.TREE_RIGHT,
        ),
        TemplateData(
            stringResource(R.string.template_explain_concepts_title),
            stringResource(R.string.template_explain_concepts_description),
            stringResource(R.string.template_explain_concepts_placeholder),
            UiHolder.INSTANCE.templateExplainConcepts,
            PromptType.EXPLAIN_CONCEPTS,
            MindmapLayout.MAP,
        ),
        TemplateData(
            stringResource(R.string.template_analyze_topics_title),
            stringResource(R.string.template_analyze_topics_description),
            stringResource(R.string.template_analyze_topics_placeholder),
            UiHolder.INSTANCE.templateAnalyzeTopics,
            PromptType.ANALYZE_TOPICS,
            MindmapLayout.FISHBONE_LEFT_HEADED,
        ),
        TemplateData(
            stringResource(R.string.template_create_timelines_title),
            stringResource(R.string.template_create_timelines_description),
            stringResource(R.string.template_create_timelines_placeholder),
            UiHolder.INSTANCE.templateCreateTimelines,
            PromptType.CREATE_TIMELINES,
            MindmapLayout.TIMELINE_HORIZONTAL,
        ),
    )
