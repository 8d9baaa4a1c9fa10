/*
 * Lists the four feedback categories, each carrying the string resource id of its label.
 * getEntries exposes them as an EnumEntries list in declaration order, built once from values()
 * when the class loads.
 */
package tech.cylato.ui.feedback;

import app.common.ResourceIds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum FeedbackCategory {

    GENERAL_AI_ISSUES(ResourceIds.feedback_general_ai_issues),
    MIND_MAP_CREATION(ResourceIds.feedback_mind_map_creation),
    BUG_REPORT(ResourceIds.feedback_bug_report),
    OTHER_CONCERNS(ResourceIds.feedback_other_concerns);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * This holds a resource id, not text, so it must be resolved against the app's resources
     * before display.
     */
    private final int stringId;

    FeedbackCategory(int stringId) {
        this.stringId = stringId;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public int getStringId() {
        return stringId;
    }

}
