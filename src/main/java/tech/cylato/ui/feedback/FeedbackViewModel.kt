/*
 * Sends a user's feedback report to the account API on a background job and reports the outcome by
 * toast. sendFeedback checks for an account and a non-blank description, maps the screen's
 * category to the API's feedback type, and runs the request inside DiskCoroutines.withDisk. On
 * success it issues a fresh session ID and runs StopSharingAction through the executor.
 */
package tech.cylato.ui.feedback

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.common.ResourceIds
import java.util.UUID
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.showToast
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor.Companion.exec
import tech.cylato.api.account.AccountApi2
import tech.cylato.ui.JobViewModel
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.login.LoginActions
import tech.cylato.ui.share.StopSharingAction
import app.mindmap.model.FeedbackType

class FeedbackViewModel(
  private val accountInfo: LoginActions,
  private val requester: AccountApi2,
  private val executor: UserActionExecutor,
) : JobViewModel(), Logging {
  /**
   * Held in Compose state so UI reading sessionId recomposes when it is replaced; it starts as a
   * random UUID.
   */
  private val sessionIdState = mutableStateOf(UUID.randomUUID().toString())

  var sessionId: String
    get() = sessionIdState.value
    private set(value) {
      sessionIdState.value = value
    }

  /** Read by the editor's loading indicator; true while a send runs. */
  val isLoading: Boolean
    get() = hasJob()

  /**
   * Create a new session ID for new feedback session
   */
  private fun regenerateSessionId() {
    sessionId = UUID.randomUUID().toString()
  }

  fun sendFeedback(
    context: Context,
    category: FeedbackCategory,
    description: String,
    session: FeedbackSession?,
  ) {
    logger.info("sendFeedback: $category, $description, $session")
    // Without an account the call returns silently, with no toast and no job started.
    if (!accountInfo.hasAccount()) {
      return
    }

    // Blank means empty or whitespace only, so "  " is also rejected with a toast before any
    // request is made.
    if (description.isBlank()) {
      context.showToast(ResourceIds.feedbackDescriptionEmpty)
      return
    }

    launchJob {
      val isOk =
        DiskCoroutines.withDisk {
          // With no else branch, this when expression only compiles while these four cases cover
          // every FeedbackCategory.
          val type =
            when (category) {
              FeedbackCategory.GENERAL_AI_ISSUES -> FeedbackType.AI_GENERATED_CONTENT
              FeedbackCategory.MIND_MAP_CREATION -> FeedbackType.MINDMAP_GENERATION_QUALITY
              FeedbackCategory.BUG_REPORT -> FeedbackType.FUNCTION_ERROR
              FeedbackCategory.OTHER_CONCERNS -> FeedbackType.OTHER_ISSUES
            }
          // With no session, every session field is sent as null; the returned value becomes the
          // success flag checked below.
          requester.sendFeedback(
            accountInfo.token,
            accountInfo.email,
            type,
            description,
            session?.sessionId,
            session?.messages,
            session?.centralTopic,
            session?.language,
            CreditsManager.privilegeModel,
            session?.md,
            session?.thumbnail,
          )
        }

      if (isOk) {
        context.showToast(ResourceIds.feedbackSent)
        // The session ID is replaced only after success, so a failed send leaves it unchanged.
        regenerateSessionId()
        executor.exec<StopSharingAction>()
      } else {
        context.showToast(ResourceIds.feedbackSendFailed)
      }
    }
  }
}
