package tech.cylato.ui.outline

import app.common.IconProvider

/**
 * Toolbar layout of the outline screen: quit/map at the start, indent/outdent in the centre,
 * undo/redo at the end (on the top bar of narrow screens).
 */
internal val outlineStartActions: Array<IconProvider>
    get() = OutlineActions.getTitleActions().filterIsInstance<IconProvider>().toTypedArray()

internal val outlineCenterActions: Array<IconProvider>
    get() = OutlineActions.getOutlineActions().filterIsInstance<IconProvider>().toTypedArray()

internal val outlineEndActions: Array<IconProvider>
    get() = OutlineActions.getHistoryActions().filterIsInstance<IconProvider>().toTypedArray()

internal val outlineTopBarEndActions: Array<IconProvider>
    get() = outlineEndActions
