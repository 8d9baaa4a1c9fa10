package tech.cylato.ui.panel;

import A5.a_2;
import A5.b_2;

import org.jetbrains.annotations.NotNull;

/**
 * None is an ordinary constant, so it also appears in the entries list.
 */
public enum PanelMode {

    Format,

    Feedback,

    None,
    ;

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }

    private static final a_2 $ENTRIES = b_2.a(values());
}
