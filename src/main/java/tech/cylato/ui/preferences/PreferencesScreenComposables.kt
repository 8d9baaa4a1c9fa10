/*
 * Keeps one wrapped instance of each preferences lambda body, created by c_2.c from an integer
 * key, false and the body object; ButtonLambda, IconLambda and SettingsCellLambda read these
 * fields instead of the raw objects. Each key equals the number the same body passes to p_2.Q, so
 * keep the two equal when editing. Fields initialize in declaration order, but the bodies read
 * buttonLambda, emptyCellLambda and placeholderCellLambda only when invoked, so those reads don't
 * depend on that order.
 */
package tech.cylato.ui.preferences

import H5.n_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.foundation.layout.s0_2
import androidx.compose.runtime.internal.c_2
import androidx.compose.runtime.m_2
import kotlin.jvm.functions.Function2

// Composable lambda singletons shared by the preferences screen.
object PreferencesScreenComposables {
    val titleTextLambda: Function2<m_2, Int, Unit> = c_2.c(-1214248776, false, TitleTextLambda)

    /**
     * Private, so only code inside this object can reach it; emptySectionLambda is private too.
     */
    private val loginViewModelLambda: Function2<m_2, Int, Unit> = c_2.c(-780296934, false, LoginViewModelLambda)

    val scrollColumnLambda: n_2<r_2, m_2, Int, Unit> = c_2.c(566593200, false, ScrollColumnLambda)

    val planNameCellLambda: n_2<s0_2, m_2, Int, Unit> = c_2.c(1585214905, false, PlanNameCellLambda)

    val textButtonLabelLambda: n_2<s0_2, m_2, Int, Unit> = c_2.c(-745709983, false, TextButtonLabelLambda)

    val subtitleCellLambda: n_2<s0_2, m_2, Int, Unit> = c_2.c(-535376382, false, SubtitleCellLambda)

    val planHeaderLambda: Function2<m_2, Int, Unit> = c_2.c(-952614032, false, PlanHeaderLambda)

    private val emptySectionLambda: Function2<m_2, Int, Unit> = c_2.c(-2107805868, false, EmptySectionLambda)

    val emptyBlockLambda: n_2<s0_2, m_2, Int, Unit> = c_2.c(1358675882, false, EmptyBlockLambda)

    val placeholderCellLambda: n_2<s0_2, m_2, Int, Unit> = c_2.c(333282441, false, PlaceholderCellLambda)

    val settingsCellLambda: n_2<r_2, m_2, Int, Unit> = c_2.c(-2144461585, false, SettingsCellLambda)

    val emptyCellLambda: n_2<s0_2, m_2, Int, Unit> = c_2.c(1371441979, false, EmptyCellLambda)

    val buttonLambda: Function2<m_2, Int, Unit> = c_2.c(-807019231, false, ButtonLambda)

    val iconLambda: n_2<r_2, m_2, Int, Unit> = c_2.c(1907877985, false, IconLambda)

    val rowLambda: n_2<r_2, m_2, Int, Unit> = c_2.c(-653160496, false, RowLambda)
}
