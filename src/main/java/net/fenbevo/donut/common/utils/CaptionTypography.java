/*
 * Holds one shared p_2 made by q_2.b from a single entry: FontResources.captionFont with
 * E_2.c.b(), the same selection regular3 uses in AppTypography.
 */
package net.fenbevo.donut.common.utils;

import androidx.compose.ui.text.font.E_2;
import androidx.compose.ui.text.font.p_2;
import androidx.compose.ui.text.font.q_2;
import androidx.compose.ui.text.font.u_2;

import app.common.FontResources;

public abstract class CaptionTypography {
    private static final p_2 captionStyle = q_2.b(u_2.b(FontResources.captionFont, E_2.c.b(), 0, 0, 12, null));

    public static final p_2 getCaptionStyle() {
        return captionStyle;
    }
}
