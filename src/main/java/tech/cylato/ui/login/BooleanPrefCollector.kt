/*
 * Passes each value a flow emits to the login view model as its logged-in flag.
 */
package tech.cylato.ui.login

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPrefCollector(private val loginViewModel: LoginViewModel) :
    FlowCollector<Any?> {
    suspend fun updateFlag(value: Boolean) {
        loginViewModel.setLoggedIn(value)
    }

    override suspend fun emit(value: Any?) {
        // Any value that is not a Boolean throws a ClassCastException here.
        updateFlag(value as Boolean)
    }
}
