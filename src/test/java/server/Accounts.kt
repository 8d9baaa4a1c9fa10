package server

import app.network.ApiClientFactory
import kotlinx.coroutines.runBlocking
import network.CouponSheetModels
import tech.cylato.api.server.AccountApi
import tech.cylato.api.server.SignRequest

/** Signs a new account in on the app's shared client. */
fun signIn(email: String = "user${System.nanoTime()}@example.org") = runBlocking {
    TestServer.start()
    CouponSheetModels.cookieStore().clear()
    check((ApiClientFactory.create(AccountApi::class.java) as AccountApi).signIn(SignRequest(TestServer.code(email))).success)
}
