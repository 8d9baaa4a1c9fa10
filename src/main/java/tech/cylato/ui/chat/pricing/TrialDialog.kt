/*
 * Builds a trial offer dialog and a small vertical bar used inside it, through direct composer
 * calls. TrialDialog hands onDismiss straight to material3 c_2.a and supplies three composable
 * lambdas. The one labelled confirmButton passes onPurchase to o_2.d, and the title lambda formats
 * levelName into a heading. The text lambda lays out a subtitle, two dot rows, a row holding the
 * bar beside credit text, and a closing price line. The bar comes from TimeLineContent, whose size
 * input is the dayOffset state; a size callback on the enclosing row overwrites it, starting from
 * 48.
 */
package tech.cylato.ui.chat.pricing

import X.d_2
import X.w_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f0_2
import androidx.compose.foundation.layout.q0_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.foundation.layout.u0_2
import androidx.compose.material3.V_2
import androidx.compose.material3.d1_2
import androidx.compose.runtime.F1_2
import androidx.compose.runtime.M0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.p1_2
import androidx.compose.runtime.p_2
import androidx.compose.runtime.r0_2
import androidx.compose.ui.c_2
import androidx.compose.ui.graphics.t0_2
import androidx.compose.ui.i_2
import androidx.compose.ui.layout.a0_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.platform.j0_2
import androidx.compose.ui.text.D_2
import androidx.compose.ui.text.font.E_2
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Draws a column whose width value is 25, the same as markerWidth in TrialDialog. The column holds
 * one child built from r_2.b with weight 1.0f, colored with the theme's E() color passed through
 * t0_2.n with 0.72f. Its only input besides the composer is modifier; bit 0 of defaultMask
 * replaces it with i_2.a_5. TrialDialog calls it with changed and defaultMask both 0, so the flag
 * for modifier comes from R.
 */
private fun TimeLineContent(
    modifier: i_2?,
    composer: androidx.compose.runtime.m_2,
    changed: Int,
    defaultMask: Int
) {
    var changedFlags = changed
    val restartComposer = composer.g(-1669910842)
    // Bit 0 of defaultMask marks modifier as omitted; the same bit decides both the flag pair here
    // and the substitution inside the body.
    val defaultBit = defaultMask and 1
    var modifier1 = modifier
    if (defaultBit != 0) {
        // Bits 1 and 2 of changedFlags belong to modifier. An omitted modifier sets both (6).
        // Otherwise, and only if the caller left both clear, R chooses 4 when it returns true and
        // 2 when false. Example: changed 0, defaultMask 0 and R false give 2.
        changedFlags = changedFlags or 6
    } else if ((changed and 6) == 0) {
        changedFlags = changedFlags or if (restartComposer.R(modifier1)) 4 else 2
    }
    // The body is skipped only when the low two bits equal 2 and h() is true, leaving just I().
    // Tracing: 2 and 3 is 2, so it may skip; 4 and 3 is 0, so the body runs; an omitted modifier
    // gives 6 and 3, which is 2, so it may skip as well.
    if ((changedFlags and 3) == 2 && restartComposer.h()) {
        restartComposer.I()
    } else {
        if (defaultBit != 0) {
            // Substitution happens only on the body path. On the skip path modifier1 keeps the
            // passed value, and the restart lambda below sends it back with the same defaultMask,
            // so the default is applied again there.
            modifier1 = i_2.a_5
        }
        // p_2.Q here and p_2.P below sit behind the same p_2.H() check; keep them paired when
        // editing the body.
        if (p_2.H()) {
            p_2.Q(-1669910842, changedFlags, -1, "tech.cylato.ui.chat.pricing.TimeLine (TrialDialog.kt:171)")
        }
        val columnModifier = u0_2.v(modifier1, X.h_2.k(25f))
        val horizontalAlignment = c_2.a.g()
        // The column policy combines e_2.a.g() with horizontalAlignment; the value 48 is passed as
        // its flags.
        val columnPolicy = androidx.compose.foundation.layout.p_2.a(e_2.a.g(), horizontalAlignment, restartComposer, 48)
        val columnKeyHash = j_2.a(restartComposer, 0)
        val columnLocals = restartComposer.o()
        val columnMaterialized = androidx.compose.ui.h_2.e(restartComposer, columnModifier)
        val nodeCompanion = g_2.m
        val columnFactory = nodeCompanion.a()
        // When i() returns null, j_2.c() is called before the node is set up.
        if (restartComposer.i() == null) {
            j_2.c()
        }
        restartComposer.E()
        // e() selects between H with the factory just obtained and p(); the same branch recurs for
        // every layout node in this file.
        if (restartComposer.e()) {
            restartComposer.H(columnFactory)
        } else {
            restartComposer.p()
        }
        val columnUpdater = F1_2.a(restartComposer)
        F1_2.c(columnUpdater, columnPolicy, nodeCompanion.c())
        F1_2.c(columnUpdater, columnLocals, nodeCompanion.e())
        val columnSetKeyHash = nodeCompanion.b()
        // The key hash is written again only when e() is true or the updater's stored z() differs
        // from columnKeyHash, so an unchanged hash costs no write. Policy, locals and materialized
        // modifier go through F1_2.c on every pass.
        if (columnUpdater.e() || columnUpdater.z() != columnKeyHash) {
            columnUpdater.q(columnKeyHash)
            columnUpdater.l(columnKeyHash, columnSetKeyHash)
        }
        F1_2.c(columnUpdater, columnMaterialized, nodeCompanion.d())
        // 1dp line that takes the remaining space of the column (weight 1f)
        androidx.compose.foundation.layout.i_2.a(
            androidx.compose.foundation.e_2.c(
                androidx.compose.foundation.layout.r_2.b(
                    s_2.a,
                    u0_2.v(i_2.a_5, X.h_2.k(1f)),
                    1.0f,
                    false,
                    2,
                    null
                ),
                t0_2.n(
                    V_2.a.a(restartComposer, V_2.b).E(),
                    0.72f,
                    0.0f,
                    0.0f,
                    0.0f,
                    14,
                    null
                ),
                p.g_2.f()
            ),
            restartComposer,
            0
        )
        // Pairs with the E() above. In this file each E() is matched by one later s() in nesting
        // order, and the child call must stay between them.
        restartComposer.s()
        if (p_2.H()) {
            p_2.P()
        }
    }
    // j() may return null; only a non-null result gets the restart lambda.
    val updateScope = restartComposer.j()
    if (updateScope != null) {
        // The lambda passes the original changed, not changedFlags, with 1 ORed in before M0_2.a,
        // together with modifier1 and the unchanged defaultMask.
        updateScope.a { restartedComposer: androidx.compose.runtime.m_2, _: Int ->
            TimeLineContent(modifier1, restartedComposer, M0_2.a(changed or 1), defaultMask)
        }
    }
}

/**
 * Builds the trial offer dialog from the six values it receives. levelName appears in the title,
 * credit line and price line, while creditCount and price are set in styled text. onDismiss goes
 * to c_2.a and onPurchase to o_2.d inside the confirm lambda. Each of the six parameters owns a
 * two-bit pair in changedFlags and one bit in defaultMask, in declaration order.
 */
fun TrialDialog(
    modifier: i_2?,
    levelName: String,
    creditCount: String,
    price: String,
    onDismiss: () -> Unit,
    onPurchase: () -> Unit,
    composer: androidx.compose.runtime.m_2,
    changed: Int,
    defaultMask: Int
) {
    var changedFlags = changed
    val restartComposer = composer.g(1854917648)
    val defaultBit = defaultMask and 1
    var modifier1 = modifier
    if (defaultBit != 0) {
        changedFlags = changedFlags or 6
    } else if ((changed and 6) == 0) {
        changedFlags = changedFlags or if (restartComposer.R(modifier1)) 4 else 2
    }
    // Pair layout: modifier bits 1-2, levelName 4-5, creditCount 7-8, price 10-11, onDismiss
    // 13-14, onPurchase 16-17. A set defaultMask bit (1, 2, 4, 8, 0x10, 0x20) sets both bits of
    // its pair, e.g. 0x30 for levelName.
    if ((defaultMask and 2) != 0) {
        changedFlags = changedFlags or 0x30
    } else if ((changed and 0x30) == 0) {
        // As with modifier, R runs only when the caller left the pair clear. It gives the pair's
        // high bit (32) on true and its low bit (16) on false.
        changedFlags = changedFlags or if (restartComposer.R(levelName)) 32 else 16
    }
    if ((defaultMask and 4) != 0) {
        changedFlags = changedFlags or 0x180
    } else if ((changed and 0x180) == 0) {
        changedFlags = changedFlags or if (restartComposer.R(creditCount)) 256 else 128
    }
    if ((defaultMask and 8) != 0) {
        changedFlags = changedFlags or 0xc00
    } else if ((changed and 0xc00) == 0) {
        changedFlags = changedFlags or if (restartComposer.R(price)) 2048 else 1024
    }
    if ((defaultMask and 0x10) != 0) {
        changedFlags = changedFlags or 0x6000
    } else if ((changed and 0x6000) == 0) {
        // The two callbacks are checked with B and the four other parameters with R; the callback
        // results map to 16384/8192 and 131072/65536.
        changedFlags = changedFlags or if (restartComposer.B(onDismiss)) 16384 else 8192
    }
    if ((defaultMask and 0x20) != 0) {
        changedFlags = changedFlags or 0x30000
    } else if ((changed and 0x30000) == 0) {
        changedFlags = changedFlags or if (restartComposer.B(onPurchase)) 131072 else 65536
    }
    // 74899 is bit 0 plus the low bit of every pair (1+2+16+128+1024+8192+65536), and 74898 is the
    // same without bit 0. Skipping thus needs bit 0 clear and every pair's low bit set, which
    // holds when R or B returned false or the parameter was omitted. Example: levelName tested
    // true adds 32 but not 16, so the masked value drops to 74882 and the body runs.
    if ((changedFlags and 74899) == 74898 && restartComposer.h()) {
        restartComposer.I()
    } else {
        // As in TimeLineContent, i_2.a_5 replaces an omitted modifier only on the body path.
        if (defaultBit != 0) {
            modifier1 = i_2.a_5
        }
        if (p_2.H()) {
            p_2.Q(1854917648, changedFlags, -1, "tech.cylato.ui.chat.pricing.TrialDialog (TrialDialog.kt:49)")
        }
        // Trial end date, three days from now, formatted once for the current locale
        restartComposer.S(-1430872799)
        // The date string is computed only when z() returns the m_2.a.a() value. Otherwise the
        // stored string is reused, so later passes show the same date even after the system date
        // moves on.
        var trialEndValue = restartComposer.z()
        if (trialEndValue == androidx.compose.runtime.m_2.a.a()) {
            // LocalDate.now() reads the system clock in the default time zone. The result is
            // formatted in MEDIUM style for Locale.getDefault(), so field order and month names
            // follow the device locale.
            trialEndValue = LocalDate.now().plusDays(3L).format(
                DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(Locale.getDefault())
            )
            // The new string is handed to q, and the cast below relies on z() yielding that same
            // String on later passes.
            restartComposer.q(trialEndValue)
        }
        val trialEndDate = trialEndValue as String
        restartComposer.M()
        // surfaceColor comes from the theme's L() and is passed to c_2.a right after the null that
        // follows the text lambda.
        val surfaceColor = V_2.a.a(restartComposer, V_2.b).L()
        // Arguments run onDismiss, confirm lambda, modifier1, null, null, title lambda, text
        // lambda, then surfaceColor. The first flags value moves onDismiss bits 13-14 down by 12
        // into bits 1-2 (mask 14), and modifier bits 1-2 up by 6 into bits 7-8 (mask 896). That
        // matches their argument positions 0 and 2 in three-bit slots. 1769520 (0x1B0030) puts the
        // value 3 in slots 1, 5 and 6, the three lambda positions.
        androidx.compose.material3.c_2.a(
            onDismiss,
            androidx.compose.runtime.internal.c_2.e(
                1700650072,
                true,
                confirmButton@{ composer2: androidx.compose.runtime.m_2, confirmFlags: Int ->
                    if ((confirmFlags and 3) == 2 && composer2.h()) {
                        // Each lambda has the same guard: it returns after I() only when the low
                        // two bits of its flags equal 2 and h() is true.
                        composer2.I()
                        return@confirmButton
                    }
                    if (p_2.H()) {
                        p_2.Q(
                            1700650072,
                            confirmFlags,
                            -1,
                            "tech.cylato.ui.chat.pricing.TrialDialog.<anonymous> (TrialDialog.kt:59)"
                        )
                    }
                    // u0_2.h gets mask 1, so its 0.0f argument is marked defaulted.
                    val buttonModifier = u0_2.h(i_2.a_5, 0.0f, 1, null)
                    val theme = V_2.a
                    val themeKey = V_2.b
                    // Shape and colors both come from the theme pair V_2.a / V_2.b. The colors
                    // take the theme's G() color as their first value, and mask 14 marks the three
                    // 0L values after it as defaulted.
                    val buttonShape = theme.b(composer2, themeKey).d()
                    val buttonColors = androidx.compose.material3.m_2.a.b(
                        theme.a(composer2, themeKey).G(),
                        0L,
                        0L,
                        0L,
                        composer2,
                        androidx.compose.material3.m_2.o shl 12,
                        14
                    )
                    // onPurchase is passed unwrapped as the first argument, with o_2.a_5.a() as
                    // content. Mask 484 (bits 2, 5, 6, 7, 8) marks the false and the four null
                    // arguments as defaulted.
                    androidx.compose.material3.o_2.d(
                        onPurchase,
                        buttonModifier,
                        false,
                        buttonShape,
                        buttonColors,
                        null,
                        null,
                        null,
                        null,
                        o_2.a_5.a(),
                        composer2,
                        805306416,
                        484
                    )
                    if (p_2.H()) {
                        p_2.P()
                    }
                },
                restartComposer,
                54
            ),
            modifier1,
            null,
            null,
            androidx.compose.runtime.internal.c_2.e(
                -1741208228,
                true,
                title@{ composer2: androidx.compose.runtime.m_2, titleFlags: Int ->
                    if ((titleFlags and 3) == 2 && composer2.h()) {
                        composer2.I()
                        return@title
                    }
                    if (p_2.H()) {
                        p_2.Q(
                            -1741208228,
                            titleFlags,
                            -1,
                            "tech.cylato.ui.chat.pricing.TrialDialog.<anonymous> (TrialDialog.kt:71)"
                        )
                    }
                    // The title comes from resource f8 formatted with levelName as its one
                    // argument. It uses size 24, line height 28, weight 700 and the j_2.b.a()
                    // alignment value.
                    d1_2.b(
                        Q.g_2.b(Z6.p_2.f8, arrayOf(levelName), composer2, 0),
                        null,
                        0L,
                        w_2.g(24),
                        null,
                        E_2(700),
                        null,
                        0L,
                        null,
                        androidx.compose.ui.text.style.j_2.h(androidx.compose.ui.text.style.j_2.b.a()),
                        w_2.g(28),
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer2,
                        199680,
                        6,
                        129494
                    )
                    if (p_2.H()) {
                        p_2.P()
                    }
                },
                restartComposer,
                54
            ),
            androidx.compose.runtime.internal.c_2.e(
                619552669,
                true,
                text@{ composer2: androidx.compose.runtime.m_2, textFlags: Int ->
                    if ((textFlags and 3) == 2 && composer2.h()) {
                        composer2.I()
                        return@text
                    }
                    if (p_2.H()) {
                        p_2.Q(
                            619552669,
                            textFlags,
                            -1,
                            "tech.cylato.ui.chat.pricing.TrialDialog.<anonymous> (TrialDialog.kt:83)"
                        )
                    }
                    // The text lambda reuses companionModifier, arrangement and alignment for
                    // every node below. alignment.k() feeds both columns and alignment.l() all
                    // three rows.
                    val companionModifier = i_2.a_5
                    val arrangement = e_2.a
                    val alignment = c_2.a

                    // Outer column
                    val outerPolicy = androidx.compose.foundation.layout.p_2.a(arrangement.g(), alignment.k(), composer2, 0)
                    val outerKeyHash = j_2.a(composer2, 0)
                    val outerLocals = composer2.o()
                    val outerMaterialized = androidx.compose.ui.h_2.e(composer2, companionModifier)
                    val nodeCompanion = g_2.m
                    val outerFactory = nodeCompanion.a()
                    if (composer2.i() == null) {
                        j_2.c()
                    }
                    composer2.E()
                    if (composer2.e()) {
                        composer2.H(outerFactory)
                    } else {
                        composer2.p()
                    }
                    val outerUpdater = F1_2.a(composer2)
                    F1_2.c(outerUpdater, outerPolicy, nodeCompanion.c())
                    F1_2.c(outerUpdater, outerLocals, nodeCompanion.e())
                    val outerSetKeyHash = nodeCompanion.b()
                    if (outerUpdater.e() || outerUpdater.z() != outerKeyHash) {
                        outerUpdater.q(outerKeyHash)
                        outerUpdater.l(outerKeyHash, outerSetKeyHash)
                    }
                    F1_2.c(outerUpdater, outerMaterialized, nodeCompanion.d())

                    val columnScope: androidx.compose.foundation.layout.r_2 = s_2.a
                    // The subtitle uses resource M2. columnScope.c applies alignment.g() on top of
                    // the 16 bottom padding; mask 7 marks the three 0.0f values before it as
                    // defaulted.
                    val subtitle = Q.g_2.a(Z6.p_2.M2, composer2, 0)
                    val bottomPadding = 16f
                    val subtitleModifier = columnScope.c(
                        f0_2.m(companionModifier, 0.0f, 0.0f, 0.0f, X.h_2.k(bottomPadding), 7, null),
                        alignment.g()
                    )
                    // The subtitle uses size 17, weight 600 and line height 20, with the same
                    // alignment value as the title.
                    d1_2.b(
                        subtitle,
                        subtitleModifier,
                        0L,
                        w_2.g(17),
                        null,
                        E_2(600),
                        null,
                        0L,
                        null,
                        androidx.compose.ui.text.style.j_2.h(androidx.compose.ui.text.style.j_2.b.a()),
                        w_2.g(20),
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer2,
                        199680,
                        6,
                        129492
                    )

                    // Height of the timeline line, updated from the measured row size
                    composer2.S(-36849682)
                    var currentTimeValue = composer2.z()
                    if (currentTimeValue == androidx.compose.runtime.m_2.a.a()) {
                        // dayOffset starts at the value built from 48 and is created only when z()
                        // returns the m_2.a.a() value. A value written later by the size callback
                        // is therefore kept across passes.
                        currentTimeValue = p1_2.j(X.h_2.e(X.h_2.k(48f)), null, 2, null)
                        composer2.q(currentTimeValue)
                    }
                    val dayOffset = currentTimeValue as r0_2<X.h_2>
                    composer2.M()
                    // density is read from composer2.m with j0_2.e() and cast to d_2; the size
                    // callback below converts through it.
                    val density = composer2.m(j0_2.e()) as d_2

                    // First row: dot and trial days text
                    val trialRowPolicy = q0_2.b(arrangement.f(), alignment.l(), composer2, 0)
                    val trialRowKeyHash = j_2.a(composer2, 0)
                    val trialRowLocals = composer2.o()
                    val trialRowMaterialized = androidx.compose.ui.h_2.e(composer2, companionModifier)
                    val trialRowFactory = nodeCompanion.a()
                    if (composer2.i() == null) {
                        j_2.c()
                    }
                    composer2.E()
                    if (composer2.e()) {
                        composer2.H(trialRowFactory)
                    } else {
                        composer2.p()
                    }
                    val trialRowUpdater = F1_2.a(composer2)
                    F1_2.c(trialRowUpdater, trialRowPolicy, nodeCompanion.c())
                    F1_2.c(trialRowUpdater, trialRowLocals, nodeCompanion.e())
                    val trialRowSetKeyHash = nodeCompanion.b()
                    if (trialRowUpdater.e() || trialRowUpdater.z() != trialRowKeyHash) {
                        trialRowUpdater.q(trialRowKeyHash)
                        trialRowUpdater.l(trialRowKeyHash, trialRowSetKeyHash)
                    }
                    F1_2.c(trialRowUpdater, trialRowMaterialized, nodeCompanion.d())

                    // markerWidth 25 is reused for the end-row marker and matches the 25 in
                    // TimeLineContent, so the dots and the bar share one column width; change all
                    // three together.
                    val markerWidth = 25f
                    val trialMarkerModifier = u0_2.v(companionModifier, X.h_2.k(markerWidth))
                    val trialMarkerPolicy = androidx.compose.foundation.layout.i_2.h(alignment.e(), false)
                    val trialMarkerKeyHash = j_2.a(composer2, 0)
                    val trialMarkerLocals = composer2.o()
                    val trialMarkerMaterialized = androidx.compose.ui.h_2.e(composer2, trialMarkerModifier)
                    val trialMarkerFactory = nodeCompanion.a()
                    if (composer2.i() == null) {
                        j_2.c()
                    }
                    composer2.E()
                    if (composer2.e()) {
                        composer2.H(trialMarkerFactory)
                    } else {
                        composer2.p()
                    }
                    val trialMarkerUpdater = F1_2.a(composer2)
                    F1_2.c(trialMarkerUpdater, trialMarkerPolicy, nodeCompanion.c())
                    F1_2.c(trialMarkerUpdater, trialMarkerLocals, nodeCompanion.e())
                    val trialMarkerSetKeyHash = nodeCompanion.b()
                    if (trialMarkerUpdater.e() || trialMarkerUpdater.z() != trialMarkerKeyHash) {
                        trialMarkerUpdater.q(trialMarkerKeyHash)
                        trialMarkerUpdater.l(trialMarkerKeyHash, trialMarkerSetKeyHash)
                    }
                    F1_2.c(trialMarkerUpdater, trialMarkerMaterialized, nodeCompanion.d())
                    // Each dot has size 5 and top padding 7.5, colored with the theme's A() color
                    // and shape p.g_2.f(). Mask 13 leaves only the second padding value in force.
                    val dotTopPadding = 7.5f
                    val dotSize = 5f
                    val theme = V_2.a
                    val themeKey = V_2.b
                    androidx.compose.foundation.layout.i_2.a(
                        androidx.compose.foundation.e_2.c(
                            u0_2.r(
                                f0_2.m(companionModifier, 0.0f, X.h_2.k(dotTopPadding), 0.0f, 0.0f, 13, null),
                                X.h_2.k(dotSize)
                            ),
                            theme.a(composer2, themeKey).A(),
                            p.g_2.f()
                        ),
                        composer2,
                        0
                    )
                    // Pairs with the E() of the marker box, so the text that follows is the row's
                    // second child.
                    composer2.s()
                    // "3" is a literal passed to resource H7, while the end date uses
                    // plusDays(3L); both must change together for the text and the date to agree.
                    val trialDaysText = Q.g_2.b(Z6.p_2.H7, arrayOf("3"), composer2, 0)
                    val fontWeights = E_2.c
                    d1_2.b(
                        trialDaysText,
                        null,
                        0L,
                        w_2.g(15),
                        null,
                        fontWeights.l(),
                        null,
                        0L,
                        null,
                        null,
                        w_2.g(20),
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer2,
                        199680,
                        6,
                        130006
                    )
                    // Ends the first row; the size callback and the next row follow.
                    composer2.s()

                    composer2.S(-36827603)
                    // The lambda is rebuilt when R(density) returns true or z() returns the
                    // m_2.a.a() value. Otherwise the stored lambda, with the density it captured,
                    // is reused.
                    val changedValue = composer2.R(density)
                    var currentValue = composer2.z()
                    if (changedValue || currentValue == androidx.compose.runtime.m_2.a.a()) {
                        // Converts size.j() through X.r_2.f and density.D, wraps the result with
                        // X.h_2.e and writes it into dayOffset.value, replacing the starting 48.
                        // TimeLineContent reads that value when its row is built.
                        currentValue = { size: X.r_2 ->
                            dayOffset.value = X.h_2.e(density.D(X.r_2.f(size.j())))
                        }
                        composer2.q(currentValue)
                    }
                    // onDrag is the lambda just built; a0_2.a attaches it to the second row's
                    // modifier.
                    val onDrag = currentValue as (X.r_2) -> Unit
                    composer2.M()

                    // Second row: timeline line and credits text
                    val creditsRowModifier = a0_2.a(companionModifier, onDrag)
                    val creditsRowPolicy = q0_2.b(arrangement.f(), alignment.l(), composer2, 0)
                    val creditsRowKeyHash = j_2.a(composer2, 0)
                    val creditsRowLocals = composer2.o()
                    // The materialized modifier here carries onDrag, so the row holding the bar
                    // and the credit text is the one whose size feeds dayOffset.
                    val creditsRowMaterialized = androidx.compose.ui.h_2.e(composer2, creditsRowModifier)
                    val creditsRowFactory = nodeCompanion.a()
                    if (composer2.i() == null) {
                        j_2.c()
                    }
                    composer2.E()
                    if (composer2.e()) {
                        composer2.H(creditsRowFactory)
                    } else {
                        composer2.p()
                    }
                    val creditsRowUpdater = F1_2.a(composer2)
                    F1_2.c(creditsRowUpdater, creditsRowPolicy, nodeCompanion.c())
                    F1_2.c(creditsRowUpdater, creditsRowLocals, nodeCompanion.e())
                    val creditsRowSetKeyHash = nodeCompanion.b()
                    if (creditsRowUpdater.e() || creditsRowUpdater.z() != creditsRowKeyHash) {
                        creditsRowUpdater.q(creditsRowKeyHash)
                        creditsRowUpdater.l(creditsRowKeyHash, creditsRowSetKeyHash)
                    }
                    F1_2.c(creditsRowUpdater, creditsRowMaterialized, nodeCompanion.d())
                    // The bar's modifier is u0_2.i applied to dayOffset.value.p(), so its size
                    // input follows the row's last reported value. changed and defaultMask are 0,
                    // leaving TimeLineContent to test the modifier with R.
                    TimeLineContent(u0_2.i(companionModifier, dayOffset.value.p()), composer2, 0, 0)

                    // A nested column beside the bar holds the styled credit text.
                    val creditsColumnPolicy = androidx.compose.foundation.layout.p_2.a(arrangement.g(), alignment.k(), composer2, 0)
                    val creditsColumnKeyHash = j_2.a(composer2, 0)
                    val creditsColumnLocals = composer2.o()
                    val creditsColumnMaterialized = androidx.compose.ui.h_2.e(composer2, companionModifier)
                    val creditsColumnFactory = nodeCompanion.a()
                    if (composer2.i() == null) {
                        j_2.c()
                    }
                    composer2.E()
                    if (composer2.e()) {
                        composer2.H(creditsColumnFactory)
                    } else {
                        composer2.p()
                    }
                    val creditsColumnUpdater = F1_2.a(composer2)
                    F1_2.c(creditsColumnUpdater, creditsColumnPolicy, nodeCompanion.c())
                    F1_2.c(creditsColumnUpdater, creditsColumnLocals, nodeCompanion.e())
                    val creditsColumnSetKeyHash = nodeCompanion.b()
                    if (creditsColumnUpdater.e() || creditsColumnUpdater.z() != creditsColumnKeyHash) {
                        creditsColumnUpdater.q(creditsColumnKeyHash)
                        creditsColumnUpdater.l(creditsColumnKeyHash, creditsColumnSetKeyHash)
                    }
                    F1_2.c(creditsColumnUpdater, creditsColumnMaterialized, nodeCompanion.d())
                    composer2.S(-1321107616)
                    // The credit sentence is resource Q2, levelName, resource R2, then creditCount
                    // and " credits" under a D_2 style carrying fontWeights.l(), then resource S2.
                    val creditsBuilder = androidx.compose.ui.text.d_2.a_2(0, 1, null)
                    creditsBuilder.i(Q.g_2.a(Z6.p_2.Q2, composer2, 0))
                    creditsBuilder.i(levelName)
                    creditsBuilder.i(Q.g_2.a(Z6.p_2.R2, composer2, 0))
                    // Mask 65531 clears only bit 2, so the third style value, fontWeights.l(), is
                    // the one in force. m returns levelIndex, which k must receive.
                    val levelIndex = creditsBuilder.m(
                        D_2(0L, 0L, fontWeights.l(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65531, null)
                    )
                    // k runs in finally, so it receives levelIndex even if an i call throws. "
                    // credits" is a fixed literal, while the parts around it come from resources.
                    try {
                        creditsBuilder.i(creditCount)
                        creditsBuilder.i(" credits")
                    } finally {
                        creditsBuilder.k(levelIndex)
                    }
                    creditsBuilder.i(Q.g_2.a(Z6.p_2.S2, composer2, 0))
                    // currentTime holds the finished credit text, shown by d1_2.c below rather
                    // than the d1_2.b used for plain strings.
                    val currentTime = creditsBuilder.n()
                    composer2.M()
                    // The credit text gets 8 above and 16 below, with mask 5 marking the first and
                    // third padding values as defaulted. It uses size 15 and line height 20.
                    val bottomPaddingDp = X.h_2.k(bottomPadding)
                    val topPadding = 8f
                    d1_2.c(
                        currentTime,
                        f0_2.m(companionModifier, 0.0f, X.h_2.k(topPadding), 0.0f, bottomPaddingDp, 5, null),
                        0L,
                        w_2.g(15),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        w_2.g(20),
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        null,
                        composer2,
                        3072,
                        6,
                        261108
                    )
                    // The first s() ends the nested credit column and the second ends the row
                    // holding the bar. Both are needed to balance the two E() calls opened for
                    // them.
                    composer2.s()
                    composer2.s()

                    // Third row: dot and trial end date text
                    val endRowPolicy = q0_2.b(arrangement.f(), alignment.l(), composer2, 0)
                    val endRowKeyHash = j_2.a(composer2, 0)
                    val endRowLocals = composer2.o()
                    val endRowMaterialized = androidx.compose.ui.h_2.e(composer2, companionModifier)
                    val endRowFactory = nodeCompanion.a()
                    if (composer2.i() == null) {
                        j_2.c()
                    }
                    composer2.E()
                    if (composer2.e()) {
                        composer2.H(endRowFactory)
                    } else {
                        composer2.p()
                    }
                    val endRowUpdater = F1_2.a(composer2)
                    F1_2.c(endRowUpdater, endRowPolicy, nodeCompanion.c())
                    F1_2.c(endRowUpdater, endRowLocals, nodeCompanion.e())
                    val endRowSetKeyHash = nodeCompanion.b()
                    if (endRowUpdater.e() || endRowUpdater.z() != endRowKeyHash) {
                        endRowUpdater.q(endRowKeyHash)
                        endRowUpdater.l(endRowKeyHash, endRowSetKeyHash)
                    }
                    F1_2.c(endRowUpdater, endRowMaterialized, nodeCompanion.d())

                    val endMarkerModifier = u0_2.v(companionModifier, X.h_2.k(markerWidth))
                    val endMarkerPolicy = androidx.compose.foundation.layout.i_2.h(alignment.e(), false)
                    val endMarkerKeyHash = j_2.a(composer2, 0)
                    val endMarkerLocals = composer2.o()
                    val endMarkerMaterialized = androidx.compose.ui.h_2.e(composer2, endMarkerModifier)
                    val endMarkerFactory = nodeCompanion.a()
                    if (composer2.i() == null) {
                        j_2.c()
                    }
                    composer2.E()
                    if (composer2.e()) {
                        composer2.H(endMarkerFactory)
                    } else {
                        composer2.p()
                    }
                    val endMarkerUpdater = F1_2.a(composer2)
                    F1_2.c(endMarkerUpdater, endMarkerPolicy, nodeCompanion.c())
                    F1_2.c(endMarkerUpdater, endMarkerLocals, nodeCompanion.e())
                    val endMarkerSetKeyHash = nodeCompanion.b()
                    if (endMarkerUpdater.e() || endMarkerUpdater.z() != endMarkerKeyHash) {
                        endMarkerUpdater.q(endMarkerKeyHash)
                        endMarkerUpdater.l(endMarkerKeyHash, endMarkerSetKeyHash)
                    }
                    F1_2.c(endMarkerUpdater, endMarkerMaterialized, nodeCompanion.d())
                    androidx.compose.foundation.layout.i_2.a(
                        androidx.compose.foundation.e_2.c(
                            u0_2.r(
                                f0_2.m(companionModifier, 0.0f, X.h_2.k(dotTopPadding), 0.0f, 0.0f, 13, null),
                                X.h_2.k(dotSize)
                            ),
                            theme.a(composer2, themeKey).A(),
                            p.g_2.f()
                        ),
                        composer2,
                        0
                    )
                    composer2.s()
                    // Resource j8 is formatted with trialEndDate, the string stored at the top of
                    // TrialDialog.
                    val trialEndText = Q.g_2.b(Z6.p_2.j8, arrayOf(trialEndDate), composer2, 0)
                    d1_2.b(
                        trialEndText,
                        null,
                        0L,
                        w_2.g(15),
                        null,
                        fontWeights.l(),
                        null,
                        0L,
                        null,
                        null,
                        w_2.g(20),
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer2,
                        199680,
                        6,
                        130006
                    )
                    composer2.s()

                    // The price line is built like the credit line: resource k8, levelName,
                    // resource l8, then price under the same D_2 style, then m8.
                    composer2.S(-36779761)
                    val priceBuilder = androidx.compose.ui.text.d_2.a_2(0, 1, null)
                    priceBuilder.i(Q.g_2.a(Z6.p_2.k8, composer2, 0))
                    priceBuilder.i(levelName)
                    priceBuilder.i(Q.g_2.a(Z6.p_2.l8, composer2, 0))
                    val priceIndex = priceBuilder.m(
                        D_2(0L, 0L, fontWeights.l(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65531, null)
                    )
                    try {
                        // As above, k in finally receives priceIndex even if i throws.
                        priceBuilder.i(price)
                    } finally {
                        priceBuilder.k(priceIndex)
                    }
                    priceBuilder.i(Q.g_2.a(Z6.p_2.m8, composer2, 0))
                    val priceText = priceBuilder.n()
                    composer2.M()
                    val priceBottomPadding = X.h_2.k(12f)
                    // Mask 4 marks only the third padding value as defaulted, so 24, 8 and 12
                    // apply. The price line gets a first padding value of 24 where the credit text
                    // has 0.
                    d1_2.c(
                        priceText,
                        f0_2.m(companionModifier, X.h_2.k(24f), X.h_2.k(topPadding), 0.0f, priceBottomPadding, 4, null),
                        0L,
                        w_2.g(15),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        w_2.g(20),
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        null,
                        composer2,
                        3072,
                        6,
                        261108
                    )
                    // Ends the outer column opened at the start of the text lambda; the lambda has
                    // seven E() calls and seven s() calls, which balance.
                    composer2.s()
                    if (p_2.H()) {
                        p_2.P()
                    }
                },
                restartComposer,
                54
            ),
            null,
            surfaceColor,
            0L,
            0L,
            0L,
            0.0f,
            null,
            restartComposer,
            ((changedFlags shr 12) and 14) or 1769520 or ((changedFlags shl 6) and 896),
            0,
            16024
        )
        if (p_2.H()) {
            p_2.P()
        }
    }
    // As in TimeLineContent, the restart lambda re-calls TrialDialog with all six values and
    // modifier1. It passes the original changed with 1 ORed in before M0_2.a, and the same
    // defaultMask.
    val updateScope = restartComposer.j()
    if (updateScope != null) {
        updateScope.a { restartedComposer: androidx.compose.runtime.m_2, _: Int ->
            TrialDialog(modifier1, levelName, creditCount, price, onDismiss, onPurchase, restartedComposer, M0_2.a(changed or 1), defaultMask)
        }
    }
}
