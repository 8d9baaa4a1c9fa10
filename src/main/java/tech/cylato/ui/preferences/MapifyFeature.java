package tech.cylato.ui.preferences;

import A5.a_2;
import A5.b_2;

import org.jetbrains.annotations.NotNull;

public enum MapifyFeature {

    FILE_TO_MIND_MAP,
    WEB_ACCESS,
    COMPLEXITY,
    ;

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }

    /**
     * Built from values(), so its order follows the declaration order of the three features.
     */
    private static final a_2 $ENTRIES = b_2.a(values());
}
