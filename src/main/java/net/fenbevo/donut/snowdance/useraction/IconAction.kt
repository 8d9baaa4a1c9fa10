/*
 * Enumerates actions that carry only an icon resource id, exposed through IconProvider as iconRes.
 */
package net.fenbevo.donut.snowdance.useraction

import adapters.IconResIds
import app.common.IconProvider

enum class IconAction(override val iconRes: Int) : IconProvider {
    Undo(IconResIds.undo),
    Redo(IconResIds.redo),
    ShowMap(IconResIds.showMap),
    QuitEditor(IconResIds.quitEditor);
}
