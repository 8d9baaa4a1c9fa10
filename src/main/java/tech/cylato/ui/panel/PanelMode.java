/*
 * Three panel modes, Format, Feedback and None. getEntries returns them in declaration order from
 * a list built once at class load.
 */
package tech.cylato.ui.panel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PanelMode {

    Format,

    Feedback,

    None,
    ;

    @NotNull
    public static EnumEntries<PanelMode> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<PanelMode> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
