package tech.cylato.ui.genrationbar;

import enums.EnumEntries;
import enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Package-private status of generation: loading, failed or done.
 */
enum GenerationStatus {
    LOADING,
    ERROR,
    OK;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
