/*
 * Builds three fixed context-menu groups and one list of outline entries once, when the object is
 * first used. The getters hand out those same instances on every call. ActionGroup only wraps an
 * ordered list, so the order written in each listOf is the order callers receive.
 */
package actiongroup

import action.ContextAction
import net.fenbevo.donut.snowdance.useraction.TitleAction
import net.fenbevo.donut.snowdance.useraction.TitleIconAction

/** The entries one context menu offers, in menu order (the page disables those that do not apply). */
class ActionGroup(val actions: List<ContextAction>)

object ActionGroups {
    /**
     * AI entries first, then the two add entries, the clipboard entries, fold and unfold, and the
     * two delete entries.
     */
    private val default = ActionGroup(
        listOf(
            TitleAction.AIGenerateMore, TitleAction.AITellMeMore, TitleAction.AIGenerateImage,
            TitleIconAction.AddSubTopic, TitleIconAction.AddTopicAfter,
            TitleAction.Copy, TitleAction.Cut, TitleAction.Paste, TitleAction.Duplicate,
            TitleAction.Fold, TitleAction.Unfold,
            TitleAction.Delete, TitleAction.DeleteTopicNodeOnly,
        )
    )
    /**
     * Four entries; Paste is the only one it shares with the other two groups.
     */
    private val alt = ActionGroup(
        listOf(TitleAction.Paste, TitleAction.SelectAll, TitleAction.InsertFloatingTopic, TitleAction.FocusCenter)
    )
    /**
     * Same as default, except that indent and outdent replace the two add entries and Fold and
     * Unfold are left out.
     */
    private val outline = ActionGroup(
        listOf(
            TitleAction.AIGenerateMore, TitleAction.AITellMeMore, TitleAction.AIGenerateImage,
            TitleIconAction.OutlineIndent, TitleIconAction.OutlineOutdent,
            TitleAction.Copy, TitleAction.Cut, TitleAction.Paste, TitleAction.Duplicate,
            TitleAction.Delete, TitleAction.DeleteTopicNodeOnly,
        )
    )
    /**
     * The two entries that only the outline group has; kept as a plain list, not an ActionGroup.
     */
    private val outlineOnly = listOf<ContextAction>(TitleIconAction.OutlineIndent, TitleIconAction.OutlineOutdent)

    /**
     * Each getter returns the single instance built above, so results from different calls are
     * identical objects.
     */
    fun defaultGroup() = default
    fun altGroup() = alt
    fun outlineGroup() = outline
    fun outlineOnlyActions() = outlineOnly
}
