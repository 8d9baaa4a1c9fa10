/*
 * Holds one wrapped instance of each stateless content object in this package. Each wrapper is
 * created by c_2.c with the same key that the object passes to p_2.Q, which ties the wrapper to
 * its trace entry. PurchaseButtonContent takes its label in a constructor, so it has no single
 * instance here.
 */
package tech.cylato.ui.chat.pricing

import H5.n_2
import androidx.compose.foundation.layout.s0_2
import androidx.compose.runtime.internal.c_2
import androidx.compose.runtime.m_2
import kotlin.jvm.functions.Function2

object PriceSheetSingletons {
    val textButtonLambda: n_2<s0_2, m_2, Int, kotlin.Unit> = c_2.c(-2050016265, false, TextButtonContent)

    val previewLambda: Function2<m_2, Int, kotlin.Unit> = c_2.c(
        -2135864231,
        false,
        PreviewContent
    )
    private val dividerLambda: Function2<m_2, Int, kotlin.Unit> =
        c_2.c(1148092350, false, DividerContent)

    val trialBadgeLambda: n_2<Boolean, m_2, Int, kotlin.Unit> = c_2.c(
        1052342263,
        false,
        TrialBadgeContent
    )
    val purchaseButtonLambda: n_2<s0_2, m_2, Int, kotlin.Unit> = c_2.c(-1774303747, false, ButtonLabelContent)
}
