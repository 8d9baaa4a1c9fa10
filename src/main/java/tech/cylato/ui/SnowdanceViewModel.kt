/*
 * Bridges a WebView page and native actions. configureOptions builds init options from intent
 * extras and must run before attachWebView, which reads the lateinit options. attachWebView
 * exposes a JsBridge as "Native" and starts collecting messageFlow. JSON messages from the page
 * are logged, turned into actions by FromSnowdance.create and emitted with their token. The
 * collector then invokes each action with that token, in viewModelScope.
 */
package tech.cylato.ui

import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.FormatException
import app.mindmap.model.MindmapLayoutCodec
import app.mindmap.model.SourceType
import app.compat.getSerializableExtraCompat
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.utils.CrashUtils
import net.fenbevo.donut.common.utils.Logging
import tech.cylato.api.model.MindmapLayout
import tech.cylato.fromsnowdance.FromSnowdance
import scopes.ActionScope

class SnowdanceViewModel(
    val scope: ActionScope,
) : ViewModel(), Logging {
    private lateinit var options: SnowdanceInitOptions
    /**
     * With no replay or buffer, emit waits for the collector started in attachWebView, and a
     * message emitted before any collector exists is lost.
     */
    private val messageFlow = MutableSharedFlow<Pair<FromSnowdance, String?>>()
    lateinit var generateMode: SourceType

    fun configureOptions(enableAiPreset: Boolean, generateMode: SourceType, intent: Intent) {
        this.generateMode = generateMode
        val info = getSerializableExtraCompat(
            intent, ConversationKeys.generatorInfoKey, GeneratorInfo::class.java
        )
        val source = getSerializableExtraCompat(
            intent, ConversationKeys.generateSourceKey, SnowdanceAction::class.java
        )
        val defaultLayout = getSerializableExtraCompat(
            intent, ConversationKeys.promptDefaultLayoutKey, MindmapLayout::class.java
        )
        // When the extra is missing, the layout key stays null and nothing is passed to the codec.
        val layout = defaultLayout?.let(MindmapLayoutCodec::toKey)
        // Only an ImportMarkdown source supplies markdown; any other action or a missing extra
        // gives null.
        val markdown = (source as? SnowdanceAction.ImportMarkdown)?.markdown
        val link = intent.getStringExtra(ConversationKeys.topicLinkKey)
        val image = intent.getStringExtra(ConversationKeys.topicImageKey)
        val attachment = intent.getStringExtra(ConversationKeys.topicAttachmentKey)
        // Only a PromptRequest source yields a prompt type, sent by its wireName.
        val prompt = (source as? SnowdanceAction.PromptRequest)?.promptType?.let { promptType ->
            promptType.wireName
        }
        val presetText = generateMode.mindmapGenerateMode
        val inputValue = info?.inputValue
        val filename = info?.filename
        val fileId = info?.fileId
        options = SnowdanceInitOptions(
            loadHistory = enableAiPreset,
            defaultLayout = layout,
            importMarkdown = markdown,
            rootTopicLink = link,
            rootTopicImage = image,
            rootTopicAttachment = attachment,
            promptType = prompt,
            mode = presetText,
            inputValue = inputValue,
            filename = filename,
            fileId = fileId,
        )
        logger.info("configureOptions: $options")
    }

    fun attachWebView(webView: WebView) {
        // Each call starts another collector that lasts until viewModelScope is cancelled.
        viewModelScope.launch {
            messageFlow.collect { (message, token) ->
                message.invokeWithObject(token)
            }
        }
        // The bridge holds the options object current at this call, so a later configureOptions
        // does not reach the page.
        webView.addJavascriptInterface(JsBridge(options), "Native")
    }

    /**
     * Inner, so the bridge can reach scope, viewModelScope and messageFlow of the enclosing view
     * model.
     */
    inner class JsBridge(private val options: SnowdanceInitOptions) {
        private val logger = Logging.getLogger("FromSnowdanceBridge")
        @JavascriptInterface
        fun getInitOptions(): String {
            return FromSnowdance.gson.toJson(options)
        }
        @JavascriptInterface
        fun toNative(msgStr: String, token: String?) {
            // Parsing happens on the calling thread before the scope check, so the message name is
            // available for the warning.
            val msg = Gson().fromJson(msgStr, FromSnowdance.Message::class.java)
            // A closed scope drops the message, so no action is created and no token is answered.
            if (scope.closed) {
                logger.warn("Scope closed, skip action: ${msg.name}.")
                return
            }
            viewModelScope.launch {
                try {
                    handleMessage(msg)
                    // Throws ClassNotFoundException when no executor matches the message name,
                    // which is caught below.
                    val result = FromSnowdance.create(msg, scope)
                    messageFlow.emit(Pair(result, token))
                } catch (_: ClassNotFoundException) {
                    logger.error("No such executor: ${msg.name}")
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Format errors are only warned about and are not sent to CrashUtils.
                    if (e is FormatException) {
                        logger.warn("Skip action: ${msg.name}.")
                    } else {
                        logger.error("Something wrong while handling: $msgStr.")
                        logger.error(msg.name, e)
                        CrashUtils.recordException(e)
                    }
                }
            }
        }

        /**
         * Only logs and does not change state; the listed high-frequency names are skipped
         * entirely.
         */
        private fun handleMessage(message: FromSnowdance.Message) {
            when (message.name) {
                "UpdateDocumentSnapshot",
                "WriteXmind8Resource",
                "UpdateMetadataJson",
                "UpdateContentJson",
                "OnPropertyChanged",
                "UpdateBackgroundColor",
                "UpdateDisabledActions",
                "UpdateSelectedTopic",
                "UpdateZoomScale",
                "updateTopicsAndSelectedTopic",
                "SendAns",-> {
                    // Skip logging these messages
                }
                else -> {
                    // UpdateCylaToTopics logs only its parameter length, so a 5000-character param
                    // logs "UpdateCylaToTopics: length=5000".
                    val logMessage = when (message.name) {
                        "UpdateCylaToTopics" ->
                            "${message.name}: length=${message.param.length}"
                        else ->
                            "${message.name}: ${message.param}"
                    }
                    logger.info(logMessage)
                }
            }
        }
    }
}
