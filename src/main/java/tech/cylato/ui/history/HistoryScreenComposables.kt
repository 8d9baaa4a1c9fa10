/*
 * Holds five composable lambdas for the history screen, each created once by c_2.c from its key,
 * false and one HistoryScreenLambda object. The keys match those given to p_2.Q inside the bodies,
 * and lambda2 has the three-argument ButtonContentFunction shape.
 */
package tech.cylato.ui.history

import androidx.compose.runtime.internal.c_2
import androidx.compose.runtime.m_2
import functions.ButtonContentFunction

public object HistoryScreenComposables {
    public val lambda1: Function2<m_2, Int, Unit> = c_2.c(
        1292917770,
        false,
        HistoryScreenLambda1
    )

    public val lambda2: ButtonContentFunction = c_2.c(
        -996913122,
        false,
        HistoryScreenLambda2
    )

    public val lambda3: Function2<m_2, Int, Unit> = c_2.c(
        1733274369,
        false,
        HistoryScreenLambda3
    )

    private val lambda4: Function2<m_2, Int, Unit> = c_2.c(-25172944, false, HistoryScreenLambda4)

    private val lambda5: Function2<m_2, Int, Unit> = c_2.c(
        802785411,
        false,
        HistoryScreenLambda5
    )
}
