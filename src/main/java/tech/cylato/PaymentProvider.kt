package tech.cylato

import net.fenbevo.donut.payment.Pay

interface PaymentProvider {
    fun createPay(): Pay

    companion object {
        val GOOGLE: PayWay get() = PayWay.GOOGLE
    }
}
