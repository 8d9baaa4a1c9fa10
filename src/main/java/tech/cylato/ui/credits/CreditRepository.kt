package tech.cylato.ui.credits

/**
 * load returns a plain Object, so callers must cast the result.
 *
 * The signed-in user's credits (compiled name CreditsRepository, `load(continuation)`): fetched from the server,
 * refreshed in the background, cleared on sign-out.
 */
interface CreditRepository {
    suspend fun fetchCredits(): Any?

    fun clear()

    fun refresh()
}
