package server

import app.network.ApiClientFactory
import kotlinx.coroutines.runBlocking
import network.HttpClients
import tech.cylato.api.server.AccountApi
import tech.cylato.api.server.SignRequest

/** Signs a new account in on the app's shared client; returns its email. */
fun signIn(email: String = "user${System.nanoTime()}@example.org") = runBlocking {
    TestServer.start()
    HttpClients.cookieStore().clear()
    check((ApiClientFactory.create(AccountApi::class.java) as AccountApi).signIn(SignRequest(TestServer.code(email))).success)
    email
}

/** Test code alone puts the account of [email] on another plan ("pro", "max"; "trail" is free) at the stand-in server. */
fun setPlan(email: String, plan: String) { TestServer.server.account(email)!!.plan = plan }
