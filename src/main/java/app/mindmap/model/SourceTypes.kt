/*
 * Defines a wire naming for SourceType. Three names are hyphenated ("ai-search", "long-text",
 * "summarize-text"), and the rest are the constant name lowercased with no separators, for example
 * ResearchPaper gives "researchpaper". The two functions are inverses over these nineteen names,
 * and SourceTypeAdapter relies on them.
 */
package app.mindmap.model

object SourceTypes {
    /**
     * Matching is exact and case-sensitive: "ResearchPaper", "research-paper" or any unlisted name
     * returns null rather than throwing. These names are not the mindmapGenerateMode strings:
     * ResearchPaper is "researchpaper" here but "document" there.
     */
    fun fromSourceName(sourceName: String): SourceType? {
        return when (sourceName) {
            "ai-search" -> SourceType.AISearch
            "long-text" -> SourceType.LongText
            "longemails" -> SourceType.LongEmails
            "summarize-text" -> SourceType.SummarizeText
            "prompt" -> SourceType.Prompt
            "pdf" -> SourceType.PDF
            "document" -> SourceType.Document
            "website" -> SourceType.Website
            "youtube" -> SourceType.Youtube
            "image" -> SourceType.Image
            "audio" -> SourceType.Audio
            "podcast" -> SourceType.Podcast
            "researchpaper" -> SourceType.ResearchPaper
            "blogpost" -> SourceType.BlogPost
            "socialmedia" -> SourceType.SocialMedia
            "powerpoint" -> SourceType.PowerPoint
            "spreadsheet" -> SourceType.Spreadsheet
            "import" -> SourceType.Import
            "videofile" -> SourceType.VideoFile
            else -> null
        }
    }

    fun toSourceName(sourceType: SourceType): String {
        // This when has no else, so a new SourceType will not compile until it gets a name here.
        // The same name must also go into fromSourceName, or values written with it read back as
        // null.
        return when (sourceType) {
            SourceType.AISearch -> "ai-search"
            SourceType.LongText -> "long-text"
            SourceType.LongEmails -> "longemails"
            SourceType.SummarizeText -> "summarize-text"
            SourceType.Prompt -> "prompt"
            SourceType.PDF -> "pdf"
            SourceType.Document -> "document"
            SourceType.Website -> "website"
            SourceType.Youtube -> "youtube"
            SourceType.VideoFile -> "videofile"
            SourceType.Image -> "image"
            SourceType.Audio -> "audio"
            SourceType.Podcast -> "podcast"
            SourceType.ResearchPaper -> "researchpaper"
            SourceType.BlogPost -> "blogpost"
            SourceType.SocialMedia -> "socialmedia"
            SourceType.PowerPoint -> "powerpoint"
            SourceType.Spreadsheet -> "spreadsheet"
            SourceType.Import -> "import"
        }
    }
}
