/*
 * Declares the one call through which callers obtain a Pay.
 */
package tech.cylato

import net.fenbevo.donut.payment.Pay

interface PaymentProvider {
    fun createPay(): Pay
}
