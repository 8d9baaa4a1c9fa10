package tech.cylato.api.requester

/**
 * The parts a history file is stored in on the server, by their file names there.
 */
enum class RequestFileType(val filename: String, val mimeType: String) {
    CONTENT("content.json", "application/json"),
    CHATLOG("chatlog.json", "application/json"),
    METADATA("metadata.json", "application/json"),
    THUMBNAIL("thumbnail.png", "image/png"),
}

typealias FileType = RequestFileType
