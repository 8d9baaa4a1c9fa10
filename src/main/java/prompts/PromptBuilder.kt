package prompts

import android.content.Context

/**
 * Fills a prompt's "{topic}" with the topic [topic] gives when the prompt is built. A prompt that
 * names a topic is not built when there is none.
 */
class PromptBuilder(private val context: Context, private val topic: () -> String?) {
    fun build(function: PromptFunction): String? {
        val template = context.getString(function.templateRes)
        if (!template.contains("{topic}")) return template
        val title = topic() ?: return null
        return template.replace("{topic}", title)
    }
}
