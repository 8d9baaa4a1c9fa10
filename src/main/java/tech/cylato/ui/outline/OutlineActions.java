package tech.cylato.ui.outline;

import common.ToolAction;

import net.fenbevo.donut.snowdance.useraction.IconAction;
import net.fenbevo.donut.snowdance.useraction.TitleIconAction;

/**
 * Fixed toolbar action sets for the outline screen.
 */
public abstract class OutlineActions {

    private static final ToolAction[] titleActions;
    private static final ToolAction[] editActions;
    private static final ToolAction[] historyActions;
    private static final ToolAction[] outlineActions;

    static {
        titleActions = new ToolAction[]{IconAction.QuitEditor, IconAction.ShowMap};
        IconAction undo = IconAction.Undo;
        IconAction redo = IconAction.Redo;
        editActions = new ToolAction[]{undo, redo};
        historyActions = new ToolAction[]{undo, redo};
        outlineActions = new ToolAction[]{TitleIconAction.OutlineIndent, TitleIconAction.OutlineOutdent};
    }

    /**
     * Each getter returns the shared static array itself, so a change by one caller is seen by
     * every other caller.
     */
    public static final ToolAction[] getOutlineActions() {
        return outlineActions;
    }

    public static final ToolAction[] getHistoryActions() {
        return historyActions;
    }

    public static final ToolAction[] getTitleActions() {
        return titleActions;
    }

    public static final ToolAction[] getEditActions() {
        return editActions;
    }

}
