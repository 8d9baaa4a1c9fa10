/*
 * Six preview kinds, Image, Pdf, Fenbevo, Video, Audio and NotSupported. getEntries returns them
 * in that declaration order from a list built once at class load.
 */
package tech.cylato.ui.preview;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PreviewType {

    Image,

    Pdf,

    Fenbevo,

    Video,

    Audio,

    NotSupported,
    ;

    @NotNull
    public static EnumEntries<PreviewType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<PreviewType> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
