/*
 * Lists the payment methods, each with a request parameter and the class name of its Pay
 * implementation.
 */
package tech.cylato

import app.common.ResourceName
import net.fenbevo.donut.payment.Pay

enum class PayWay(
    val param: String,
    private val clz: String,
) : ResourceName, PaymentProvider {
    ALI(param = "alipay_app", clz = "net.fenbevo.donut.ngp.AliPay"),
    WE_CHAT(param = "wx_app", clz = "net.fenbevo.donut.ngp.WeChatPay"),
    GOOGLE(param = "google", clz = "net.fenbevo.donut.gp.GooglePay");

    override val prefix = "paying_way"
    override val resName get() = toLowerName()

    override fun createPay(): Pay {
        // The class is loaded by name and built with its no-argument constructor, so it must be
        // present in the build.
        val c = Class.forName(clz)
        return c.kotlin.java.newInstance() as Pay
    }
}
