/*
 * Retrofit calls that fetch update metadata from a static JSON path with an integer version query,
 * and post feedback as a raw RequestBody while ignoring any reply.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@Keep
interface SettingsApi {
    @GET("fenbevo/update/latest-donut.json")
    suspend fun fetchUpdateInfo(@Query("version") version: Int): UpdateInfo

    @POST("_api/doughnut-feedback")
    suspend fun sendFeedback(
        @Body body: RequestBody,
    )
}
