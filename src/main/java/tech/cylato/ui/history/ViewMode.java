/*
 * Two view modes, Grid and List, each pairing a string resource id for its label with an icon
 * resource id. getEntries returns them in declaration order, Grid first.
 */
package tech.cylato.ui.history;

import app.common.ResourceIds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import icons.IconIds;

import org.jetbrains.annotations.NotNull;

public
enum ViewMode {
    Grid(ResourceIds.view_mode_grid, IconIds.ic_grid),
    List(ResourceIds.view_mode_list, IconIds.ic_list);

    private static final EnumEntries<ViewMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int stringId;

    /**
     * Returns the icon resource id given as the second constructor argument. It is not a string
     * id.
     */
    public int getDrawableId() {
        return drawableId;
    }

    private final int drawableId;

    /**
     * The argument order matters: stringId comes first and drawableId second, matching the ids
     * each constant passes.
     */
    ViewMode(int stringId, int drawableId) {
        this.stringId = stringId;
        this.drawableId = drawableId;
    }

    @NotNull
    public static EnumEntries<ViewMode> getEntries() {
        return $ENTRIES;
    }

    public int getStringId() {
        return stringId;
    }

}
