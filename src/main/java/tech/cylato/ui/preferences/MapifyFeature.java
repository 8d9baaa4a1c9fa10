/*
 * Three feature constants, FILE_TO_MIND_MAP, WEB_ACCESS and COMPLEXITY. getEntries returns them in
 * that declaration order from a list built once at class load.
 */
package tech.cylato.ui.preferences;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MapifyFeature {

    FILE_TO_MIND_MAP,
    WEB_ACCESS,
    COMPLEXITY,
    ;

    @NotNull
    public static EnumEntries<MapifyFeature> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<MapifyFeature> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
