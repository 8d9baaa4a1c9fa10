/*
 * Two modes, NEW_CREATED and EXISTING_FILE. getEntries returns them as a typed EnumEntries list
 * built once, in declaration order.
 */
package tech.cylato.ui.history;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CreateMode {
    NEW_CREATED,
    EXISTING_FILE;

    private static final EnumEntries<CreateMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CreateMode> getEntries() {
        return $ENTRIES;
    }
}
