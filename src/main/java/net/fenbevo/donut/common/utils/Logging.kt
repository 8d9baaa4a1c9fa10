/*
 * Sets up logback for the app and hands out loggers whose names start with "Donut:". configure
 * resets the logger context and attaches three appenders to the root logger: logcat output, a
 * daily rolling text file under the app's files/logs folder, and CrashlyticsAppender, which
 * forwards only warnings and errors. It then starts a logcat process that dumps the system log
 * into that same folder, so getLogFiles returns both kinds of file. deviceInfo reads AppContext
 * strings and blocks on the Preference store the first time it is read.
 */
package net.fenbevo.donut.common.utils

import android.content.Context
import android.os.Build
import app.common.BuildFlavor
import app.common.ResourceIds
import app.common.AppContext
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.android.LogcatAppender
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import ch.qos.logback.classic.Logger as LogbackLogger

interface Logging {
    val logger: Logger
        get() {
            val rawName = javaClass.simpleName
            // Uses the implementing object's runtime class name cut to its first 23 characters, so
            // a 30-character class name keeps only its first 23 before the prefix is added.
            val name = if (rawName.length > 23) rawName.substring(0, 23) else rawName
            return LoggerFactory.getLogger("Donut:$name")
        }

    companion object LogConfigurator {
        private fun createFileAppender(app: Context, ctx: LoggerContext) = RollingFileAppender<ILoggingEvent>().apply appender@{
            // Creates files/logs if it is missing; logLogcat later writes logcat.txt into this
            // folder, so configure must build this appender before calling it.
            val logFolder = File(app.filesDir, "logs").also {
                if (!it.exists()) it.mkdirs()
            }
            isPrudent = true // lets several processes write to the same file safely
            context = ctx
            rollingPolicy = TimeBasedRollingPolicy<ILoggingEvent>().apply {
                // A bare %d rolls once per day, giving one .txt file per date in the logs folder.
                fileNamePattern = "${logFolder.absolutePath}/%d.txt"
                maxHistory = 3 // keep 3 days of logs
                context = ctx
                setParent(this@appender)
                // Removes files beyond the three-day history as soon as the policy starts, not
                // only at the next rollover.
                isCleanHistoryOnStart = true
                start()
            }
            encoder = PatternLayoutEncoder().apply {
                context = ctx
                pattern = "%d{HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n"
                start()
            }
            start()
        }

        private fun createConsoleAppender(ctx: LoggerContext) = LogcatAppender().apply {
            encoder = PatternLayoutEncoder().apply {
                context = ctx
                pattern = "[%thread] %msg%n"
                start()
            }
            start()
        }

        /**
         * Built on first read and then cached, so the blocking preference read happens at most
         * once.
         */
        val deviceInfo by lazy { buildDeviceInfo() }

        private fun buildDeviceInfo(): String {
            val welcome = AppContext.context.getString(ResourceIds.logDivider)
            val version = AppContext.context.getString(ResourceIds.appVersionLabel)
            val isGp = BuildFlavor.isGooglePlay()
            val model = AppContext.context.getString(ResourceIds.deviceLabel)
            val phoneModel = "${Build.MANUFACTURER} | ${Build.MODEL} | ${Build.DEVICE}"
            val osVersion = AppContext.context.getString(ResourceIds.osVersionLabel) + Build.VERSION.SDK_INT

            val uidEntry = PreferenceKeys.installedId
            val key = uidEntry.key
            val default = uidEntry.default
            // Falls back to the default value when the store can't be read
            val uid = runBlocking {
                // A missing key also yields the default, as does a store that was never
                // initialized, since that throws inside runCatching.
                runCatching { Preference.data.first()[key] ?: default }
                    .onFailure { getLogger("Preference").error("Failed to get " + key.name, it) }
                    .getOrDefault(default)
            }
            val welcome2 = AppContext.context.getString(ResourceIds.logDivider)
            return "\n$welcome" +
                    "\n  $version 3.4.0" +
                    "\n  isGp: $isGp" +
                    "\n  $model $phoneModel" +
                    "\n  $osVersion" +
                    "\n  \"UID:\" $uid" +
                    "\n$welcome2\n"
        }

        private fun logLogcat() {
            val runtime = Runtime.getRuntime()
            val command =
                "logcat -v time NetworkSecurityConfig:S OpenGLRenderer:S System:S Binder:S ApplicationLoaders:S Adreno:S zygote:S art:S BoostFramework:S AccessibilityManager:S -f " +
                        File(AppContext.context.filesDir, "logs/logcat.txt")
            getLogger("Logger").run {
                info("Start fetching logcat.")
                try {
                    // exec launches logcat without waiting for it, so the "done" message only
                    // means the process started; the :S filters silence the listed tags.
                    runtime.exec(command)
                } catch (e: Exception) {
                    error("Failed to fetch logcat.", e)
                }
                info("Fetch logcat done.")
            }
        }

        fun configure(app: Context, debug: Boolean) {
            val hierarchy = LoggerFactory.getILoggerFactory() as LoggerContext
            // Drops any existing appenders and levels, so calling configure again does not attach
            // duplicate appenders.
            hierarchy.reset()
            val root = LoggerFactory.getLogger("ROOT") as LogbackLogger
            // DEBUG in debug builds, otherwise INFO, which filters out debug and trace events for
            // every appender.
            root.level = if (debug) Level.DEBUG else Level.INFO
            root.addAppender(createConsoleAppender(hierarchy))
            root.addAppender(createFileAppender(app, hierarchy))
            root.addAppender(CrashlyticsAppender())
            logLogcat()
        }

        fun getLogger(tag: String): Logger {
            return LoggerFactory.getLogger("Donut:$tag")
        }

        fun getLogFiles(): Array<File> {
            // listFiles returns null when the logs folder does not exist yet, for example before
            // configure, and that is turned into an empty array.
            return File(AppContext.context.filesDir, "logs").listFiles() ?: emptyArray()
        }
    }
}

/**
 * Appender that sends warning and error events to Crashlytics as log lines instead of writing them
 * to logcat.
 */
class CrashlyticsAppender : LogcatAppender() {
    init {
        name = "crashlytics"
        start()
    }

    // The base start() needs an encoder; this appender formats its own lines, so it only marks
    // itself started.
    override fun start() {
        started = true
    }

    override fun append(event: ILoggingEvent) {
        if (isStarted && event.level.let {
            // Only warnings and errors are sent to Crashlytics
            it.toInt() > 20_000 // INFO 20_000, WARN 30_000, ERROR 40_000
        }) {
            // For an exception, keeps the cause's message if there is one (otherwise its own
            // message) plus its first three stack frames, one per line.
            val trace = event.throwableProxy?.let { ex ->
                val trace = ex.stackTraceElementProxyArray
                    ?.take(3)
                    ?.joinToString(separator = "\n")
                (ex.cause?.message ?: ex.message) + "\n$trace"
            }
            val level = event.level
            val tag = event.loggerName
            val msg = event.formattedMessage.take(256)
            // Example: a WARN from Donut:Sync with message "timeout" and no exception becomes
            // WARN|Donut:Sync|timeout; a message longer than 256 characters is cut before this
            // step.
            val log = "$level|$tag|$msg" + if (trace != null) "|${trace}" else ""
            Firebase.crashlytics.log(log)
        }
    }
}
