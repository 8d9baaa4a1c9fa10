package templates

import androidx.annotation.StringRes
import tech.cylato.R

/**
 * A template the templates popup (app/ui/templates) can apply.
 */
interface Template

/**
 * The preset templates, one per title string of the prompt form's templates.
 */
enum class PresetTemplate(@StringRes val titleId: Int) : Template {
    BrainstormIdeas(R.string.template_brainstorm_ideas_title),
    OutlineStructures(R.string.template_outline_structures_title),
    PlanProjects(R.string.template_plan_projects_title),
    DevelopStrategies(R.string.template_develop_strategies_title),
    ExplainConcepts(R.string.template_explain_concepts_title),
    AnalyzeTopics(R.string.template_analyze_topics_title),
    CreateTimelines(R.string.template_create_timelines_title),
}
