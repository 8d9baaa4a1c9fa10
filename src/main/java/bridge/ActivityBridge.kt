package bridge

import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import tech.cylato.ui.ConversationActivity

/** The editor activity as the editor scope hands it on; registered in the editor scope only. */
interface ActivityBridge

/** The editor's [ActivityBridge], made from the open editor activity and its user-action executor. */
class DefaultActivityBridge(
    activity: ConversationActivity,
    executor: UserActionExecutor,
) : ActivityBridge
