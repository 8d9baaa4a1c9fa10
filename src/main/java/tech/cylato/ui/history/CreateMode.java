package tech.cylato.ui.history;

import enums.EnumEntries;
import enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Distinguishes a newly created item from one opened from an existing file.
 */
public enum CreateMode {
    NEW_CREATED,
    EXISTING_FILE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
