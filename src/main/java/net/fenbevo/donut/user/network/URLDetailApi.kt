/*
 * Retrofit GET endpoint that fetches details for a link, sent as the url query parameter.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep

import retrofit2.http.GET
import retrofit2.http.Query

@Keep
interface URLDetailApi {
    @GET("_res/url/detail")
    suspend fun retrieveURLDetail(@Query("url") url: String): URLDetail
}
