/*
 * Wraps a set of composable blocks once each in composableLambdaInstance, so callers share a
 * single instance per block instead of building new lambdas. Three blocks have empty bodies. Five
 * lay out a box node sized with 64f and hand a label lambda plus a no-op selection callback to
 * segmentedTextTabRow or simpleTextTabRow, and the last three of those also read a value through
 * V_2. Every outer block first tests its changed flags together with composer.h() and may return
 * early through composer.I(). When p_2.H() is true, each outer block brackets its work between
 * p_2.Q and p_2.P, and nested label objects map a tab index to a fixed string.
 */
package app.ui.navigation

import functions.ButtonContentFunction

import androidx.compose.foundation.e_2
import androidx.compose.foundation.layout.l_2
import androidx.compose.foundation.layout.u0_2
import androidx.compose.material3.V_2
import androidx.compose.runtime.F1_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.c_2
import androidx.compose.ui.graphics.t0_2

/**
 * Only indexedEmptyContent, emptyContent and emptyContentAlt are visible outside this object; the
 * other five wrapped blocks are private.
 */
internal object SimpleTextTabRowSingletons {
    /**
     * composableLambdaInstance receives a fixed key, false for its tracked flag and the object
     * holding the body. Each key here equals the key that body passes to p_2.Q, so a change to one
     * should be matched in the other.
     */
    val indexedEmptyContent = composableLambdaInstance(
        1979864318,
        false,
        EmptyIndexedContent
    )

    /**
     * This is the only field with an explicit type, Function2<m_2?, Int, Unit>, so callers see a
     * nullable composer parameter even though EmptyContent itself declares a non-null m_2.
     */
    val emptyContent: Function2<m_2?, Int, Unit> = composableLambdaInstance(
        1492676858,
        false,
        EmptyContent
    )

    /**
     * Wraps the box whose second tab gets the longest label and which passes 0 as the fifth tab
     * row argument.
     */
    private val tabRowLabelsOne = composableLambdaInstance(
        -1991589474,
        false,
        TabRowLabelsOne
    )

    /**
     * Wraps the same box as tabRowLabelsOne but with shorter labels, 1 as the fifth argument and a
     * different e_2.d colour value.
     */
    private val tabRowLabelsTwo = composableLambdaInstance(
        -669817387,
        false,
        TabRowLabelsTwo
    )

    /**
     * A second empty block with its own key, kept separate from emptyContent.
     */
    val emptyContentAlt = composableLambdaInstance(
        -892287771,
        false,
        EmptyContentAlt
    )

    /**
     * Wraps the box that calls simpleTextTabRow with 0 as its sixth argument.
     */
    private val tabRowLabelsThree = composableLambdaInstance(
        1802141015,
        false,
        TabRowLabelsThree
    )

    /**
     * Same layout as tabRowLabelsThree, but passes 1 as the sixth argument.
     */
    private val tabRowLabelsFour = composableLambdaInstance(
        -2047325248,
        false,
        TabRowLabelsFour
    )

    /**
     * Same as tabRowLabelsFour, but also supplies a fixed-text label lambda in the fifth slot.
     */
    private val tabRowWithIcon = composableLambdaInstance(
        1955256223,
        false,
        TabRowWithIcon
    )

    /**
     * The first parameter is an index that the body ignores. The block emits nothing and only runs
     * the skip test and the p_2 bracket.
     */
    private object EmptyIndexedContent : ButtonContentFunction<Int, m_2, Int, Unit> {
        override fun invoke(index: Int, composer: m_2, changed: Int) {
            // The mask 0x11 keeps bits 0 and 4, so skipping needs the masked value to equal
            // exactly 16. For example, 16 and 18 qualify because 18 & 0x11 = 16, while 17 gives 17
            // and 0 gives 0, so those run the body. Skipping also needs composer.h() to return
            // true.
            if ((changed and 0x11) == 16 && composer.h()) {
                composer.I()
                return
            }
            // When p_2.H() is true, p_2.Q gets this block's key, the changed flags, -1 and a
            // descriptive string. p_2.P is then called under the same condition, so the two calls
            // stay paired.
            if (p_2.H()) {
                p_2.Q(
                    1979864318,
                    changed,
                    -1,
                    "app.ui.navigation.ComposableSingletons\$SimpleTextTabRowKt.lambda-1.<anonymous> (SimpleTextTabRow.kt:50)",
                )
            }
            if (p_2.H()) {
                p_2.P()
            }
        }
    }

    /**
     * This has the same empty shape as EmptyIndexedContent, but with no index parameter and a
     * two-bit mask.
     */
    private object EmptyContent : Function2<m_2, Int, Unit> {
        override fun invoke(composer: m_2, changed: Int) {
            // With mask 3, a changed value of 2 or 6 gives 2 and may skip. Values 0, 1 and 3 give
            // something other than 2, so the empty body runs.
            if ((changed and 3) == 2 && composer.h()) {
                composer.I()
                return
            }
            if (p_2.H()) {
                p_2.Q(
                    1492676858,
                    changed,
                    -1,
                    "app.ui.navigation.ComposableSingletons\$SimpleTextTabRowKt.lambda-2.<anonymous> (SimpleTextTabRow.kt:65)",
                )
            }
            if (p_2.H()) {
                p_2.P()
            }
        }
    }

    /**
     * Builds a box sized through u0_2.i with 64f and u0_2.v with 200f, then applies e_2.d with
     * t0_2.b.h(). Inside the box it places segmentedTextTabRow, with TabLabel naming the tabs.
     */
    private object TabRowLabelsOne : Function2<m_2, Int, Unit> {
        override fun invoke(composer: m_2, changed: Int) {
            if ((changed and 3) == 2 && composer.h()) {
                composer.I()
                return
            }
            if (p_2.H()) {
                p_2.Q(
                    -1991589474,
                    changed,
                    -1,
                    "app.ui.navigation.ComposableSingletons\$SimpleTextTabRowKt.lambda-3.<anonymous> (SimpleTextTabRow.kt:107)",
                )
            }
            // The chain starts from androidx.compose.ui.i_2.a_5, and each size is converted
            // through X.h_2.k before use. e_2.d receives the sized modifier, the t0_2 value and
            // the fixed trailing arguments null, 2 and null.
            val modifier = e_2.d(
                u0_2.v(
                    u0_2.i(
                        androidx.compose.ui.i_2.a_5,
                        X.h_2.k(64.0f)
                    ),
                    X.h_2.k(200.0f)
                ),
                t0_2.b.h(),
                null,
                2,
                null
            )
            // Inlined Box layout: emits a layout node holding the tab row
            val measurePolicy = androidx.compose.foundation.layout.i_2.h(c_2.a.e(), false)
            // The key hash, local map and materialized modifier are read from the composer before
            // the node is opened, then written into it once the updater exists.
            val compositeKeyHash = j_2.a(composer, 0)
            val localMap = composer.o()
            val materializedModifier = androidx.compose.ui.h_2.e(composer, modifier)
            val nodeFactory = androidx.compose.ui.node.g_2.m
            val constructor = nodeFactory.a()
            // j_2.c() runs only when composer.i() returns null; the node is still opened
            // afterwards either way.
            if (composer.i() == null) {
                j_2.c()
            }
            // composer.E() opens the node that composer.s() closes after the tab row call, so
            // anything emitted between the two lands inside this box.
            composer.E()
            // When composer.e() is true, the constructor from nodeFactory.a() is passed to
            // composer.H. Otherwise composer.p() runs and the constructor goes unused.
            if (composer.e()) {
                composer.H(constructor)
            } else {
                composer.p()
            }
            // F1_2.c stores the measure policy, then the local map and, after the key hash check,
            // the materialized modifier, each paired with its own nodeFactory setter.
            val updater = F1_2.a(composer)
            F1_2.c(updater, measurePolicy, nodeFactory.c())
            F1_2.c(updater, localMap, nodeFactory.e())
            val setCompositeKeyHash = nodeFactory.b()
            // The hash is written only when updater.e() is true or the stored updater.z() differs
            // from it. For example, a stored 42 against a fresh 42 with updater.e() false skips
            // both q and l.
            if (updater.e() || updater.z() != compositeKeyHash) {
                updater.q(compositeKeyHash)
                updater.l(compositeKeyHash, setCompositeKeyHash)
            }
            F1_2.c(updater, materializedModifier, nodeFactory.d())
            val boxScope = l_2.a
            val tabLabel = TabLabel
            // composer.S with this group key opens a group that composer.M() closes right after
            // the callback is resolved, so the read and the store sit inside that group.
            composer.S(2001747148)
            // If composer.z() returns anything other than the m_2.a.a() sentinel, that value is
            // cast and used as the callback. Only on the sentinel is a new no-op (Int) -> Unit
            // built and handed to composer.q.
            var cached = composer.z()
            if (cached === m_2.a.a()) {
                cached = { _: Int -> }
                composer.q(cached)
            }
            // The cast to a function type is checked only as Function1 at run time, so a stored
            // value that is not a Function1 would throw ClassCastException here.
            val onTabSelected = cached as (Int) -> Unit
            composer.M()
            // Passes null, 2, the label lambda, null, 0, the callback, the composer and the fixed
            // flags 221232 and 9.
            segmentedTextTabRow(null, 2, tabLabel, null, 0, onTabSelected, composer, 221232, 9)
            // Closes the node opened by composer.E(). It must come after the tab row call so that
            // the row is emitted inside the box.
            composer.s()
            if (p_2.H()) {
                p_2.P()
            }
        }

        /**
         * Returns a label for an index. It opens a composer.S group on entry and closes it with
         * composer.M() before the only return, so the group stays balanced.
         */
        private object TabLabel : ButtonContentFunction<Int, m_2, Int, String> {
            override fun invoke(index: Int, composer: m_2, changed: Int): String {
                composer.S(-1152277483)
                if (p_2.H()) {
                    p_2.Q(
                        -1152277483,
                        changed,
                        -1,
                        "app.ui.navigation.ComposableSingletons\$SimpleTextTabRowKt.lambda-3.<anonymous>.<anonymous>.<anonymous> (SimpleTextTabRow.kt:115)",
                    )
                }
                // Index 0 gives "Tab 0", and any other value, such as 1 or -1, gives "Tab
                // 123456123456". Only the first tab gets the short label.
                val result = if (index == 0) "Tab 0" else "Tab 123456123456"
                if (p_2.H()) {
                    p_2.P()
                }
                composer.M()
                return result
            }
        }
    }

    /**
     * This is the same box as TabRowLabelsOne, except e_2.d receives t0_2.b.a(), the fifth tab row
     * argument is 1 and the labels come from TabLabelSmall.
     */
    private object TabRowLabelsTwo : Function2<m_2, Int, Unit> {
        override fun invoke(composer: m_2, changed: Int) {
            if ((changed and 3) == 2 && composer.h()) {
                composer.I()
                return
            }
            if (p_2.H()) {
                p_2.Q(
                    -669817387,
                    changed,
                    -1,
                    "app.ui.navigation.ComposableSingletons\$SimpleTextTabRowKt.lambda-4.<anonymous> (SimpleTextTabRow.kt:120)",
                )
            }
            val modifier = e_2.d(
                u0_2.v(
                    u0_2.i(
                        androidx.compose.ui.i_2.a_5,
                        X.h_2.k(64.0f)
                    ),
                    X.h_2.k(200.0f)
                ),
                t0_2.b.a(),
                null,
                2,
                null
            )
            // Inlined Box layout: emits a layout node holding the tab row
            val measurePolicy = androidx.compose.foundation.layout.i_2.h(c_2.a.e(), false)
            // The node setup here repeats TabRowLabelsOne step for step, and the same ordering
            // rules apply.
            val compositeKeyHash = j_2.a(composer, 0)
            val localMap = composer.o()
            val materializedModifier = androidx.compose.ui.h_2.e(composer, modifier)
            val nodeFactory = androidx.compose.ui.node.g_2.m
            val constructor = nodeFactory.a()
            if (composer.i() == null) {
                j_2.c()
            }
            composer.E()
            if (composer.e()) {
                composer.H(constructor)
            } else {
                composer.p()
            }
            val updater = F1_2.a(composer)
            F1_2.c(updater, measurePolicy, nodeFactory.c())
            F1_2.c(updater, localMap, nodeFactory.e())
            val setCompositeKeyHash = nodeFactory.b()
            if (updater.e() || updater.z() != compositeKeyHash) {
                updater.q(compositeKeyHash)
                updater.l(compositeKeyHash, setCompositeKeyHash)
            }
            F1_2.c(updater, materializedModifier, nodeFactory.d())
            val boxScope = l_2.a
            val tabLabelSmall = TabLabelSmall
            // This group key is unique to this block, so its cached callback is kept apart from
            // the one in TabRowLabelsOne.
            composer.S(-1331594099)
            var cached = composer.z()
            if (cached === m_2.a.a()) {
                cached = { _: Int -> }
                composer.q(cached)
            }
            val onTabSelected = cached as (Int) -> Unit
            composer.M()
            // Unlike TabRowLabelsOne, this passes 1 as the fifth argument; the flags 221232 and 9
            // are the same.
            segmentedTextTabRow(null, 2, tabLabelSmall, null, 1, onTabSelected, composer, 221232, 9)
            composer.s()
            if (p_2.H()) {
                p_2.P()
            }
        }

        /**
         * Follows the same group and p_2 bracket as TabLabel, but with its own key.
         */
        private object TabLabelSmall : ButtonContentFunction<Int, m_2, Int, String> {
            override fun invoke(index: Int, composer: m_2, changed: Int): String {
                composer.S(-1544845684)
                if (p_2.H()) {
                    p_2.Q(
                        -1544845684,
                        changed,
                        -1,
                        "app.ui.navigation.ComposableSingletons\$SimpleTextTabRowKt.lambda-4.<anonymous>.<anonymous>.<anonymous> (SimpleTextTabRow.kt:128)",
                    )
                }
                // Index 0 gives "Tab 0" and any other index gives "Tab 123456", a suffix six
                // digits shorter than TabLabel's.
                val result = if (index == 0) "Tab 0" else "Tab 123456"
                if (p_2.H()) {
                    p_2.P()
                }
                composer.M()
                return result
            }
        }
    }

    /**
     * Another empty block with the same two-bit skip test as EmptyContent, registered under its
     * own key.
     */
    private object EmptyContentAlt : Function2<m_2, Int, Unit> {
        override fun invoke(composer: m_2, changed: Int) {
            if ((changed and 3) == 2 && composer.h()) {
                composer.I()
                return
            }
            if (p_2.H()) {
                p_2.Q(
                    -892287771,
                    changed,
                    -1,
                    "app.ui.navigation.ComposableSingletons\$SimpleTextTabRowKt.lambda-5.<anonymous> (SimpleTextTabRow.kt:199)",
                )
            }
            if (p_2.H()) {
                p_2.P()
            }
        }
    }

    /**
     * This box has no u0_2.v step. The second e_2.d argument comes from V_2.a.a(composer,
     * V_2.b).a(), which is evaluated through the composer on each run that is not skipped.
     */
    private object TabRowLabelsThree : Function2<m_2, Int, Unit> {
        override fun invoke(composer: m_2, changed: Int) {
            if ((changed and 3) == 2 && composer.h()) {
                composer.I()
                return
            }
            if (p_2.H()) {
                p_2.Q(
                    1802141015,
                    changed,
                    -1,
                    "app.ui.navigation.ComposableSingletons\$SimpleTextTabRowKt.lambda-6.<anonymous> (SimpleTextTabRow.kt:260)",
                )
            }
            val modifier = e_2.d(
                u0_2.i(
                    androidx.compose.ui.i_2.a_5,
                    X.h_2.k(64.0f)
                ),
                V_2.a.a(composer, V_2.b).a(),
                null,
                2,
                null
            )
            // Inlined Box layout: emits a layout node holding the tab row
            val measurePolicy = androidx.compose.foundation.layout.i_2.h(c_2.a.e(), false)
            // The node setup matches the earlier boxes: read values first, open with composer.E(),
            // write through the updater, then emit the row.
            val compositeKeyHash = j_2.a(composer, 0)
            val localMap = composer.o()
            val materializedModifier = androidx.compose.ui.h_2.e(composer, modifier)
            val nodeFactory = androidx.compose.ui.node.g_2.m
            val constructor = nodeFactory.a()
            if (composer.i() == null) {
                j_2.c()
            }
            composer.E()
            if (composer.e()) {
                composer.H(constructor)
            } else {
                composer.p()
            }
            val updater = F1_2.a(composer)
            F1_2.c(updater, measurePolicy, nodeFactory.c())
            F1_2.c(updater, localMap, nodeFactory.e())
            val setCompositeKeyHash = nodeFactory.b()
            if (updater.e() || updater.z() != compositeKeyHash) {
                updater.q(compositeKeyHash)
                updater.l(compositeKeyHash, setCompositeKeyHash)
            }
            F1_2.c(updater, materializedModifier, nodeFactory.d())
            val boxScope = l_2.a
            val tabLabelMedium = TabLabelMedium
            composer.S(591751087)
            // The callback is resolved under group key 591751087 by the same sentinel test as in
            // TabRowLabelsOne.
            var cached = composer.z()
            if (cached === m_2.a.a()) {
                cached = { _: Int -> }
                composer.q(cached)
            }
            val onTabSelected = cached as (Int) -> Unit
            composer.M()
            // Calls simpleTextTabRow instead, with an extra false third argument. It passes the
            // label lambda fourth, null fifth and 0 sixth, followed by the callback and the fixed
            // flags 1769520 and 21.
            simpleTextTabRow(null, 2, false, tabLabelMedium, null, 0, onTabSelected, composer, 1769520, 21)
            composer.s()
            if (p_2.H()) {
                p_2.P()
            }
        }

        /**
         * Maps indices exactly as TabLabelSmall does; only its group key differs.
         */
        private object TabLabelMedium : ButtonContentFunction<Int, m_2, Int, String> {
            override fun invoke(index: Int, composer: m_2, changed: Int): String {
                composer.S(-137168443)
                if (p_2.H()) {
                    p_2.Q(
                        -137168443,
                        changed,
                        -1,
                        "app.ui.navigation.ComposableSingletons\$SimpleTextTabRowKt.lambda-6.<anonymous>.<anonymous>.<anonymous> (SimpleTextTabRow.kt:267)",
                    )
                }
                // Index 0 gives "Tab 0"; 2, 5 or any other index gives "Tab 123456".
                val result = if (index == 0) "Tab 0" else "Tab 123456"
                if (p_2.H()) {
                    p_2.P()
                }
                composer.M()
                return result
            }
        }
    }

    /**
     * Same as TabRowLabelsThree, but it passes 1 as the sixth argument and names tabs with
     * TabLabelLarge.
     */
    private object TabRowLabelsFour : Function2<m_2, Int, Unit> {
        override fun invoke(composer: m_2, changed: Int) {
            if ((changed and 3) == 2 && composer.h()) {
                composer.I()
                return
            }
            if (p_2.H()) {
                p_2.Q(
                    -2047325248,
                    changed,
                    -1,
                    "app.ui.navigation.ComposableSingletons\$SimpleTextTabRowKt.lambda-7.<anonymous> (SimpleTextTabRow.kt:272)",
                )
            }
            val modifier = e_2.d(
                u0_2.i(
                    androidx.compose.ui.i_2.a_5,
                    X.h_2.k(64.0f)
                ),
                V_2.a.a(composer, V_2.b).a(),
                null,
                2,
                null
            )
            // Inlined Box layout: emits a layout node holding the tab row
            val measurePolicy = androidx.compose.foundation.layout.i_2.h(c_2.a.e(), false)
            // Node setup is unchanged from TabRowLabelsThree, including the conditional key hash
            // write.
            val compositeKeyHash = j_2.a(composer, 0)
            val localMap = composer.o()
            val materializedModifier = androidx.compose.ui.h_2.e(composer, modifier)
            val nodeFactory = androidx.compose.ui.node.g_2.m
            val constructor = nodeFactory.a()
            if (composer.i() == null) {
                j_2.c()
            }
            composer.E()
            if (composer.e()) {
                composer.H(constructor)
            } else {
                composer.p()
            }
            val updater = F1_2.a(composer)
            F1_2.c(updater, measurePolicy, nodeFactory.c())
            F1_2.c(updater, localMap, nodeFactory.e())
            val setCompositeKeyHash = nodeFactory.b()
            if (updater.e() || updater.z() != compositeKeyHash) {
                updater.q(compositeKeyHash)
                updater.l(compositeKeyHash, setCompositeKeyHash)
            }
            F1_2.c(updater, materializedModifier, nodeFactory.d())
            val boxScope = l_2.a
            val tabLabelLarge = TabLabelLarge
            composer.S(1553377040)
            // The sentinel test reuses a stored callback under group key 1553377040 or stores a
            // new no-op one.
            var cached = composer.z()
            if (cached === m_2.a.a()) {
                cached = { _: Int -> }
                composer.q(cached)
            }
            val onTabSelected = cached as (Int) -> Unit
            composer.M()
            // The only differences from TabRowLabelsThree's call are the sixth argument, 1, and
            // the label lambda.
            simpleTextTabRow(null, 2, false, tabLabelLarge, null, 1, onTabSelected, composer, 1769520, 21)
            composer.s()
            if (p_2.H()) {
                p_2.P()
            }
        }

        /**
         * Returns the same strings as TabLabelMedium, under its own group key.
         */
        private object TabLabelLarge : ButtonContentFunction<Int, m_2, Int, String> {
            override fun invoke(index: Int, composer: m_2, changed: Int): String {
                composer.S(-1707907922)
                if (p_2.H()) {
                    p_2.Q(
                        -1707907922,
                        changed,
                        -1,
                        "app.ui.navigation.ComposableSingletons\$SimpleTextTabRowKt.lambda-7.<anonymous>.<anonymous>.<anonymous> (SimpleTextTabRow.kt:279)",
                    )
                }
                val result = if (index == 0) "Tab 0" else "Tab 123456"
                if (p_2.H()) {
                    p_2.P()
                }
                composer.M()
                return result
            }
        }
    }

    /**
     * Like TabRowLabelsFour, but the fifth simpleTextTabRow argument is TabFixedLabel instead of
     * null, and the last flag is 5 instead of 21.
     */
    private object TabRowWithIcon : Function2<m_2, Int, Unit> {
        override fun invoke(composer: m_2, changed: Int) {
            if ((changed and 3) == 2 && composer.h()) {
                composer.I()
                return
            }
            if (p_2.H()) {
                p_2.Q(
                    1955256223,
                    changed,
                    -1,
                    "app.ui.navigation.ComposableSingletons\$SimpleTextTabRowKt.lambda-8.<anonymous> (SimpleTextTabRow.kt:284)",
                )
            }
            val modifier = e_2.d(
                u0_2.i(
                    androidx.compose.ui.i_2.a_5,
                    X.h_2.k(64.0f)
                ),
                V_2.a.a(composer, V_2.b).a(),
                null,
                2,
                null
            )
            // Inlined Box layout: emits a layout node holding the tab row
            val measurePolicy = androidx.compose.foundation.layout.i_2.h(c_2.a.e(), false)
            // The node setup repeats the earlier boxes and is followed by a second label object
            // placed before the callback group.
            val compositeKeyHash = j_2.a(composer, 0)
            val localMap = composer.o()
            val materializedModifier = androidx.compose.ui.h_2.e(composer, modifier)
            val nodeFactory = androidx.compose.ui.node.g_2.m
            val constructor = nodeFactory.a()
            if (composer.i() == null) {
                j_2.c()
            }
            composer.E()
            if (composer.e()) {
                composer.H(constructor)
            } else {
                composer.p()
            }
            val updater = F1_2.a(composer)
            F1_2.c(updater, measurePolicy, nodeFactory.c())
            F1_2.c(updater, localMap, nodeFactory.e())
            val setCompositeKeyHash = nodeFactory.b()
            if (updater.e() || updater.z() != compositeKeyHash) {
                updater.q(compositeKeyHash)
                updater.l(compositeKeyHash, setCompositeKeyHash)
            }
            F1_2.c(updater, materializedModifier, nodeFactory.d())
            val boxScope = l_2.a
            val tabLabelIcon = TabLabelIcon
            val tabFixedLabel = TabFixedLabel
            composer.S(-1779961743)
            var cached = composer.z()
            if (cached === m_2.a.a()) {
                cached = { _: Int -> }
                composer.q(cached)
            }
            val onTabSelected = cached as (Int) -> Unit
            composer.M()
            // Both label lambdas are passed together: TabLabelIcon fourth and TabFixedLabel fifth,
            // with 1 sixth.
            simpleTextTabRow(null, 2, false, tabLabelIcon, tabFixedLabel, 1, onTabSelected, composer, 1769520, 5)
            composer.s()
            if (p_2.H()) {
                p_2.P()
            }
        }

        /**
         * Index 0 gives "Tab 0"; any other index gives "Tab 123456".
         */
        private object TabLabelIcon : ButtonContentFunction<Int, m_2, Int, String> {
            override fun invoke(index: Int, composer: m_2, changed: Int): String {
                composer.S(-2000293747)
                if (p_2.H()) {
                    p_2.Q(
                        -2000293747,
                        changed,
                        -1,
                        "app.ui.navigation.ComposableSingletons\$SimpleTextTabRowKt.lambda-8.<anonymous>.<anonymous>.<anonymous> (SimpleTextTabRow.kt:292)",
                    )
                }
                val result = if (index == 0) "Tab 0" else "Tab 123456"
                if (p_2.H()) {
                    p_2.P()
                }
                composer.M()
                return result
            }
        }

        /**
         * Ignores the index and returns "label" for every tab, while still opening and closing its
         * composer group like the index-based label objects.
         */
        private object TabFixedLabel : ButtonContentFunction<Int, m_2, Int, String> {
            override fun invoke(index: Int, composer: m_2, changed: Int): String {
                composer.S(1293617678)
                if (p_2.H()) {
                    p_2.Q(
                        1293617678,
                        changed,
                        -1,
                        "app.ui.navigation.ComposableSingletons\$SimpleTextTabRowKt.lambda-8.<anonymous>.<anonymous>.<anonymous> (SimpleTextTabRow.kt:295)",
                    )
                }
                // p_2.P closes the bracket opened by p_2.Q before the group ends, so the return
                // comes after both brackets are closed.
                if (p_2.H()) {
                    p_2.P()
                }
                composer.M()
                return "label"
            }
        }
    }
}
