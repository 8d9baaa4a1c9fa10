/*
 * Builds a NewTaskApi whose client is copied from the shared client with an added event listener
 * that runs the onTaskCreated callback during each request.
 */
package tech.cylato.api.aigc

import app.network.ApiClientFactory
import network.HttpClientHolder
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Request

class TaskApiFactory : NewTaskApiFactory {
    override fun create(onTaskCreated: () -> Unit): NewTaskApi {
        // Only the copy gets the listener, because newBuilder leaves the shared client unchanged.
        return ApiClientFactory.createWithClient(
            HttpClientHolder.get().newBuilder().eventListener(
                TaskCreatedInterceptor(onTaskCreated)
            ).build(),
            NewTaskApi::class.java
        ) as NewTaskApi
    }

    // Reports the task as created once the request headers have been sent
    class TaskCreatedInterceptor(val onTaskCreated: () -> Unit) : EventListener() {
        /**
         * This runs before any response is read, so the callback can fire even when the request
         * later fails or returns an error.
         */
        override fun requestHeadersEnd(call: Call, request: Request) {
            onTaskCreated()
        }
    }
}
