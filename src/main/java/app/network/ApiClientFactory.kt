/*
 * Builds Retrofit service proxies that parse JSON with one shared Gson, which carries
 * ApiTypeAdapterFactory. create uses HttpClients.defaultHttpClient() with Domains.baseUrl,
 * createWithClient takes any OkHttpClient, and createWithAigcClient passes the AIGC client. Every
 * call builds a new Retrofit, so gson is the only stored state.
 */
package app.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.common.Domains
import app.core.ApiTypeAdapterFactory
import network.HttpClients
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds Retrofit-backed API clients.
 */
object ApiClientFactory {

    /**
     * Built once when the object initialises and reused by every converter this object creates.
     */
    val gson: Gson = GsonBuilder()
        .apply {
            registerTypeAdapterFactory(ApiTypeAdapterFactory())
        }
        .create()

    private fun createRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .client(HttpClients.defaultHttpClient())
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    private fun createDefaultRetrofit(): Retrofit = createRetrofit(Domains.baseUrl)

    fun create(service: Class<*>): Any {
        val retrofit = createDefaultRetrofit()
        return retrofit.create(service)
    }

    fun createWithClient(httpClient: OkHttpClient, service: Class<*>): Any {
        val retrofit = Retrofit.Builder()
            .client(httpClient)
            .baseUrl(Domains.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        return retrofit.create(service)
    }

    fun createWithAigcClient(service: Class<*>): Any =
        createWithClient(HttpClients.aigcHttpClient(), service)

    /**
     * A getter, not a stored field, so each read builds another Retrofit.
     */
    val retrofit: Retrofit get() = createDefaultRetrofit()
}
