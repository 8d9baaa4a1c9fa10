/*
 * Holds four fixed groups of action identifiers, built once when the class loads and handed out
 * through static getters. Each group keeps its entries in the order they are listed here.
 */
package tech.cylato.ui.outline;

import net.fenbevo.donut.common.ActionEnum;

import net.fenbevo.donut.snowdance.useraction.IconAction;
import net.fenbevo.donut.snowdance.useraction.TitleIconAction;

public abstract class OutlineActions {

    private static final ActionEnum[] titleActions;
    private static final ActionEnum[] editActions;
    private static final ActionEnum[] historyActions;
    private static final ActionEnum[] outlineActions;

    static {
        // The title group lists QuitEditor first and ShowMap second.
        titleActions = new ActionEnum[]{IconAction.QuitEditor, IconAction.ShowMap};
        IconAction undo = IconAction.Undo;
        IconAction redo = IconAction.Redo;
        // The edit and history groups hold the same two entries, undo then redo, but as two
        // separate arrays.
        editActions = new ActionEnum[]{undo, redo};
        historyActions = new ActionEnum[]{undo, redo};
        // The outline group holds indent before outdent.
        outlineActions = new ActionEnum[]{TitleIconAction.OutlineIndent, TitleIconAction.OutlineOutdent};
    }

    /**
     * Each getter returns the stored array itself rather than a copy. Every caller shares it, so a
     * write into it would be seen by all later callers.
     */
    public static final ActionEnum[] getOutlineActions() {
        return outlineActions;
    }

    public static final ActionEnum[] getHistoryActions() {
        return historyActions;
    }

    public static final ActionEnum[] getTitleActions() {
        return titleActions;
    }

    public static final ActionEnum[] getEditActions() {
        return editActions;
    }

}
