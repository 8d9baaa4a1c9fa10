package suggestions

import android.content.Context
import tech.cylato.R

/**
 * A prompt offered in the chat. One whose title is its whole text is sent at once; the others put
 * their text in the input for the user to finish.
 */
enum class SuggestedPrompt(private val titleRes: Int, private val valueRes: Int) {
    Summarize(R.string.to_summarize, R.string.to_summarize),
    Translate(R.string.mindmapTranslateTitle, R.string.mindmapTranslateTitle);

    fun getTitle(context: Context): String = context.getString(titleRes)

    fun getValue(context: Context): String = context.getString(valueRes)
}
