/*
 * Application subclass that sets up process-wide services at startup: a Coil image loader,
 * AppsFlyer tracking, Koin dependency injection and optional WebView debugging. In onCreate the
 * stored send-ad-id flag is read synchronously, and only when it is true does AppsFlyer start and
 * receive the stored account id as its customer user id. The companion object gives blocking
 * preference reads, which fall back to the key's default when the value is missing or the read
 * fails, and fire-and-forget writes on the disk coroutine scope. Because a write is only launched,
 * a read made right after a set can still return the older value.
 */
package tech.cylato

import android.app.Application
import android.webkit.WebView
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import com.appsflyer.AppsFlyerLib
import common.Constants
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.PreferenceKeys
import net.fenbevo.donut.common.utils.Preference
import network.NetworkClient
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import tech.cylato.ui.preview.FenbevoThumbnailData
import tech.cylato.ui.preview.FenbevoThumbnailFetcher

class App : Application(), ImageLoaderFactory {
    /**
     * Coil calls this once to build the loader shared by the app, and its HTTP requests go through
     * NetworkClient's call factory.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .components {
                add(GifDecoder.Factory())
                // Coil routes requests whose data is FenbevoThumbnailData through this fetcher.
                add(
                    FenbevoThumbnailFetcher.Factory(),
                    FenbevoThumbnailData::class.java,
                )
            }.callFactory(NetworkClient.callFactory())
            .build()
    }

    override fun onCreate() {
        super.onCreate()

        val appsFlyer = AppsFlyerLib.getInstance()
        if (AppEnv.isDebug()) {
            appsFlyer.setDebugLog(true)
        }
        // AppsFlyer is initialised on every launch, but tracking starts only after the opt-in
        // check below.
        appsFlyer.init("YOUR_APPSFLYER_DEV_KEY", null, this)
        if (getSendAdId()) {
            appsFlyer.start(this)
            val accountId = PreferenceKeys.accountId
            val key = accountId.key
            val defaultValue = accountId.default
            // This blocks the main thread until the first preference snapshot arrives. A missing
            // key or a failed read yields the default, and a blank id skips setCustomerUserId.
            runBlocking {
                runCatching { Preference.data.first()[key] ?: defaultValue }
                    .onFailure { Logging.getLogger("Preference").error("Failed to get " + key.name, it) }
                    .getOrDefault(defaultValue)
            }.takeIf { it.isNotBlank() }?.let {
                appsFlyer.setCustomerUserId(it)
            }
        }

        // The value passed is always true, because ALWAYS_TRUE is a compile-time constant.
        Constants.setFlag(isAlwaysTrue())

        // Koin starts after the AppsFlyer setup and before WebView debugging is configured.
        startKoin {
            configureKoin(this@App)
        }
        enableWebDebugging()
    }

    private fun enableWebDebugging() {
        if (AppEnv.isWebDebuggable()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    private fun KoinApplication.configureKoin(androidApplication: Application) {
        androidLogger(
            if (AppEnv.isDebug()) {
                Level.ERROR
            } else {
                Level.NONE
            },
        )
        androidContext(androidApplication)
        modules(modules)
        // Definitions marked createdAtStart are built now, during onCreate, rather than on first
        // injection.
        createEagerInstances()
    }
    companion object {
        fun getLastVersion(): Int {
            val preference = PreferenceKeys.lastVersion
            val key = preference.key
            val defaultValue = preference.default
            return runBlocking {
                runCatching { Preference.data.first()[key] ?: defaultValue }
                    .onFailure { Logging.getLogger("Preference").error("Failed to get " + key.name, it) }
                    .getOrDefault(defaultValue)
            }
        }

        /**
         * The call returns at once, and a failed edit is logged and dropped rather than rethrown.
         */
        fun setLastVersion(value: Int) {
            val preference = PreferenceKeys.lastVersion
            val key = preference.key
            DiskCoroutines.scope.launch {
                DiskCoroutines.withDisk {
                    runCatching { Preference.edit { it[key] = value } }
                        .onFailure { Logging.getLogger("Preference").error("Failed to set " + key.name + " with " + value, it) }
                }
            }
        }

        fun getSendAdId(): Boolean {
            val preference = PreferenceKeys.sendAdId
            val key = preference.key
            val defaultValue = preference.default
            // The read blocks the calling thread, so a call from the main thread stalls it until
            // the data store emits.
            return runBlocking {
                runCatching { Preference.data.first()[key] ?: defaultValue }
                    .onFailure { Logging.getLogger("Preference").error("Failed to get " + key.name, it) }
                    .getOrDefault(defaultValue)
            }
        }

        fun setSendAdId(value: Boolean) {
            val preference = PreferenceKeys.sendAdId
            val key = preference.key
            DiskCoroutines.scope.launch {
                DiskCoroutines.withDisk {
                    runCatching { Preference.edit { it[key] = value } }
                        .onFailure { Logging.getLogger("Preference").error("Failed to set " + key.name + " with " + value, it) }
                }
            }
        }

        private const val ALWAYS_TRUE = true
        fun isAlwaysTrue(): Boolean = ALWAYS_TRUE
    }
}
