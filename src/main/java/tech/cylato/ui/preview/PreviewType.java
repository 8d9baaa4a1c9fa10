package tech.cylato.ui.preview;

import A5.a_2;
import A5.b_2;

import org.jetbrains.annotations.NotNull;

public enum PreviewType {

    Image,

    Pdf,

    Fenbevo,

    Video,

    Audio,

    /**
     * NotSupported is an ordinary constant and appears in the entries list like the others.
     */
    NotSupported,
    ;

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }

    private static final a_2 $ENTRIES = b_2.a(values());
}
