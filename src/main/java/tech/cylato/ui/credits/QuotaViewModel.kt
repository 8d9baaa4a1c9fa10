/*
 * Fetches the signed-in account's quota usage from the repository and caches its JSON in
 * preferences, overwriting that cache when no account is present or the server answers 401.
 * Callers either await a result through fetchCredits, or call refresh, which emits into a shared
 * flow that the collector started in init debounces by 200 ms before running the same signed-in
 * check on the IO dispatcher. Both paths end in fetchQuota, which drains the repository flow and
 * returns the last parsed success. Cache writes and clears are launched on disk coroutines and not
 * awaited.
 */
package tech.cylato.ui.credits

import com.google.gson.JsonElement
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.PreferenceKeys
import net.fenbevo.donut.common.utils.Preference
import app.network.ApiClientFactory
import retrofit2.HttpException
import tech.cylato.api.aigc.AigcRepository
import tech.cylato.api.aigc.QuotaUsage
import tech.cylato.api.aigc.Resource
import tech.cylato.api.server.ServerResponse
import tech.cylato.ui.login.LoginActions

class QuotaViewModel(private val signInState: LoginActions, private val requester: AigcRepository) :
    CreditRepository, Logging {

    // Refresh requests; only the latest one is kept
    private val refreshFlow = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        // Debounce refresh requests, then fetch the quota
        refreshFlow
            .debounce(200)
            .onEach {
                fetchIfSignedIn()
            }.flowOn(Dispatchers.IO)
            .launchIn(DiskCoroutines.scope)
    }

    /**
     * Skips the debounce and returns the fetched value directly to the caller.
     */
    override suspend fun fetchCredits(): QuotaUsage? {
        return fetchIfSignedIn()
    }

    private suspend fun fetchIfSignedIn(): QuotaUsage? {
        // Without an account the repository is never called; the cache is cleared and null
        // returned.
        return if (signInState.hasAccount()) {
            fetchQuota()
        } else {
            clear()
            null
        }
    }

    private suspend fun fetchQuota(): QuotaUsage? {
        logger.info("start fetchQuota")
        // A later success overwrites an earlier one; failures, loading, progress and unsuccessful
        // responses leave it unchanged, so it can stay null.
        var latestQuota: QuotaUsage? = null
        // Collect suspends until the repository flow completes, so the result is returned only
        // after that.
        requester.quotaUsage()
            .collect { resource ->
                when (resource) {
                    is Resource.Failure -> {
                        val e = resource.exception
                        logger.error("Failed to fetch quota", e)
                        if (e is HttpException) {
                            // if signed out
                            if (e.code() == 401) {
                                // Only a 401 overwrites the cache; other HTTP codes keep it.
                                clear()
                            }
                            // log the error body
                            runCatching {
                                e.response()?.errorBody()?.string()?.let {
                                    logger.error(it)
                                }
                            }
                        }
                    }

                    is Resource.Loading -> {}

                    is Resource.Progress -> {}
                    is Resource.Success -> {
                        val response = resource.data as ServerResponse<*>
                        if (response.success) {
                            // Parsing runs before the save, so a parse failure writes nothing and
                            // keeps the previous cached JSON.
                            runCatching {
                                // parse response.data
                                val usage =
                                    ApiClientFactory.gson.fromJson(response.data as JsonElement, QuotaUsage::class.java)
                                // save response.data to disk
                                val json = ApiClientFactory.gson.toJson(response.data)
                                Preference.edit { it[PreferenceKeys.accountUsage.key] = json }
                                usage
                            }.onSuccess {
                                logger.info("emit quota: $it")
                                latestQuota = it
                            }.onFailure {
                                logger.error("Failed to parse quota", it)
                            }
                        } else {
                            // The cache is left untouched when the server reports failure.
                            logger.error("Failed to fetch quota: ${resource.data}")
                        }
                    }

                    is Resource.Cancelled -> {
                        // do nothing
                    }
                }
            }
        logger.info("finish fetchQuota")
        return latestQuota
    }

    override fun clear() {
        // Returns before the write happens.
        DiskCoroutines.launchOnDisk { Preference.edit { it[PreferenceKeys.accountUsage.key] = "" } }
    }

    override fun refresh() {
        // Launching the emit lets refresh be called from non-suspending code.
        DiskCoroutines.scope.launch {
            refreshFlow.emit(Unit)
        }
    }
}
