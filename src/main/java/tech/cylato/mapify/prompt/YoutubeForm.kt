/*
 * Configures the shared URL form for YouTube links and accepts input only when a video id can be
 * extracted from it. getYoutubeVideoId checks the scheme and host, and parseYoutubeVideoId reads
 * the id from the path or query on youtube.com hosts.
 */
package tech.cylato.mapify.prompt

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.mindmap.model.SourceType
import java.net.URL

@Composable
fun YoutubeForm(
    enabled: Boolean = false,
    onClick: (() -> Unit)?,
    onActionClick: (String) -> Unit,
    initText: String,
) {
    URLTextForm(
        generateMode = SourceType.Youtube,
        url = initText,
        enabled = enabled,
        onClick = onClick,
        onActionClick = onActionClick,
        supportingText = { Text(text = "https://youtu.be/") },
        validator = { url -> getYoutubeVideoId(url) != null },
    )
}

private fun getYoutubeVideoId(url: String): String? {
    try {
        val u = URL(url)

        if (u.protocol != "https") return null

        return when (u.host) {
            "youtu.be" -> u.path.substring(1).ifEmpty { null }

            "www.youtube.com", "m.youtube.com", "youtube.com" -> {
                parseYoutubeVideoId(u)
            }

            else -> null
        }
    } catch (_: Exception) {
    }

    return null
}

private fun parseYoutubeVideoId(u: URL): String? {
    if (u.path.contains("/shorts/")) {
        // Splitting /shorts/abc on slashes gives an empty string, shorts and abc, so index 2 is
        // the id.
        return u.path.split("/")[2]
    }
    if (u.path.contains("/live/")) {
        return u.path.split("/")[2]
    }
    // Takes the value of the first query parameter containing v=, so feature=x&v=abc gives abc; a
    // URL without a query gives null.
    return u.query?.split("&")?.firstOrNull { it.contains("v=") }?.split("=")?.get(1)
}
