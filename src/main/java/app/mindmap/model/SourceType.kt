/*
 * Lists the kinds of input a mind map can be generated from, and gives each one a UI label, an
 * icon, analytics strings, a generation mode and a favourites sub-mode key. Each property is a
 * when over the constants with no else branch, so a new constant fails to compile until every
 * property maps it. The @SerializedName names apply when Gson handles the enum by itself.
 * SourceTypes and SourceTypeAdapter define a separate lowercase naming, for example "longemails"
 * against "LongEmails" here.
 */
package app.mindmap.model

import com.google.gson.annotations.SerializedName
import common.R
import core.R as CoreR

enum class SourceType {
    @SerializedName("ai-search") AISearch,
    Prompt,
    PDF,
    Document,
    ResearchPaper,
    PowerPoint,
    Spreadsheet,
    Website,
    BlogPost,
    SocialMedia,
    @SerializedName("long-text") LongText,
    LongEmails,
    Youtube,
    VideoFile,
    Audio,
    Podcast,
    Image,
    Import,
    @SerializedName("summarize-text")
    SummarizeText,
    ;

    /**
     * AISearch, Prompt and SummarizeText all show the same label, R.string.SourceType_Prompt.
     * Import takes its label from a JSBridge string instead.
     */
    val stringId
        get() =
            when (this) {
                AISearch,
                Prompt,
                SummarizeText -> R.string.SourceType_Prompt
                PDF -> R.string.SourceType_PDF
                Document -> R.string.SourceType_Document
                ResearchPaper -> R.string.SourceType_ResearchPaper
                PowerPoint -> R.string.SourceType_PowerPoint
                Spreadsheet -> R.string.SourceType_Spreadsheet
                Website -> R.string.SourceType_Website
                BlogPost -> R.string.SourceType_BlogPost
                SocialMedia -> R.string.SourceType_SocialMedia
                Youtube -> R.string.SourceType_Youtube
                LongText -> R.string.SourceType_LongText
                LongEmails -> R.string.SourceType_LongEmails
                VideoFile -> R.string.SourceType_VideoFile
                Audio -> R.string.SourceType_Audio
                Podcast -> R.string.SourceType_Podcast
                Image -> R.string.SourceType_Image
                Import -> R.string.JSBridge_ImportSource
            }

    /**
     * Prompt and SummarizeText share one icon, while AISearch gets its own. This differs from
     * stringId, where all three share a label.
     */
    val drawableId
        get() =
            when (this) {
                Podcast -> CoreR.drawable.cib_sound_on
                PDF -> CoreR.drawable.ic_mixture_card_source
                Youtube -> CoreR.drawable.ic_youtube
                Document -> CoreR.drawable.cib_file
                Import -> CoreR.drawable.ic_import
                Image -> CoreR.drawable.ic_mixture_card_image_source
                ResearchPaper -> CoreR.drawable.ic_outlined_recommend
                LongEmails -> CoreR.drawable.cib_edit_doc
                BlogPost -> CoreR.drawable.ic_blogposts
                LongText -> CoreR.drawable.cib_edit
                PowerPoint -> CoreR.drawable.cib_presentation
                VideoFile -> CoreR.drawable.ic_video_source
                Audio -> CoreR.drawable.cib_audio
                Spreadsheet -> CoreR.drawable.cil_spreadsheet
                Website -> CoreR.drawable.cib_web_browser
                Prompt,
                SummarizeText -> CoreR.drawable.ic_auto_awesome
                AISearch -> CoreR.drawable.ic_travel_explore
                SocialMedia -> CoreR.drawable.ic_social_media
            }

    /**
     * Most names are the snake_case form of the constant. Website, Youtube and LongText instead
     * add a "_to_mindmap" suffix.
     */
    val eventPropertyFeatureName get() =
        when (this) {
            Prompt -> "prompt"
            PDF -> "pdf"
            Document -> "document"
            AISearch -> "ai_search"
            Website -> "website_to_mindmap"
            Youtube -> "youtube_to_mindmap"
            Image -> "image"
            Audio -> "audio"
            Podcast -> "podcast"
            ResearchPaper -> "research_paper"
            BlogPost -> "blog_post"
            SocialMedia -> "social_media"
            PowerPoint -> "power_point"
            Spreadsheet -> "spreadsheet"
            LongText -> "long_text_to_mindmap"
            LongEmails -> "long_emails"
            VideoFile -> "video_file"
            Import -> "import"
            SummarizeText -> "summarize_text"
        }

    /**
     * Youtube gives "video_page", not "youtube_page", while VideoFile gives "video_file_page".
     */
    val eventPropertySourcePage get() =
        when (this) {
            Prompt -> "prompt_page"
            PDF -> "pdf_page"
            Document -> "document_page"
            AISearch -> "ai_search_page"
            Website -> "website_page"
            Youtube -> "video_page"
            Image -> "image_page"
            Audio -> "audio_page"
            Podcast -> "podcast_page"
            ResearchPaper -> "research_paper_page"
            BlogPost -> "blog_post_page"
            SocialMedia -> "social_media_page"
            PowerPoint -> "power_point_page"
            Spreadsheet -> "spreadsheet_page"
            LongText -> "long_text_page"
            LongEmails -> "long_emails_page"
            VideoFile -> "video_file_page"
            Import -> "import_page"
            SummarizeText -> "summarize_text_page"
        }

    /**
     * Collapses the nineteen sources into ten mode strings. PDF, Document, ResearchPaper,
     * PowerPoint and Spreadsheet all give "document". Website, BlogPost and SocialMedia give
     * "website", and both Youtube and VideoFile give "youtube".
     */
    val mindmapGenerateMode get() =
        when (this) {
            Prompt -> "prompt"
            PDF,
            Document,
            ResearchPaper,
            PowerPoint,
            Spreadsheet -> "document"
            AISearch -> "ai-search"
            Website,
            BlogPost,
            SocialMedia -> "website"
            Youtube -> "youtube"
            Image -> "image"
            Audio,
            Podcast -> "audio"
            LongText,
            LongEmails -> "long-text"
            Import -> "import"
            SummarizeText -> "summarize-text"
            VideoFile -> "youtube"
        }

    /**
     * AISearch, Import and SummarizeText have no sub-mode key and return null. The keys are mostly
     * kebab-case, but PowerPoint uses "sub-powerPoint", and fromSubModeKey must match that
     * spelling exactly.
     */
    val favoriteGenerationsSubModeKey get(): String? =
        when (this) {
            Prompt -> "sub-prompt"
            PDF -> "sub-pdf"
            Document -> "sub-document"
            AISearch -> null
            Website -> "sub-website"
            LongText -> "sub-long-text"
            Youtube -> "sub-youtube"
            Image -> "sub-image-file"
            Audio -> "sub-audio-file"
            Podcast -> "sub-podcast"
            ResearchPaper -> "sub-research-paper"
            BlogPost -> "sub-blog-post"
            SocialMedia -> "sub-social-media"
            PowerPoint -> "sub-powerPoint"
            Spreadsheet -> "sub-spreadsheet"
            LongEmails -> "sub-long-emails"
            VideoFile -> "sub-video-file"
            Import,
            SummarizeText -> null
        }

    companion object {
        /**
         * Inverts favoriteGenerationsSubModeKey for its sixteen non-null keys, for example
         * "sub-image-file" gives Image. Any other key returns null, so AISearch, Import and
         * SummarizeText can never come back from this.
         */
        fun fromSubModeKey(key: String): SourceType? =
            when (key) {
                "sub-prompt" -> Prompt
                "sub-pdf" -> PDF
                "sub-document" -> Document
                "sub-website" -> Website
                "sub-long-text" -> LongText
                "sub-youtube" -> Youtube
                "sub-image-file" -> Image
                "sub-audio-file" -> Audio
                "sub-podcast" -> Podcast
                "sub-research-paper" -> ResearchPaper
                "sub-blog-post" -> BlogPost
                "sub-social-media" -> SocialMedia
                "sub-powerPoint" -> PowerPoint
                "sub-spreadsheet" -> Spreadsheet
                "sub-long-emails" -> LongEmails
                "sub-video-file" -> VideoFile
                else -> null
            }
    }
}
