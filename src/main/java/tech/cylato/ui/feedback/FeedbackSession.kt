/*
 * Carries the context attached to a feedback report; every field except the thumbnail file may be
 * null.
 */
package tech.cylato.ui.feedback

import java.io.File
import tech.cylato.api.aigc.LanguageCode
import tech.cylato.api.aigc.Message

data class FeedbackSession(
  val sessionId: String?,
  val messages: List<Message>?,
  val language: LanguageCode?,
  val centralTopic: String?,
  val md: String?,
  val thumbnail: File,
)
