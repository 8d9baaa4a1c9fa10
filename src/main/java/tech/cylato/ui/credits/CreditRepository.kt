package tech.cylato.ui.credits

/** The signed-in user's credits: fetched from the server, refreshed in the background, cleared on sign-out. */
interface CreditRepository {
    suspend fun fetchCredits(): Any?

    fun refresh()

    fun clear()
}
