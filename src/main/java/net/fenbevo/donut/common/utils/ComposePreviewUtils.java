/*
 * Prepares app-wide state for a composable preview. When the Boolean read from z0_2.a() is true,
 * it stores the context from AndroidCompositionLocals_androidKt.g() in AppContext and then calls
 * Preference.INSTANCE.mock.
 */
package net.fenbevo.donut.common.utils;

import app.common.AppContext;

import android.content.Context;

import androidx.compose.runtime.M0_2;
import androidx.compose.runtime.Y0_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.p_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.z0_2;

import kotlin.Unit;

public abstract class ComposePreviewUtils {
    public static final void initForComposePreview(m_2 composer, final int i) {
        m_2 restartComposer = composer.g(729622871);
        // The body runs when i is nonzero or restartComposer.h() returns false. Otherwise only
        // restartComposer.I() is called.
        if (i != 0 || !restartComposer.h()) {
            if (p_2.H()) {
                p_2.Q(729622871, i, -1, "net.fenbevo.donut.common.utils.InitForComposePreview (ComposePreviewUtils.kt:13)");
            }
            // Initialization only happens while rendering a preview
            if (((Boolean) restartComposer.m(z0_2.a())).booleanValue()) {
                AppContext.setContext((Context) restartComposer.m(AndroidCompositionLocals_androidKt.g()));
                Preference.INSTANCE.mock(restartComposer, 0);
                if (p_2.H()) {
                    p_2.P();
                }
            } else {
                if (p_2.H()) {
                    p_2.P();
                }
            }
        } else {
            restartComposer.I();
        }
        // Whichever branch ran, a non-null scope gets a callback to recomposeInit. That method
        // reruns this one with i | 1 passed through M0_2.a, so i = 0 becomes 1.
        Y0_2 scope = restartComposer.j();
        if (scope != null) {
            scope.a((updatedComposer, changed) -> recomposeInit(i, updatedComposer, (int) changed));
        }
    }

    private static final Unit recomposeInit(int i, m_2 composer, int i2) {
        initForComposePreview(composer, M0_2.a(i | 1));
        return Unit.a;
    }
}
