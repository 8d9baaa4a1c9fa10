/*
 * Builds the input sheet for making a mind map from one source type, choosing a form by
 * generateMode and wiring its callbacks to a Koin-provided MapifyPromptViewModel. Text, URL and
 * file forms read the view model's inputText or dataFile, gate their buttons on isReady, and send
 * results to its submit methods; onDismiss goes to each form's click callback. File forms resolve
 * a FilePicker from Koin and open it through private helpers that catch and log launch failures. A
 * LaunchedEffect sends one analytics exposure event through exposePage.
 */
package tech.cylato.mapify.prompt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import entry.IMapifyEntry as FilePicker
import net.fenbevo.donut.common.utils.AnalyticsEvent.*
import net.fenbevo.donut.common.utils.Logging
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import app.mindmap.model.SourceType
import tech.cylato.api.model.MindmapLayout

@Composable
fun PromptSheetContent(generateMode: SourceType, onDismiss: (() -> Unit)? = null) {
    // Resolved through Koin, so every branch below reads and writes this same view model instance.
    val viewModel: MapifyPromptViewModel = koinViewModel()

    // Track exposure of the page for the view model's current mode
    LaunchedEffect(generateMode) {
        // The effect reruns only when the generateMode argument changes, but the event comes from
        // viewModel.generateMode, so nothing is tracked while that is null.
        viewModel.generateMode?.let { exposePage(it) }
    }

    when (generateMode) {
        SourceType.Prompt, SourceType.AISearch, SourceType.SummarizeText -> {
            // A null layout from the form falls back to MindmapLayout.AUTO before submitPrompt is
            // called.
            PromptTextForm(
                initText = viewModel.inputText ?: "",
                enabled = viewModel.isReady,
                onClick = onDismiss,
                onActionClick = { text, type, layout -> viewModel.submitPrompt(text, type, layout ?: MindmapLayout.AUTO) },
            )
        }

        SourceType.LongText, SourceType.LongEmails -> {
            LongTextForm(
                generateMode = generateMode,
                onClickGenerateButton = onDismiss,
                enableGenerateButton = viewModel.isReady,
                onActionClick = viewModel::submitLongText,
                initText = viewModel.inputText ?: "",
            )
        }

        // Website, blog and social-media sources share one URL form and submitUrl, as do Youtube
        // and Podcast below; generateMode is forwarded to the form.
        SourceType.Website, SourceType.BlogPost, SourceType.SocialMedia -> {
            WebsiteForm(
                enabled = viewModel.isReady,
                url = viewModel.inputText ?: "",
                onClick = onDismiss,
                onActionClick = viewModel::submitUrl,
                generateMode = generateMode,
            )
        }

        SourceType.Youtube -> {
            YoutubeForm(
                enabled = viewModel.isReady,
                initText = viewModel.inputText ?: "",
                onClick = onDismiss,
                onActionClick = viewModel::submitUrl,
            )
        }

        SourceType.Podcast -> {
            PodcastForm(
                enabled = viewModel.isReady,
                prompt = viewModel.inputText ?: "",
                onClick = onDismiss,
                onActionClick = viewModel::submitUrl,
                generateMode = generateMode,
            )
        }

        SourceType.Document, SourceType.PDF, SourceType.ResearchPaper,
        SourceType.PowerPoint, SourceType.Spreadsheet -> {
            // Resolved inside the branch, so Koin is asked for a FilePicker only when a file-based
            // mode is shown.
            val launcher = koinInject<FilePicker>()
            // isLoading is the inverse of isReady, so the form shows loading exactly while
            // applying is disabled.
            DocumentMediaForm(
                generateMode = generateMode,
                dataFile = viewModel.dataFile,
                applyEnable = viewModel.isReady,
                isLoading = !viewModel.isReady,
                onDismiss = onDismiss,
                onResetState = viewModel::clearDocument,
                onSubmitFile = viewModel::submit,
                onLaunchPicker = { launchDocumentPicker(launcher) },
            )
        }

        SourceType.Image -> {
            val launcher = koinInject<FilePicker>()
            // showPreview is also !isReady, so the preview shows only while the action is
            // disabled.
            ImageMediaForm(
                dataFile = viewModel.dataFile,
                enabled = viewModel.isReady,
                showPreview = !viewModel.isReady,
                onPreview = onDismiss,
                onClear = viewModel::clearDocument,
                onActionClick = viewModel::submit,
                onSelect = { launchImagePicker(launcher) },
            )
        }

        // Audio and video files share one form and one picker filtered by getAudioVideoMimeTypes.
        SourceType.Audio, SourceType.VideoFile -> {
            val launcher = koinInject<FilePicker>()
            AudioVideoMediaForm(
                generateMode = generateMode,
                dataFile = viewModel.dataFile,
                isFileUploadingEnabled = viewModel.isReady,
                isProcessing = !viewModel.isReady,
                onClick = onDismiss,
                onClear = viewModel::clearDocument,
                onActionClick = viewModel::submit,
                onSelect = { launchAudioPicker(launcher) },
            )
        }

        SourceType.Import -> {
            // Import mode shows no form in this sheet
        }
    }
}

private fun launchDocumentPicker(launcher: FilePicker) {
    // Any exception from reading launcher.picker or from launch is caught here; the failure is
    // logged without the exception itself and not rethrown, so the sheet stays up with no picker
    // shown.
    runCatching {
        val picker = launcher.picker
        picker.launch(allSupportedTypes.toTypedArray())
    }.onFailure {
        Logging.getLogger("PromptSheetContent").error("Failed to launch document picker")
    }
}

private fun launchImagePicker(launcher: FilePicker) {
    runCatching {
        val picker = launcher.picker
        picker.launch(arrayOf("image/*"))
    }.onFailure {
        Logging.getLogger("PromptSheetContent").error("Failed to launch image picker")
    }
}

private fun launchAudioPicker(launcher: FilePicker) {
    runCatching {
        val picker = launcher.picker
        // Used for both Audio and VideoFile modes, so one type list covers both.
        picker.launch(getAudioVideoMimeTypes().toTypedArray())
    }.onFailure {
        Logging.getLogger("PromptSheetContent").error("Failed to launch audio picker")
    }
}

/**
 * Maps each SourceType to its own exposure event and calls track() on it; Document and PDF log
 * separate events even though they share DocumentMediaForm.
 */
private fun exposePage(generateMode: SourceType) {
    when (generateMode) {
        SourceType.Prompt -> {
            prompt_page_exposure.track()
        }

        SourceType.LongText -> {
            long_text_page_exposure.track()
        }

        SourceType.Website -> {
            website_page_exposure.track()
        }

        SourceType.Document -> {
            pdf_document_page_exposure.track()
        }

        SourceType.Youtube -> {
            youtube_page_exposure.track()
        }

        SourceType.Image -> {
            image_page_exposure.track()
        }

        SourceType.Audio -> {
            audio_page_exposure.track()
        }

        SourceType.AISearch -> {
            ai_search_page_exposure.track()
        }

        SourceType.PDF -> {
            pdf_page_exposure.track()
        }

        SourceType.ResearchPaper -> {
            research_paper_page_exposure.track()
        }

        SourceType.PowerPoint -> {
            power_point_page_exposure.track()
        }

        SourceType.Spreadsheet -> {
            spreadsheet_page_exposure.track()
        }

        SourceType.BlogPost -> {
            blog_post_page_exposure.track()
        }

        SourceType.SocialMedia -> {
            social_media_page_exposure.track()
        }

        SourceType.LongEmails -> {
            long_emails_page_exposure.track()
        }

        SourceType.VideoFile -> {
            video_file_page_exposure.track()
        }

        SourceType.Podcast -> {
            podcast_page_exposure.track()
        }

        SourceType.Import -> {
            import_page_exposure.track()
        }

        // SummarizeText has its own event although it shares PromptTextForm with Prompt and
        // AISearch.
        SourceType.SummarizeText -> {
            summarize_text_page_exposure.track()
        }
    }
}
