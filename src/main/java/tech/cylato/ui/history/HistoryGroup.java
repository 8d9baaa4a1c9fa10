/*
 * Three groups, Today, Last7Days and Earlier, each holding the string resource id of its label.
 * getEntries returns them in that order from a list built once.
 */
package tech.cylato.ui.history;

import app.common.ResourceIds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public
enum HistoryGroup {

    Today(ResourceIds.history_today),
    Last7Days(ResourceIds.history_last_7_days),
    Earlier(ResourceIds.history_earlier);

    private static final EnumEntries<HistoryGroup> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * This holds a resource id rather than text, so callers resolve it through the app's resources
     * before showing it.
     */
    private final int stringId;

    HistoryGroup(int stringId) {
        this.stringId = stringId;
    }

    @NotNull
    public static EnumEntries<HistoryGroup> getEntries() {
        return $ENTRIES;
    }

    public int getStringId() {
        return stringId;
    }

}
