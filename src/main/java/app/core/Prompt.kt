package app.core

/** A prompt whose text is a string resource ([PromptResolver] reads it). */
interface Prompt {
    val promptId: Int?
}
