/*
 * Builds a sample purchase sheet from fixed data and hands it to PurchaseSheet with Plan.Pro as
 * the second argument. The data is one monthly Plus subscription, two yearly subscriptions (Plus
 * and Pro) and four callbacks that do nothing. Each callback is read from the composer with z()
 * and is only replaced and stored with q() when the slot holds the marker from m_2.a.a(). Each
 * callback also sits in its own S/M group. PriceSheetSingletons holds this object as
 * previewLambda, and DividerContent draws it inside Q0_2.a.
 */
package tech.cylato.ui.chat.pricing

import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import kotlin.jvm.functions.Function2
import net.fenbevo.donut.payment.BillableProduct
import net.fenbevo.donut.payment.MonthlySubscription
import net.fenbevo.donut.payment.Plan
import net.fenbevo.donut.payment.YearlySubscription

internal object PreviewContent : Function2<m_2, Int, kotlin.Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // When changed masked with 0x3 equals 2 and composer.h() is true, only composer.I() runs,
        // and none of the sample lists or callbacks are built.
        if (changed and 0x3 == 2 && composer.h()) {
            composer.I()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    -2135864231,
                    changed,
                    -1,
                    "tech.cylato.ui.chat.pricing.ComposableSingletons\$PriceSheetKt.lambda-2.<anonymous> (PriceSheet.kt:170)"
                )
            }
            // The prices are literal strings, not computed: "9.99" here and "8.33" for both yearly
            // entries, each followed by "$", so the preview needs no billing data.
            val monthlySubscriptions = listOf<MonthlySubscription>(
                MonthlySubscription(
                    Plan.Plus,
                    "9.99",
                    "$",
                    "",
                    Any(),
                    ""
                )
            )
            // Both yearly entries share the same first and price arguments and differ in plan;
            // only the Pro entry passes the extra eighth argument "3-day-free-trial".
            val yearlySubscriptions = listOf<YearlySubscription>(
                YearlySubscription(
                    "999999.99",
                    Plan.Plus,
                    "8.33",
                    "$",
                    "",
                    Any(),
                    ""
                ),
                YearlySubscription(
                    "999999.99",
                    Plan.Pro,
                    "8.33",
                    "$",
                    "",
                    Any(),
                    "",
                    "3-day-free-trial"
                )
            )
            // Each callback is created once and kept by the composer
            val emptyValue = m_2.a
            // The four groups use distinct keys (-965513530, -965514211, -965512515, -965511619),
            // one per remembered callback.
            composer.S(-965513530)
            var rememberedValue: Any? = composer.z()
            // On a first run the slot equals the marker, so a no-op lambda is created and written
            // with q(); on later runs z() returns that stored lambda and the cast below reuses it.
            if (rememberedValue == emptyValue.a()) {
                rememberedValue = { _: Plan, _: Boolean -> }
                composer.q(rememberedValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onPlanSelected = rememberedValue as Function2<Plan, Boolean, kotlin.Unit>
            composer.M()
            composer.S(-965514211)
            var rememberedValue2: Any? = composer.z()
            if (rememberedValue2 == emptyValue.a()) {
                rememberedValue2 = {}
                composer.q(rememberedValue2)
            }
            @Suppress("UNCHECKED_CAST")
            val onRestore = rememberedValue2 as Function0<kotlin.Unit>
            composer.M()
            composer.S(-965512515)
            var rememberedValue3: Any? = composer.z()
            if (rememberedValue3 == emptyValue.a()) {
                rememberedValue3 = { _: BillableProduct -> }
                composer.q(rememberedValue3)
            }
            @Suppress("UNCHECKED_CAST")
            val onPlanClick = rememberedValue3 as Function1<BillableProduct, kotlin.Unit>
            composer.M()
            composer.S(-965511619)
            var rememberedValue4: Any? = composer.z()
            if (rememberedValue4 == emptyValue.a()) {
                rememberedValue4 = {}
                composer.q(rememberedValue4)
            }
            @Suppress("UNCHECKED_CAST")
            val onPurchaseClick = rememberedValue4 as Function0<kotlin.Unit>
            composer.M()
            // The callbacks are passed in the order they were remembered: onPlanSelected,
            // onRestore, onPlanClick, then onPurchaseClick.
            PurchaseSheet(
                null,
                Plan.Pro,
                true,
                monthlySubscriptions,
                yearlySubscriptions,
                null,
                false,
                onPlanSelected,
                onRestore,
                onPlanClick,
                onPurchaseClick,
                composer,
                920322480,
                6,
                1
            )
            if (p_2.H()) {
                p_2.P()
            }
        }
    }
}
