/*
 * GoogleApi client for the "RestoreCredential.API" service. The companion registers the Api from a
 * client key and a builder that constructs the connected client. f wraps a request in a task whose
 * body calls sendRetrieveRequest, and doRead runs that task on the connected client. Each response
 * reaches the Task through a ResponseCallback bound to that call's completion source.
 */
package app.credential

import android.content.Context
import android.os.Looper
import b3.p_2
import b3.q_2
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import Y2.f_2

/**
 * Client for the RestoreCredential API.
 */
class RestoreCredentialClient(context: Context) :
    GoogleApi<Api.ApiOptions.NoOptions>(context, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS),
    f_2 {


    /**
     * Passes each status and response, together with the stored completion source, to q_2.a.
     */
    class ResponseCallback(private val source: A3.k_2<Y2.c_2>) :
        Z2.a_2.a_3() {

        override fun u0(status: Status, response: Y2.c_2) {
            q_2.a(status, response, source)
        }
    }

    companion object {
        /**
         * clientKey and clientBuilder are declared before API because companion properties
         * initialize in order, and API reads both of them.
         */
        private val clientKey = Api.ClientKey<Z2.e_2>()

        private val clientBuilder: Api.AbstractClientBuilder<Z2.e_2, Api.ApiOptions.NoOptions> =
            object : Api.AbstractClientBuilder<Z2.e_2, Api.ApiOptions.NoOptions>() {
                // Called by the GoogleApi framework to create the client; apiOptions is NoOptions
                // and is not passed on.
                override fun a(
                    context: Context,
                    looper: Looper,
                    commonSettings: c3.d_2,
                    apiOptions: Api.ApiOptions.NoOptions,
                    connectedListener: b3.d_2,
                    connectionFailedListener: b3.k_2
                ): Z2.e_2 {
                    return Z2.e_2(
                        context,
                        looper,
                        commonSettings,
                        connectedListener,
                        connectionFailedListener
                    )
                }
            }

        private val API: Api<Api.ApiOptions.NoOptions> = Api(
            "RestoreCredential.API",
            clientBuilder,
            clientKey
        )

        private fun sendRetrieveRequest(
            request: Y2.a_2,
            client: Z2.e_2,
            source: A3.k_2<Y2.c_2>
        ) {
            // A new callback for each request keeps each response tied to its own source.
            val callback = ResponseCallback(source)
            (client.D() as Z2.b_2).m(request, callback)
        }
    }

    override fun f(
        request: Y2.a_2,
    ): Task<Y2.c_2> {
        val task = p_2
            .a<Z2.e_2, Y2.c_2>()
            .d(s3.b_2.k)
            .b { client, source ->
                sendRetrieveRequest(request, client, source)
            }
            .e(1695)
            .a()
        return doRead(task)
    }
}
