/*
 * Holds six composable lambdas for the generator info sheet, each built once by c_2.c from a
 * numeric key, false and one GeneratorInfoLambda object. Each key matches the one that lambda
 * passes to p_2.Q, and lambda3 and lambda5 are the sheet contents that GeneratorInfoLambda4 and
 * GeneratorInfoLambda6 pass to Q0_2.a.
 */
package tech.cylato.ui.history

import androidx.compose.runtime.internal.c_2
import androidx.compose.runtime.m_2
import functions.ButtonContentFunction

object GeneratorInfoComposables {
    val lambda1: Function2<m_2, Int, Unit> = c_2.c(662465504, false, GeneratorInfoLambda1)

    val lambda2: ButtonContentFunction = c_2.c(-1246400864, false, GeneratorInfoLambda2)

    val lambda3: Function2<m_2, Int, Unit> = c_2.c(-888436280, false, GeneratorInfoLambda3)

    private val lambda4: Function2<m_2, Int, Unit> = c_2.c(-1602901309, false, GeneratorInfoLambda4)

    val lambda5: Function2<m_2, Int, Unit> = c_2.c(150605211, false, GeneratorInfoLambda5)

    private val lambda6: Function2<m_2, Int, Unit> = c_2.c(-366659306, false, GeneratorInfoLambda6)
}
