/*
 * Turns picked files, shared intents, clipboard text, typed prompts and URLs into a generation
 * mode, then checks credits and history capacity and starts the matching upload or creation job.
 * Intent, picker and clipboard entry points resolve a GenerateMode, most often through showSheet,
 * which checks sign-in, picks the model and opens the sheet, while processSelectedUri hands the
 * URI on to importFiles. Each submit method first passes checkAccess, then runs verifyCapacity
 * inside launchJob before it hands work to a job class or flow collector that receives this view
 * model. Results reach the screen as EditorParams emitted on eventFlow, which initialize
 * subscribes to, so initialize has to run before any submission can deliver a result. Failures are
 * shown by setting the observable error state through showError.
 */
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
import app.common.AppContext
import app.common.clipboardManager
import errors.ApiErrors
import entry.IMapifyEntry
import app.mindmap.model.SourceType as GenerateMode
import app.mindmap.model.PromptType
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
import net.fenbevo.donut.common.exts.getDisplayName
import net.fenbevo.donut.common.utils.AnalyticsEvent as TrackEvent
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.mimeType
import net.fenbevo.donut.common.utils.showShortToast
import tech.cylato.R
import tech.cylato.api.account.AccountApi2
import tech.cylato.api.aigc.AigcRepository
import tech.cylato.api.aigc.ApiException
import tech.cylato.api.aigc.Complexity
import tech.cylato.api.aigc.LanguageCode
import tech.cylato.api.aigc.ModelV3
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.aigc.SummarizeTaskRepository
import tech.cylato.api.aigc.UploadState
import tech.cylato.api.aigc.fromCode
import tech.cylato.api.aigc.toCode
import tech.cylato.api.aigc.toWireName
import tech.cylato.api.model.MindmapLayout
import tech.cylato.api.requester.UserFileApi
import tech.cylato.ui.EditorParams
import tech.cylato.ui.JobViewModel
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.UiAction
import tech.cylato.ui.credits.CreditRepository
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.history.MindMapRepository
import tech.cylato.ui.history.ResourceStoreFactory
import tech.cylato.ui.login.LoginActions
import tech.cylato.ui.preferences.BooleanPreference
import tech.cylato.ui.preferences.MapifyFeature as WebSetting

/**
 * Implements ActivityResultCallback<Uri?> so it can be registered directly as the document picker
 * callback. Through GenerationConfig it exposes language, model and includeTranscriptTimestamps to
 * the request factory and job classes it passes itself to.
 */
class MapifyPromptViewModel(
    private val activityContext: Context,
    private val aigcRequester: AigcRepository,
    internal val accountRequester: AccountApi2,
    private val historyRequester: UserFileApi,
    private val summarizeTaskRequester: SummarizeTaskRepository,
    internal val launcher: PaywallLauncher,
    private val pickDocumentLauncher: () -> IMapifyEntry,
    private val aiFeaturePreferences: BooleanPreference,
    private val signInStateProvider: LoginActions,
    internal val mindMapStorageFactory: ResourceStoreFactory,
    internal val quotaUpdater: CreditRepository,
) : JobViewModel(),
    ActivityResultCallback<Uri?>,
    GenerationConfig {

    /**
     * Duration in whole seconds, set by measureAudioDuration. It is -1 when the player reports an
     * unknown length and null until measured; the hash upload path sends -1 in place of null.
     */
    private var audioDuration: Int? = null
    /**
     * Set by showSheet for Import so that the next picker result is classified by its own type
     * rather than by the current generateMode. Any result clears it, including a cancelled pick.
     */
    private var awaitingImportResult = false

    internal val context: Context get() = activityContext
    /**
     * Uses the application context with !!, so building the view model throws if
     * AppContext.appContext has not been set.
     */
    internal val historyStore = MindMapRepository(AppContext.appContext!!)
    internal val requestFactory = MindmapRequestFactory(historyStore, mindMapStorageFactory, this)
    /**
     * A MutableSharedFlow with no replay: while nobody collects, emit returns at once and the
     * value is lost. The collector started in initialize is what routes results to the activity.
     */
    internal val eventFlow = MutableSharedFlow<EditorParams>()
    internal val mediaStore = MediaRangeCalculator()
    /**
     * showSheet sets SheetRequest(true) and resetPicker sets SheetRequest(false).
     */
    var sheetState: SheetRequest? by mutableStateOf(null)
        private set
    var generateMode: GenerateMode? by mutableStateOf(null)
        private set
    /**
     * Starts as English; initialize replaces it when the app locale matches a supported
     * LanguageCode.
     */
    override var language: LanguageCode by mutableStateOf(
        LanguageCode.English,
    )
    /**
     * showSheet recomputes this every time a sheet opens, so a choice made through updateModel
     * lasts only until the next sheet.
     */
    override var model: ModelV3 by mutableStateOf(
        ModelV3.Instant,
    )
        private set
    var complexity: Complexity by mutableStateOf(
        Complexity.Medium,
    )
        private set
    /**
     * checkProUpgrade turns this on for plans above Starter; nothing in this class turns it off
     * again.
     */
    override var includeTranscriptTimestamps: Boolean by
        mutableStateOf(false)
    val snackbarHostState by mutableStateOf(SnackbarHostState())
    var pendingFile: DataFile? by mutableStateOf(null)
        private set
    /**
     * Three states: null means the credits notice has not been shown, true means it is showing,
     * false means it was dismissed and checkAccess will not show it again.
     */
    var creditsSheetShown: Boolean? by mutableStateOf(null)
        private set

    var inputText: String? by mutableStateOf(null)
    var error: GeneratingError? by mutableStateOf(null)
    val dataFile: DataFile? get() = pendingFile
    /**
     * Both readings come from JobViewModel.hasJob, so the view model is ready exactly when no
     * launchJob work is running.
     */
    val isReady: Boolean get() = !hasJob()
    fun isGenerating(): Boolean = hasJob()
    fun showGenerateSheet(generateMode: GenerateMode) = showSheet(generateMode)
    var powerfulModelLocked by mutableStateOf(false)
        private set
    /**
     * Modes that submit sends to the paywall for plans below Pro.
     */
    private val mediaModes = setOf(GenerateMode.Audio, GenerateMode.Image)

    private var fileSelected by mutableStateOf(false)

    /**
     * Holds the last prepared audio player. measureAudioDuration releases the previous player
     * before replacing it, and resetState releases it.
     */
    var mediaPlayer: MediaPlayer? by mutableStateOf(null)
        private set

    override fun onActivityResult(uri: Uri?) {
        onPickDocumentResult(uri)
    }

    /**
     * Resolves the first ApiException in the cause chain, or falls back to the throwable itself,
     * and publishes a GeneratingError with a message and an optional action.
     */
    internal fun showError(e: Throwable) {
        // Matching is done on the unwrapped throwable, so an ApiException inside a wrapper still
        // gets its code-based message.
        val throwable = generateSequence(e) { it.cause }.firstOrNull { it is ApiException } ?: e
        logger.error("Error: $throwable", throwable)
        val error = when (throwable) {
            is ApiException -> {
                val reason = ApiErrors.messageOf(throwable.errorCode)
                // Code 60036 is tested before the upgrade check, so it yields CONTACT_US even if
                // isUpgradeRequired would also accept it.
                val action =
                    when {
                        throwable.errorCode == 60036 -> UiAction.CONTACT_US
                        ApiErrors.isUpgradeRequired(throwable.errorCode) -> UiAction.UPGRADE
                        else -> null
                    }
                GeneratingError(
                    reason,
                    action,
                )
            }

            else -> {
                // Errors that are not API errors get the generic message with no action.
                GeneratingError(
                    AppContext.context.getString(R.string.error_generic),
                )
            }
        }
        this.error = error
    }

    /**
     * Clears input, file, duration and error. Release sits in runCatching so that a throwing
     * release does not escape from clearDocument or resetPicker.
     */
    private fun resetState() {
        inputText = null
        pendingFile = null
        audioDuration = null
        fileSelected = false
        error = null
        runCatching {
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * Reads the stream in 8 KB chunks and closes it through use. Each digest byte becomes two
     * lower-case hex digits, so the 32-byte SHA-256 yields 64 characters; for example a byte of -1
     * formats as "ff". Locale.ENGLISH keeps the digits ASCII.
     */
    private fun computeSha256(stream: InputStream): String {
        val digest = MessageDigest.getInstance("SHA-256")
        stream.use { input ->
            val buf = ByteArray(8192)
            var n: Int
            // read returns -1 at end of stream; otherwise n is the count actually read, so only
            // that part of the buffer is hashed.
            while (input.read(buf).also { n = it } != -1) {
                digest.update(buf, 0, n)
            }
        }
        val hex =
            digest.digest().fold(StringBuilder()) { sb, b -> sb.append(String.format(Locale.ENGLISH, "%02x", b)) }
        return hex.toString()
    }

    /**
     * Runs importFiles in viewModelScope rather than launchJob, so the import does not make hasJob
     * true, and it is cancelled when the view model is cleared.
     */
    private fun processSelectedUri(
        uri: Uri,
        mode: GenerateMode,
    ) {
        viewModelScope.launch {
            importFiles(mode, uri)
        }
    }

    internal fun updatePendingFile(dataFile: DataFile) {
        pendingFile = dataFile
    }

    /**
     * Prepares the player on the disk dispatcher. MediaPlayer.duration is in milliseconds and
     * integer division truncates it, so 125400 ms becomes 125 s, while -1 is kept as is. A player
     * that failed to prepare is released after its duration has been read.
     */
    internal suspend fun measureAudioDuration(file: File) {
        val player = MediaPlayer()
        val result = DiskCoroutines.withDisk {
            prepareMediaPlayer(player, file)
        }
        result.onSuccess {
            mediaPlayer?.release()
            mediaPlayer = player
        }
        audioDuration = if (player.duration == -1) -1 else player.duration / 1000
        result.onFailure {
            player.release()
        }
    }

    private fun detectMode(text: String): Pair<GenerateMode, String> {
        val (urls, rest) = extractUrls(text)
        return when {
            rest.length > 300 -> GenerateMode.LongText to text
            urls.isEmpty() -> GenerateMode.Prompt to text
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
            // replace removes every occurrence of the matched text, so a repeated link is stripped
            // fully on its first match but is added to urls once per match.
            rest = rest.replace(match.value, "")
        }
        return Pair(urls, rest)
    }

    /**
     * Picks the MIME type in this order: the declared type if UploadLimits says it is specific,
     * then the content resolver type if specific, then the type guessed from the display name,
     * then application/octet-stream. It returns null when there is neither URI nor text, or when
     * the type is unsupported; only the unsupported case shows a toast here.
     */
    private fun resolveIntentMode(
        uri: Uri?,
        text: String?,
        type: String?,
    ): Pair<GenerateMode, String?>? {
        if (uri == null && text == null) {
            logger.error("No data or extra text in intent")
            return null
        }
        val realType = if (type != null && UploadLimits.isSpecificMimeType(type)) {
            type
        } else {
            val mimeType = uri?.let { activityContext.contentResolver.getType(it) }
            mimeType?.takeIf { UploadLimits.isSpecificMimeType(it) } ?: uri?.getDisplayName()?.mimeType() ?: "application/octet-stream"
        }
        logger.info("Real type: $realType, uri: $uri, extraText: $text")
        return when {
            realType.startsWith("image/") -> GenerateMode.Image to null
            // video/mp4 is handled as Audio, so MP4 files go through the audio upload path.
            realType.startsWith("audio/") || realType == "video/mp4" -> GenerateMode.Audio to null
            getPdfMimeTypes().contains(realType) || getOfficeMimeTypes().contains(realType) -> {
                GenerateMode.Document to null
            }

            realType in importMimeTypes -> {
                GenerateMode.Import to null
            }

            // Shared plain text is classified by its content through detectMode; a text file
            // without extra text is treated as a document.
            getTextMimeTypes().contains(realType) -> {
                if (text != null) detectMode(text) else GenerateMode.Document to null
            }

            else -> {
                logger.info("Unknown type: $realType, uri: $uri")
                showShortToast(R.string.unsupported_file_type)
                null
            }
        }
    }

    /**
     * Returns without doing anything when no mode is set. Audio and VideoFile take a hash-keyed
     * summarize-task upload that emits the request directly; every other mode streams the file
     * through aigcRequester and lets UploadResponseCollector handle the response.
     */
    internal suspend fun uploadFile(
        file: File,
        name: String,
        type: String,
        reportMessage: String? = null,
    ) {
        val mode = generateMode ?: return
        val fileSize = file.length()
        logger.info("File: $file, size: $fileSize, type: $type, mode: $mode")
        // Any type in the CSV list is sent as text/csv, both in tracking and in the upload.
        val mime =
            when {
                getCsvMimeTypes().contains(
                    type,
                ) -> "text/csv"

                else -> type
            }
        // Large images are compressed to JPEG before upload
        val uploadedFile = if (mode != GenerateMode.Image || fileSize < UploadLimits.getMaxSizeBytes(mode)) {
            // Files that are not images, and images under the limit, are uploaded unchanged.
            // Larger images are re-encoded as JPEG, with the Compressor library lowering quality
            // in steps of 5 until the size limit is met.
            file
        } else {
            Compressor.compress(activityContext, file) {
                format(Bitmap.CompressFormat.JPEG)
                size(UploadLimits.getMaxSizeBytes(GenerateMode.Image), stepSize = 5)
            }
        }
        // Only Document, Image and Audio report an upload event, and each one reports the original
        // size, not the compressed size.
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
            // The key is the hash of the original file plus its extension, for example "clip.mp3"
            // gives the 64 hex characters followed by ".mp3", so the same content maps to the same
            // key.
            val hash = computeSha256(FileInputStream(file))
            val extension = name.substringAfterLast('.')
            val key = hash + if (extension.isNotEmpty()) ".$extension" else ""
            val result = runCatching {
                val uploadInfo = summarizeTaskRequester.prepareUpload(key, mime)
                // Only a NeedUpload result triggers an upload; other results reuse the returned
                // id.
                if (uploadInfo is UploadState.NeedUpload) {
                    summarizeTaskRequester.uploadFile(uploadInfo.url, uploadedFile, mime)
                }
                uploadInfo
            }
            // A failure in either prepareUpload or uploadFile is shown, and the null result then
            // ends the method at the next line.
            result.exceptionOrNull()?.let {
                logger.error("Failed to get upload url", it)
                showError(it)
            }
            val uploadInfo = result.getOrNull() ?: return
            // A history entry is created and the original file is copied into its storage before
            // the request is emitted, so the editor opens with the resource already saved locally.
            val entry = historyStore.createMindMap()
            val resourcePath = mindMapStorageFactory.create(entry).saveResource(FileInputStream(file), extension)
            eventFlow.emit(
                requestFactory.createUploadRequest(
                    entry,
                    uploadInfo.fileId,
                    audioDuration ?: -1,
                    resourcePath,
                    mime,
                    name,
                    mode,
                    mediaStore.fileRange(uploadedFile, audioDuration, uploadInfo.hasCache),
                ),
            )
            return
        }
        // The input stream stays open until collect finishes, because the upload flow reads from
        // it while it is being collected.
        FileInputStream(uploadedFile).use { stream ->
            aigcRequester.uploadFile(stream, name, mime).collect(
                UploadResponseCollector(this, file, name, mode, mime, reportMessage ?: ""),
            )
        }
    }

    fun clearDocument() {
        resetState()
    }

    /**
     * Setting false rather than null keeps checkAccess from showing the credits notice again.
     */
    fun dismissCreditWarningPop() {
        creditsSheetShown = false
    }

    /**
     * Returns null on the first submit when the credits notice applies. That submit is consumed by
     * showing the sheet while quota refreshes on DiskCoroutines.scope, so the refresh is not cancelled with
     * the ViewModel. After hideCreditsSheet the value is false and the notice is not shown again.
     */
    private fun checkAccess(): Unit? {
        // Both conditions must hold; once creditsSheetShown is true or false, this branch is
        // skipped for good.
        if (creditsSheetShown == null && CreditsManager.shouldShowWarningToast) {
            creditsSheetShown = true
            DiskCoroutines.scope.launch {
                DiskCoroutines.withDisk {
                    toastUpdateAction()
                }
            }
            return null
        }
        return Unit
    }

    /**
     * Returns true only when the capacity check succeeds and reports room. A failed call is shown
     * through showError, and a full history sets an error with VIEW_HISTORY; both cases return
     * false.
     */
    private suspend fun verifyCapacity(): Boolean {
        return runCatching {
            DiskCoroutines.withDisk { historyRequester.checkCapacity() }
        }.onFailure {
            showError(it)
        }.onSuccess { hasCapacity ->
            if (!hasCapacity) {
                val message = AppContext.context.getString(R.string.history_capacity_full)
                error = GeneratingError(message, UiAction.VIEW_HISTORY)
            }
        }.getOrDefault(false)
    }

    /** Submit long text */
    fun submitLongText(text: String) {
        // A null result means this tap only opened the credits notice, so the user has to submit
        // again.
        if (this.checkAccess() == null) return
        TrackEvent.input_long_text.track(
            text.length.toString(),
        )
        TrackEvent.click_action_button_long_text_page.track(
            ("output_language" to language.toCode()),
            ("ai_model" to model.toWireName()),
            ("button_name" to "mapify"),
        )
        launchJob {
            if (verifyCapacity()) {
                DiskCoroutines.withDisk {
                    // this@MapifyPromptViewModel is required because plain this inside the lambdas
                    // does not refer to the view model.
                    UploadLongTextJob(this@MapifyPromptViewModel, text).invoke()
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
        // Without a mode set by showSheet the prompt is dropped, after the access check has
        // already run.
        val mode = generateMode ?: return
        TrackEvent.input_description_text.track(
            prompt.length.toString(),
        )
        // With no prompt type the template is reported as an empty string.
        val template = promptType?.wireName ?: ""
        TrackEvent.click_action_button_prompt_page.track(
            ("output_language" to language.toCode()),
            ("ai_model" to model.toWireName()),
            ("template_name" to template),
            ("button_name" to "mapify"),
        )
        launchJob {
            if (!verifyCapacity()) {
                return@launchJob
            } else {
                val destination = DiskCoroutines.withDisk {
                    CreateMindmapJob(
                        this@MapifyPromptViewModel,
                        prompt,
                        promptType,
                        defaultLayout,
                        mode,
                    ).invoke()
                }
                // The EditorParams returned by the job are emitted to the collector started in
                // initialize.
                eventFlow.emit(destination)
            }
        }
    }

    /** Submit website or YouTube */
    fun submitUrl(url: String) {
        if (this.checkAccess() == null) return
        val mode = generateMode ?: return
        val tracked = when (mode) {
            GenerateMode.Website -> TrackEvent.click_action_button_website_page
            GenerateMode.Youtube -> TrackEvent.click_action_button_youtube_page
            else -> null
        }
        tracked?.track(
            ("output_language" to language.toCode()),
            ("ai_model" to model.toWireName()),
            ("button_name" to "mapify"),
        )
        launchJob {
            if (!verifyCapacity()) {
                return@launchJob
            } else {
                // Youtube and Podcast links use the video content endpoint; every other mode uses
                // the general link endpoint.
                val isVideo = mode == GenerateMode.Youtube || mode == GenerateMode.Podcast
                val flow = if (isVideo) aigcRequester.prepareVideoLinkContent(url) else aigcRequester.prepareLinkContent(url)
                flow.collect(MediaResponseCollector(this@MapifyPromptViewModel, isVideo, mode, url))
            }
        }
    }

    /** Update complexity & persist */
    fun updateComplexity(
        context: Context,
        complexity: Complexity,
        onSaveWebSettings: (key: WebSetting, value: Any) -> Unit,
    ) {
        // The value is stored in memory first and then persisted through the caller's callback
        // under COMPLEXITY.
        this.complexity = complexity
        onSaveWebSettings(WebSetting.COMPLEXITY, complexity)
    }

    /** Update model & persist, unless the powerful model is locked */
    fun updateModel(
        context: Context,
        model: ModelV3,
        onSaveWebSettings: (key: WebSetting, value: Any) -> Unit,
    ) {
        // While credits are blocked, picking Powerful only shows a snackbar; the model and the
        // saved setting stay as they were.
        if (CreditsManager.isBlocked() && model ==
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
        // Persists whether Powerful was chosen as a Boolean under the FILE_TO_MIND_MAP key.
        onSaveWebSettings(
            WebSetting.FILE_TO_MIND_MAP,
            model ==
                ModelV3.Powerful,
        )
    }

    fun checkProUpgrade() {
        // This relies on the declaration order of PrivilegeModel, so only plans ranked above
        // Starter turn on timestamps.
        if (CreditsManager.privilegeModel >
            PrivilegeModel.Starter
        ) {
            includeTranscriptTimestamps = true
        }
    }

    /** Reset picker/mode/state back to closed picker */
    fun resetPicker() {
        // Clearing the mode before resetState means a late picker result that is not an import is
        // dropped by onPickDocumentResult.
        generateMode = null
        resetState()
        sheetState = SheetRequest(false)
    }

    fun initialize(activity: ComponentActivity) {
        viewModelScope.launch {
            // The collector is started before anything else so that results from the intent
            // handled just below can reach the activity.
            eventFlow.collect(ActivityEventCollector(activity, this@MapifyPromptViewModel))
        }
        val tags = LanguageCode.entries.map { it.toCode() }.toTypedArray()
        val locale = LocaleManagerCompat.getApplicationLocales(AppContext.appContext!!).getFirstMatch(tags)
        if (locale != null) {
            // The full language tag is tried before the bare language, so a tag with no exact
            // match falls back to its language code.
            val matched = locale.toLanguageTag().fromCode() ?: locale.language.fromCode()
            if (matched != null) {
                language = matched
            }
        }
        checkProUpgrade()
        viewModelScope.launch {
            launchIntentWhenCreated(activity)
        }
        quotaUpdater.refresh()
    }

    /** Handle result of the document picker */
    fun onPickDocumentResult(uri: Uri?) {
        // A cancelled pick (null) only clears the import flag.
        logger.info("pickDocument result: $uri, mode: $generateMode at $this")
        if (uri == null) {
            awaitingImportResult = false
            return
        }

        val mode: GenerateMode
        if (awaitingImportResult) {
            awaitingImportResult = false
            // An import result is classified by the file's type; any mode other than Import also
            // opens that mode's sheet before the file is processed.
            val (detectedMode, initialText) = resolveIntentMode(uri, null, null) ?: return
            mode = detectedMode
            initialText?.let { inputText = it }
            if (mode != GenerateMode.Import) {
                showSheet(mode)
            }
        } else {
            // A normal pick uses the sheet's current mode; if none is set, the result is ignored.
            mode = generateMode ?: return
        }
        processSelectedUri(uri, mode)
    }

    /** Handle incoming intents */
    fun handleIntent(intent: Intent) {
        var uri = intent.data
        val type = intent.type
        logger.info("Intent data: $uri, type: $type")
        // Intents without a MIME type are ignored.
        if (type == null) return
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)
        if (uri == null) {
            // Falls back to the first clipData item when the intent carries no data URI.
            uri = intent.clipData?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.let { it.uri }
        }
        val (mode, initText) = resolveIntentMode(uri, text, type) ?: run {
            showShortToast(R.string.unsupported_file_type)
            return
        }
        logger.info("Pick from intent, mode $mode, $uri, initText = $initText")
        inputText = initText
        // Import skips the sheet; its URI still goes to processSelectedUri when one exists.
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
        // Only the first clip item is read. Empty or blank text is ignored. inputText gets the
        // whole clip, not the URL that detectMode picked out.
        val clipBoard = clipboardManager.getPrimaryClip()
        logger.info("Clip desc: ${clipBoard?.getDescription()}," + "itemCount ${clipBoard?.getItemCount()}, $clipBoard")
        if (clipBoard == null || clipBoard.itemCount == 0) return
        val raw = clipBoard.getItemAt(0).text?.toString()
        logger.info("Clip text: $raw")
        if (raw.isNullOrEmpty()) return
        if (raw.isBlank()) return

        val (mode, initText) = detectMode(raw)
        logger.info("Show $mode by $initText")
        inputText = raw
        showSheet(mode)
    }

    fun showSheet(generateMode: GenerateMode) {
        // Without an account, sign-in is launched and nothing else changes.
        if (!signInStateProvider.hasAccount()) {
            launcher.launchSignIn(AppContext.appContext!!)
            showShortToast(R.string.sign_in_required)
            return
        }
        powerfulModelLocked = CreditsManager.isBlocked()
        // The model ends up Powerful only when the preference is on, the plan is above Starter and
        // credits are not blocked. For example, preference on with a Starter plan gives Instant.
        var preferredModel: ModelV3? =
            if (aiFeaturePreferences.isEnabled()) ModelV3.Powerful else ModelV3.Instant
        if (CreditsManager.privilegeModel <= PrivilegeModel.Starter) {
            preferredModel = null
        }
        model = (if (!powerfulModelLocked) preferredModel else null) ?: ModelV3.Instant
        if (generateMode == GenerateMode.Import) {
            awaitingImportResult = true
            try {
                pickDocumentLauncher().openDocument.launch(importMimeTypes)
            } catch (e: ActivityNotFoundException) {
                runCatching {
                    pickDocumentLauncher().getContent.launch("*/*")
                }.onFailure {
                    logger.error("Failed to launch pickDocument", e)
                    showShortToast(R.string.file_picker_unavailable)
                }
            }
            return
        }
        this.generateMode = generateMode
        logger.info("showSheet: $generateMode")
        sheetState = SheetRequest(true)
    }

    /** Submit currently pending file */
    fun submit() {
        if (this.checkAccess() == null) return
        val pending = pendingFile ?: return
        val file = pending.file
        val name = pending.name
        val type = pending.type

        // Audio and Image need at least Pro; lower plans are sent to the paywall with the mode's
        // source page, and nothing is uploaded.
        if (CreditsManager.privilegeModel <
            PrivilegeModel.Pro &&
            generateMode in mediaModes
        ) {
            val sourcePage = generateMode?.eventPropertySourcePage ?: "unknown"
            launcher.launchPaywall(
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
            ("output_language" to language.toCode()),
            ("ai_model" to model.toWireName()),
            ("button_name" to "mapify"),
        )

        launchJob {
            if (!verifyCapacity()) {
                return@launchJob
            }
            DiskCoroutines.withDisk {
                // The upload job runs on the disk dispatcher only after the capacity check has
                // passed.
                UploadFileJob(this@MapifyPromptViewModel, file, name, type).invoke()
            }
        }
    }
}
