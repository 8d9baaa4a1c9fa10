package tech.cylato.ui.share;

import z5.c_2;

public interface ShareTarget {

    /**
     * Returns Object, so callers must cast the result if they need a specific type.
     */
    Object share(c_2 p0);

    String getLabel();
}
