package tech.cylato.mapify.prompt

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.app.LocaleManagerCompat
import androidx.lifecycle.viewModelScope
import core.LocaleTags
import core.R
import core.appContext
import core.clipboardManager
import core.currentContext
import errors.ErrorCodes
import generate.GenerateMode
import app.mindmap.model.PromptType
import generate.templateName
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.size
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.exts.fileExtension
import net.fenbevo.donut.common.exts.toCacheFile
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.LogAware
import net.fenbevo.donut.common.utils.TrackEvent
import net.fenbevo.donut.common.utils.mimeTypeFromExtension
import net.fenbevo.donut.common.utils.showToast
import net.fenbevo.donut.common.utils.withIO
import picker.DocumentPickers
import tech.cylato.api.account.AccountRequester
import tech.cylato.api.aigc.AigcException
import tech.cylato.api.aigc.AigcRequester
import tech.cylato.api.aigc.Complexity
import tech.cylato.api.aigc.Language
import tech.cylato.api.aigc.ModelV3
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.aigc.SummarizeTaskRequester
import tech.cylato.api.aigc.UploadInfo
import tech.cylato.api.aigc.languageOf
import tech.cylato.api.aigc.tag
import tech.cylato.api.aigc.trackName
import tech.cylato.api.aigc.unwrapped
import tech.cylato.api.model.MindmapLayout
import tech.cylato.api.requester.HistoryRequester
import tech.cylato.ui.BaseViewModel
import tech.cylato.ui.Destination
import tech.cylato.ui.ErrorAction
import tech.cylato.ui.Launcher
import tech.cylato.ui.credits.Credits
import tech.cylato.ui.credits.QuotaUpdater
import tech.cylato.ui.history.HistoryStore
import tech.cylato.ui.history.MindMapResourceStorageFactory
import tech.cylato.ui.login.SignInStateProvider
import tech.cylato.ui.preferences.AiFeaturePreferences
import tech.cylato.ui.preferences.WebSetting

/**
 * Prompt screen state. It resolves a generate mode from a shared intent, the clipboard or the
 * document picker, holds the pending text or file, checks access and history capacity, and emits a
 * Destination on eventFlow that onStarted turns into navigation. It is also the picker's own
 * result callback.
 */
internal class MapifyPromptViewModel(
    private val activityContext: Context,
    private val aigcRequester: AigcRequester,
    private val accountRequester: AccountRequester,
    private val historyRequester: HistoryRequester,
    private val summarizeTaskRequester: SummarizeTaskRequester,
    private val launcher: Launcher,
    private val pickDocumentLauncher: () -> DocumentPickers,
    private val aiFeaturePreferences: AiFeaturePreferences,
    private val signInStateProvider: SignInStateProvider,
    private val mindMapResourceStorageFactory: MindMapResourceStorageFactory,
    private val quotaUpdater: QuotaUpdater,
) : BaseViewModel(),
    LogAware,
    ActivityResultCallback<Uri?>,
    GenerateSettings {

    private var audioDuration: Int? = null
    /**
     * True only between launching the Import picker in showSheet and handling its result, because
     * generateMode is not set for Import.
     */
    private var awaitingImportResult = false

    private val historyStore = HistoryStore(AppContext.appContext!!)
    private val mindMapRepository = MindMapRepository(historyStore, mindMapResourceStorageFactory, this)
    private val eventFlow = MutableSharedFlow<Destination>()
    private val mediaStore = MediaStore()
    var sheetState: PickerSheetState? by mutableStateOf(null)
        private set
    var generateMode: GenerateMode? by mutableStateOf(null)
        private set
    override var language: Language by mutableStateOf(
        Language.English,
    )
    override var model: ModelV3 by mutableStateOf(
        ModelV3.Instant,
    )
        private set
    var complexity: Complexity by mutableStateOf(
        Complexity.Medium,
    )
        private set
    override var includeTranscriptTimestamps: Boolean by
        mutableStateOf(false)
    val snackbarHostState by mutableStateOf(SnackbarHostState())
    var pendingFile: PendingFile? by mutableStateOf(null)
        private set
    var creditsSheetShown: Boolean? by mutableStateOf(null)
        private set

    var inputText: String? by mutableStateOf(null)
    var error: PromptError? by mutableStateOf(null)
    var powerfulModelLocked by mutableStateOf(false)
        private set
    /**
     * Modes that submitFile sends to the upgrade screen for users below Pro.
     */
    private val mediaModes = setOf(GenerateMode.Audio, GenerateMode.Image)

    private var fileSelected by mutableStateOf(false)

    var mediaPlayer: MediaPlayer? by mutableStateOf(null)
        private set

    override fun onActivityResult(uri: Uri?) {
        onPickDocumentResult(uri)
    }

    private fun showError(e: Throwable) {
        // Matching is done on the unwrapped throwable, so an AigcException inside a wrapper still
        // gets its code-based message.
        val throwable = e.unwrapped
        logger.error("Error: $throwable", throwable)
        val error = when (throwable) {
            is AigcException -> {
                val reason = ErrorCodes.messageOf(throwable.code)
                val action =
                    when {
                        // This code is checked before requiresUpgrade, so it gets CONTACT_US even
                        // if it also counts as upgrade-requiring.
                        throwable.code == 60036 -> ErrorAction.CONTACT_US
                        ErrorCodes.requiresUpgrade(throwable.code) -> ErrorAction.UPGRADE
                        else -> null
                    }
                PromptError(
                    reason,
                    action,
                )
            }

            else -> {
                PromptError(
                    currentContext()!!.getString(R.string.error_generic),
                )
            }
        }
        this.error = error
    }

    private fun resetState() {
        inputText = null
        pendingFile = null
        audioDuration = null
        fileSelected = false
        error = null
        // A failing release is ignored; mediaPlayer then stays set.
        runCatching {
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    private fun computeSha256(stream: InputStream): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // use closes the stream even when a read throws; callers pass a fresh FileInputStream that
        // is closed here.
        stream.use { input ->
            val buf = ByteArray(8192)
            var n: Int
            while (input.read(buf).also { n = it } != -1) {
                digest.update(buf, 0, n)
            }
        }
        val hex =
            digest.digest().fold(StringBuilder()) { sb, b -> sb.append(String.format(Locale.ENGLISH, "%02x", b)) }
        return hex.toString()
    }

    private fun processSelectedUri(
        uri: Uri,
        mode: GenerateMode,
    ) {
        viewModelScope.launch {
            runCatching {
                val file = withIO { uri.toCacheFile(activityContext) }
                if (mode == GenerateMode.Audio) {
                    measureAudioDuration(file)
                }
                // Set only after the duration is measured, so a pending audio file always has
                // audioDuration filled in.
                pendingFile = PendingFile(
                    file,
                    file.name,
                    activityContext.contentResolver.getType(uri) ?: "application/octet-stream",
                )
            }.onFailure { showError(it) }
        }
    }

    private suspend fun measureAudioDuration(file: File) {
        val player = MediaPlayer()
        val result = withIO {
            runCatching {
                player.setDataSource(file.path)
                player.prepare()
            }
        }
        result.onSuccess {
            mediaPlayer = player
        }
        // Milliseconds become whole seconds by truncation, e.g. 125400 gives 125. A -1 duration
        // stays -1 as "unknown".
        audioDuration = if (player.duration == -1) -1 else player.duration / 1000
    }

    private fun detectMode(text: String): Pair<GenerateMode, String> {
        val (urls, rest) = extractUrls(text)
        return when {
            // The length check runs before the URL checks. A text with a YouTube link and 310
            // other characters is LongText, and the full text, links included, is kept.
            rest.length > 300 -> GenerateMode.LongText to text
            urls.isEmpty() -> GenerateMode.Prompt to text
            // Only the first URL found decides between Youtube and Website.
            urls.first().let {
                it.contains("youtube.com") ||
                    it.contains("youtu.be")
            } -> {
                GenerateMode.Youtube to urls.first()
            }

            else -> {
                GenerateMode.Website to urls.first()
            }
        }
    }

    /** Returns the URLs found in [text] and the text with those URLs removed. */
    private fun extractUrls(text: String): Pair<List<String>, String> {
        val urlRegex = Regex("(https?://[\\w\\-._~:/?#\\[\\]@!$&'()*+,;=%]+)")
        val urls = mutableListOf<String>()
        var rest = text
        urlRegex.findAll(text).forEach { match ->
            urls.add(match.value)
            // replace removes every copy of the match, so rest holds no repeated URL, while urls
            // keeps one entry per match.
            rest = rest.replace(match.value, "")
        }
        return Pair(urls, rest)
    }

    private fun resolveIntentMode(
        uri: Uri?,
        text: String?,
        type: String?,
    ): Pair<GenerateMode, String?>? {
        if (uri == null && text == null) {
            logger.error("No data or extra text in intent")
            return null
        }
        // A declared type is used only if it is known. Otherwise, with no usable lookup, the type
        // becomes application/octet-stream, which reaches the unsupported branch unless one of the
        // type lists contains it.
        val realType = if (type != null && type.isKnownMimeType()) {
            type
        } else {
            val mimeType = uri?.let { activityContext.contentResolver.getType(it) }
            val extensionType =
                if (uri != null && mimeType?.takeIf { it.isKnownMimeType() } != null) {
                    mimeTypeFromExtension(uri.fileExtension())
                } else {
                    null
                }
            extensionType ?: "application/octet-stream"
        }
        logger.info("Real type: $realType, uri: $uri, extraText: $text")
        return when {
            realType.startsWith("image/") -> GenerateMode.Image to null
            // video/mp4 is handled as audio.
            realType.startsWith("audio/") || realType == "video/mp4" -> GenerateMode.Audio to null
            documentMimeTypes.contains(realType) || officeMimeTypes.contains(realType) -> {
                GenerateMode.Document to null
            }

            realType in importMimeTypes -> {
                GenerateMode.Import to null
            }

            textMimeTypes.contains(realType) -> {
                // Shared plain text goes through detectMode; a text type with no extra text is
                // handled as a document.
                if (text != null) detectMode(text) else GenerateMode.Document to null
            }

            else -> {
                logger.info("Unknown type: $realType, uri: $uri")
                showToast(R.string.unsupported_file_type)
                null
            }
        }
    }

    private suspend fun uploadFileStatic(
        file: File,
        name: String,
        type: String,
        reportMessage: String? = null,
    ) {
        // Without a selected mode nothing is uploaded.
        val mode = generateMode ?: return
        val fileSize = file.length()
        logger.info("File: $file, size: $fileSize, type: $type, mode: $mode")
        val mime =
            when {
                // CSV variants are reported and uploaded as text/csv.
                csvMimeTypes.contains(
                    type,
                ) -> "text/csv"

                else -> type
            }
        // Large images are compressed to JPEG before upload
        val uploadedFile = if (mode != GenerateMode.Image || fileSize < mode.maxUploadSize()) {
            file
        } else {
            Compressor.compress(activityContext, file) {
                format(Bitmap.CompressFormat.JPEG)
                size(GenerateMode.Image.maxUploadSize(), stepSize = 5)
            }
        }
        when (mode) {
            GenerateMode.Document -> TrackEvent.upload_file
            GenerateMode.Image -> TrackEvent.upload_image
            GenerateMode.Audio -> TrackEvent.upload_audio_file
            else -> null
        }?.track(
            ("file_size" to fileSize.toString()),
            ("file_type" to mime),
        )
        logger.info("submit file by $mode, includeTranscriptTimestamps: $includeTranscriptTimestamps")
        if (mode == GenerateMode.Audio || mode == GenerateMode.VideoFile) {
            // The key is the content hash plus the name's extension. "talk.m4a" gives the 64 hex
            // digits plus ".m4a". With no dot in the name, substringAfterLast returns the whole
            // name and it becomes the extension.
            val hash = computeSha256(FileInputStream(file))
            val extension = name.substringAfterLast('.')
            val key = hash + if (extension.isNotEmpty()) ".$extension" else ""
            val result = runCatching {
                val uploadInfo = summarizeTaskRequester.getUploadInfo(key, name)
                // Only a Pending result triggers an upload; other results reuse the returned id
                // and url.
                if (uploadInfo is UploadInfo.Pending) {
                    summarizeTaskRequester.upload(uploadInfo.uploadUrl, uploadedFile, mime)
                }
                uploadInfo
            }
            result.exceptionOrNull()?.let {
                logger.error("Failed to get upload url", it)
                showError(it)
            }
            // On failure the error has already been shown and no history entry is created.
            val uploadInfo = result.getOrNull() ?: return
            val entry = historyStore.create()
            val resourcePath = mindMapResourceStorageFactory.create(entry).save(FileInputStream(file), extension)
            eventFlow.emit(
                mindMapRepository.fileDestination(
                    entry,
                    uploadInfo.id,
                    audioDuration ?: -1,
                    resourcePath,
                    mime,
                    name,
                    mode,
                    mediaStore.create(uploadedFile, audioDuration, uploadInfo.url),
                ),
            )
            return
        }
        // Each result the flow emits creates its own history entry and navigation event.
        FileInputStream(uploadedFile).use { stream ->
            aigcRequester.summarizeFile(stream, name, mime).collect { result ->
                eventFlow.emit(
                    mindMapRepository.documentDestination(
                        historyStore.create(),
                        result,
                        file,
                        name,
                        mode,
                        mime,
                        reportMessage,
                    ),
                )
            }
        }
    }

    fun clearState() {
        resetState()
    }

    fun hideCreditsSheet() {
        creditsSheetShown = false
    }

    /**
     * Returns null on the first submit when the credits notice applies. That submit is consumed by
     * showing the sheet while quota refreshes on DiskCoroutines.scope, so the refresh is not cancelled with
     * the ViewModel. After hideCreditsSheet the value is false and the notice is not shown again.
     */
    private fun checkAccess(): Unit? {
        if (creditsSheetShown == null && Credits.shouldShowCreditsNotice) {
            creditsSheetShown = true
            DiskCoroutines.scope.launch {
                withIO {
                    quotaUpdater.update(accountRequester)
                }
            }
            return null
        }
        return Unit
    }

    /**
     * False both when the check fails and when history is full. Each case sets error, so callers
     * only need to stop.
     */
    private suspend fun verifyCapacity(): Boolean {
        return runCatching {
            withIO { historyRequester.checkCapacity() }
        }.onFailure {
            showError(it)
        }.onSuccess { hasCapacity ->
            if (!hasCapacity) {
                val message = currentContext()!!.getString(R.string.history_capacity_full)
                error = PromptError(message, ErrorAction.VIEW_HISTORY)
            }
        }.getOrDefault(false)
    }

    /** Submit long text */
    fun submitLongText(text: String) {
        // A null result means the credits notice was shown instead of submitting.
        if (this.checkAccess() == null) return
        TrackEvent.input_long_text.track(
            text.length.toString(),
        )
        TrackEvent.click_action_button_long_text_page.track(
            ("output_language" to language.tag()),
            ("ai_model" to model.trackName()),
            ("button_name" to "mapify"),
        )
        launchJob {
            if (verifyCapacity()) {
                withIO {
                    eventFlow.emit(mindMapRepository.textDestination(historyStore.create(), text))
                }
            }
        }
    }

    /** Submit prompt */
    fun submitPrompt(
        prompt: String,
        promptType: PromptType?,
        defaultLayout: MindmapLayout,
    ) {
        if (this.checkAccess() == null) return
        val mode = generateMode ?: return
        TrackEvent.input_description_text.track(
            prompt.length.toString(),
        )
        // An empty template name is reported when no prompt type was chosen.
        val template = promptType?.templateName() ?: ""
        TrackEvent.click_action_button_prompt_page.track(
            ("output_language" to language.tag()),
            ("ai_model" to model.trackName()),
            ("template_name" to template),
            ("button_name" to "mapify"),
        )
        launchJob {
            if (!verifyCapacity()) {
                return@launchJob
            } else {
                val destination = withIO {
                    mindMapRepository.promptDestination(
                        historyStore.create(),
                        prompt,
                        promptType,
                        defaultLayout,
                        mode,
                    )
                }
                eventFlow.emit(destination)
            }
        }
    }

    /** Submit website or YouTube */
    fun submitWebsite(url: String) {
        if (this.checkAccess() == null) return
        val mode = generateMode ?: return
        val tracked = when (mode) {
            GenerateMode.Website -> TrackEvent.click_action_button_website_page
            GenerateMode.Youtube -> TrackEvent.click_action_button_youtube_page
            else -> null
        }
        tracked?.track(
            ("output_language" to language.tag()),
            ("ai_model" to model.trackName()),
            ("button_name" to "mapify"),
        )
        launchJob {
            if (!verifyCapacity()) {
                return@launchJob
            } else {
                // Podcast URLs also go through summarizeVideo.
                val isVideo = mode == GenerateMode.Youtube || mode == GenerateMode.Podcast
                val flow = if (isVideo) aigcRequester.summarizeVideo(url) else aigcRequester.summarizeWebsite(url)
                flow.collect { result ->
                    eventFlow.emit(
                        mindMapRepository.websiteDestination(historyStore.create(), result, isVideo, mode, url),
                    )
                }
            }
        }
    }

    /** Update complexity & persist */
    fun updateComplexity(
        context: Context,
        complexity: Complexity,
        onSaveWebSettings: (key: WebSetting, value: Any) -> Unit,
    ) {
        this.complexity = complexity
        onSaveWebSettings(WebSetting.COMPLEXITY, complexity)
    }

    /** Update model & persist, unless the powerful model is locked */
    fun updateModel(
        context: Context,
        model: ModelV3,
        onSaveWebSettings: (key: WebSetting, value: Any) -> Unit,
    ) {
        // A locked Powerful model is refused with a snackbar, and model and settings stay
        // unchanged.
        if (Credits.isPowerfulModelLocked && model ==
            ModelV3.Powerful
        ) {
            viewModelScope.launch {
                snackbarHostState.showSnackbar(
                    context.getString(R.string.powerful_model_unavailable),
                    duration = SnackbarDuration.Short,
                )
            }
            return
        }
        this.model = model
        // The setting stores a boolean, whether Powerful was chosen, not the model itself.
        onSaveWebSettings(
            WebSetting.FILE_TO_MIND_MAP,
            model ==
                ModelV3.Powerful,
        )
    }

    fun checkProUpgrade() {
        if (Credits.privilege >
            PrivilegeModel.Starter
        ) {
            includeTranscriptTimestamps = true
        }
    }

    /** Reset picker/mode/state back to closed picker */
    fun resetPicker() {
        generateMode = null
        resetState()
        sheetState = PickerSheetState(false)
    }

    fun onStarted(activity: ComponentActivity) {
        viewModelScope.launch {
            // eventFlow has no replay, so a destination emitted while nothing collects is lost.
            // This must run before any submit.
            eventFlow.collect { destination ->
                launcher.navigate(activity, destination)
            }
        }
        val tags = Language.entries.map { it.tag() }.toTypedArray()
        // language changes only when a device locale matches a Language tag that maps back;
        // otherwise it stays English.
        val locale = LocaleManagerCompat.c(AppContext.appContext!!).getFirstMatch(tags)
        if (locale != null) {
            val tag = LocaleTags.tagOf(locale)
            if (tag != null) {
                val matched = languageOf(tag)
                if (matched != null) {
                    language = matched
                }
            }
        }
        checkProUpgrade()
        viewModelScope.launch {
            quotaUpdater.observe(activity)
        }
    }

    /** Handle result of the document picker */
    fun onPickDocumentResult(uri: Uri?) {
        logger.info("pickDocument result: $uri, mode: $generateMode at $this")
        if (uri == null) return

        val mode: GenerateMode
        // An Import result has no generateMode, so the mode is derived from the picked uri. A
        // result that is not Import opens its sheet first.
        if (awaitingImportResult) {
            awaitingImportResult = false
            val (detectedMode, initialText) = resolveIntentMode(uri, null, null) ?: return
            mode = detectedMode
            initialText?.let { inputText = it }
            if (mode != GenerateMode.Import) {
                showSheet(mode)
            }
        } else {
            mode = generateMode ?: return
        }
        processSelectedUri(uri, mode)
    }

    /** Handle incoming intents */
    fun handleIntent(intent: Intent) {
        var uri = intent.data
        val type = intent.type
        logger.info("Intent data: $uri, type: $type")
        // Intents without a type are ignored.
        if (type == null) return
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)
        if (uri == null) {
            // Share intents may carry their stream only in clipData, so the first item is used
            // when data is empty.
            uri = intent.clipData?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.let { it.uri }
        }
        val (mode, initText) = resolveIntentMode(uri, text, type) ?: run {
            showToast(R.string.unsupported_file_type)
            return
        }
        logger.info("Pick from intent, mode $mode, $uri, initText = $initText")
        inputText = initText
        if (mode != GenerateMode.Import) {
            showSheet(mode)
        }
        uri?.let { processSelectedUri(it, mode) }
    }

    /** Cancel any running job */
    fun cancelJob() {
        job?.cancel()
    }

    /** Paste from clipboard and detect mode/text */
    fun pasteFromClipboard() {
        val clipBoard = clipboardManager().getPrimaryClip()
        logger.info("Clip desc: ${clipBoard?.getDescription()}," + "itemCount ${clipBoard?.getItemCount()}, $clipBoard")
        if (clipBoard == null || clipBoard.itemCount == 0) return
        val raw = clipBoard.getItemAt(0).text?.toString()
        logger.info("Clip text: $raw")
        if (raw.isNullOrEmpty()) return
        // Whitespace-only clipboard text is ignored.
        if (raw.isBlank()) return

        val (mode, initText) = detectMode(raw)
        logger.info("Show $mode by $initText")
        // The sheet gets the whole clipboard text, not only the URL that detectMode picked out.
        inputText = raw
        showSheet(mode)
    }

    fun showSheet(generateMode: GenerateMode) {
        if (!signInStateProvider.isSignedIn()) {
            launcher.launchSignIn(AppContext.appContext!!)
            showToast(R.string.sign_in_required)
            return
        }
        powerfulModelLocked = Credits.isPowerfulModelLocked
        var preferredModel: ModelV3? =
            if (aiFeaturePreferences.prefersPowerfulModel()) ModelV3.Powerful else ModelV3.Instant
        // Starter or lower never gets Powerful from the preference, and a locked Powerful model
        // also falls back to Instant.
        if (Credits.privilege <= PrivilegeModel.Starter) {
            preferredModel = null
        }
        model = (if (!powerfulModelLocked) preferredModel else null) ?: ModelV3.Instant
        if (generateMode == GenerateMode.Import) {
            // Import opens the picker without a sheet and leaves generateMode unchanged.
            awaitingImportResult = true
            try {
                pickDocumentLauncher().openDocument.launch(importMimeTypes)
            } catch (e: ActivityNotFoundException) {
                runCatching {
                    // If no activity handles the typed open request, any content type is offered
                    // instead. Only if that also fails is the picker reported unavailable.
                    pickDocumentLauncher().getContent.launch("*/*")
                }.onFailure {
                    logger.error("Failed to launch pickDocument", e)
                    showToast(R.string.file_picker_unavailable)
                }
            }
            return
        }
        this.generateMode = generateMode
        logger.info("showSheet: $generateMode")
        sheetState = PickerSheetState(true)
    }

    /** Submit currently pending file */
    fun submitFile() {
        if (this.checkAccess() == null) return
        val pending = pendingFile ?: return
        val file = pending.file
        val name = pending.name
        val type = pending.type

        // Image and Audio need Pro. The pending file is kept so the user can submit again after
        // upgrading.
        if (Credits.privilege <
            PrivilegeModel.Pro &&
            generateMode in mediaModes
        ) {
            // generateMode is one of mediaModes here, so "unknown" is only a type-level fallback.
            val sourcePage = generateMode?.eventPropertySourcePage ?: "unknown"
            launcher.launchUpgrade(
                activityContext,
                sourcePage,
            )
            return
        }

        val mode = generateMode ?: return
        when (mode) {
            GenerateMode.Document -> TrackEvent.click_action_button_pdf_document_page
            GenerateMode.Image -> TrackEvent.click_action_button_image_page
            GenerateMode.Audio -> TrackEvent.click_action_button_audio_page
            else -> null
        }?.track(
            ("output_language" to language.tag()),
            ("ai_model" to model.trackName()),
            ("button_name" to "mapify"),
        )

        launchJob {
            if (!verifyCapacity()) {
                return@launchJob
            }
            withIO {
                uploadFileStatic(file, name, type)
            }
        }
    }
}
