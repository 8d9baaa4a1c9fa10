/*
 * A package-private set of three states: LOADING, ERROR and OK. getEntries returns them in that
 * order from one list built when the class loads.
 */
package tech.cylato.ui.genrationbar;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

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
