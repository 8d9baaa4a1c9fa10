package prompts

import tech.cylato.R
import tech.cylato.api.aigc.FunctionCall

/** A canned request about a topic; [functionCall] is the function the answer must call. */
enum class PromptFunction(val templateRes: Int, val functionCall: FunctionCall?) {
    GenerateMore(R.string.generateMorePrompt, FunctionCall.ADD_TOPICS_TO_NODE),
    TellMore(R.string.tellMeMorePrompt, null),
    Summarize(R.string.to_summarize, null),
}
