package actions

import net.fenbevo.donut.common.ActionEnum
import tech.cylato.ui.outline.OutlineActions

/**
 * Actions whose enabled state follows the outline selection (indent/outdent); all others stay
 * enabled.
 */
val toggleableActions: Set<ActionEnum>
    get() = OutlineActions.getOutlineActions().toSet()
