/*
 * Turns a Prompt's optional string resource id into text through the held Context.
 */
package app.core

import android.content.Context

class PromptResolver(private val context: Context, private val topic: () -> String?) {

    fun Prompt.resolvePrompt(): String? {
        return this.promptId?.let { context.getString(it) }
    }
}
