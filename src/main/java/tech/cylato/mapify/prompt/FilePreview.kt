/*
 * Maps a file's MIME type and name to a drawable icon, and builds the Compose views that show a
 * file by its icon and name, or show that a file failed. The private MIME lists feed both
 * resolveFileIconRes and the public getters and arrays that other code uses to filter file
 * pickers. createDefaultThumbnail reuses the same resolver, falls back to an icon chosen by source
 * type, renders that icon to a PNG and hands the bytes to the resource store.
 */
package tech.cylato.mapify.prompt

import app.common.AppContext
import app.ui.navbar.donutColors
import app.mindmap.model.SourceType
import icons.FileIcons
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.createBitmap
import net.fenbevo.donut.common.exts.dpToPx
import net.fenbevo.donut.common.utils.mimeType
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import tech.cylato.ui.history.ResourceStore

/**
 * Types are matched by exact string equality, so each entry must match the incoming type text
 * exactly, including case.
 */
private val wordMimeTypes = listOf(
    "application/msword",
    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
)

private val excelMimeTypes = listOf(
    "application/vnd.ms-excel",
    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
)

private val powerPointMimeTypes = listOf(
    "application/vnd.ms-powerpoint",
    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
)

private val officeMimeTypes = wordMimeTypes + excelMimeTypes + powerPointMimeTypes

private val audioVideoMimeTypes = listOf(
    "audio/*",
    "video/mp4",
)

private val pdfMimeTypes = listOf(
    "application/pdf",
)

private val imageMimeTypes = listOf(
    "image/*",
)

private val csvMimeTypes = listOf(
    "text/csv",
    "application/csv",
    "application/x-csv",
    "text/x-csv",
    "text/comma-separated-values",
    "text/x-comma-separated-values",
    "text/tab-separated-values",
)

private val markdownMimeTypes = listOf(
    "text/x-markdown",
    "text/x-markdown",
    "text/markdown",
)

/**
 * Text types include the CSV and Markdown lists, so those types are also accepted wherever
 * getTextMimeTypes or allSupportedTypes is used.
 */
private val textMimeTypes = listOf(
    "text/plain",
    "application/txt",
) + csvMimeTypes + markdownMimeTypes

/**
 * Branches are tried top to bottom and the first match wins, so order settles overlaps. For
 * example, "video/mp4" hits the video branch before the audio list is checked, and "text/csv" gets
 * the CSV icon even though textMimeTypes also holds it. Name suffix checks run only after every
 * type check above them fails, so "data.csv" with type "application/octet-stream" still gets the
 * CSV icon. Suffix checks are case sensitive.
 */
fun resolveFileIconRes(name: String, type: String): Int = when {
    wordMimeTypes.contains(type) -> FileIcons.word
    excelMimeTypes.contains(type) -> FileIcons.excel
    powerPointMimeTypes.contains(type) -> FileIcons.powerPoint
    pdfMimeTypes.contains(type) -> FileIcons.pdf
    type.startsWith("video/") -> FileIcons.video
    type.startsWith("audio/") || audioVideoMimeTypes.contains(type) -> FileIcons.audio
    type.startsWith("image/") || imageMimeTypes.contains(type) -> FileIcons.image
    csvMimeTypes.contains(type) || name.endsWith(".csv") -> FileIcons.csv
    markdownMimeTypes.contains(type) || name.endsWith(".md") -> FileIcons.markdown
    textMimeTypes.contains(type) || name.endsWith(".txt") || name.endsWith(".log") -> FileIcons.text
    else -> FileIcons.generic
}

/**
 * These getters expose the private lists so other screens filter by the same type sets that pick
 * icons.
 */
fun getOfficeMimeTypes() = officeMimeTypes

fun getAudioVideoMimeTypes() = audioVideoMimeTypes

fun getPdfMimeTypes() = pdfMimeTypes

fun getCsvMimeTypes() = csvMimeTypes

fun getMarkdownMimeTypes() = markdownMimeTypes

fun getTextMimeTypes() = textMimeTypes

/** Map files the Import source opens: an archived map or a Markdown outline. */
val importMimeTypes = arrayOf("application/zip", "application/x-zip-compressed") + markdownMimeTypes

/** Every type the Document form's picker offers. */
val allSupportedTypes = pdfMimeTypes + officeMimeTypes + textMimeTypes

/**
 * Resolves the icon from name and type, then uses the full-size default modifiers of the overload
 * below.
 */
@Composable
fun GenericFilePreview(
    name: String,
    type: String,
) = GenericFilePreview(
    name = name,
    iconRes = resolveFileIconRes(name = name, type = type),
)

/**
 * Centers the failure icon with the file name below it. Long names are cut to three lines with an
 * ellipsis.
 */
@Composable
fun FailedPreview(name: String) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painter = painterResource(id = FileIcons.failed), contentDescription = null)
            Text(
                text = name,
                modifier = Modifier.padding(horizontal = 16.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
        }
    }
}

/**
 * The field value is always empty and edits are ignored. The file name is shown only through the
 * label, kept to two lines and padded 48dp at its end.
 */
@Composable
fun FilenameText(filename: String) {
    TextField(
        "",
        {},
        modifier = Modifier.fillMaxWidth(),
        readOnly = true,
        colors = TextFieldDefaults.donutColors(
            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f),
        ),
        label = {
            Text(
                text = filename,
                modifier = Modifier.padding(end = 48.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 16.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        },
    )
}

/**
 * The icon is centered, and the name is pinned to the bottom edge, inset 32dp from the bottom and
 * from both sides.
 */
@Composable
fun GenericFilePreview(
    modifier: Modifier = Modifier.fillMaxSize(),
    iconModifier: Modifier = Modifier,
    name: String,
    iconRes: Int,
) {
    Box(modifier = modifier) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = iconModifier.align(Alignment.Center),
        )
        Text(
            text = name,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp)
                .padding(horizontal = 32.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
    }
}

/**
 * Picks an icon, draws it into a square bitmap 100dp wide in pixels, encodes it as PNG and returns
 * what saveResource gives for those bytes.
 */
fun ResourceStore.createDefaultThumbnail(filename: String?, generateMode: SourceType): String {
    logger.info("createDefaultThumbnail: $filename, $generateMode")
    var iconRes = FileIcons.generic
    // A null filename leaves prefixIcon null, so the icon then comes only from generateMode.
    val prefixIcon = filename?.let {
        val mimeType = it.mimeType()
        resolveFileIconRes(it, mimeType)
    }
    // A video icon from the file is kept only when the generate mode has no icon of its own
    if (prefixIcon == FileIcons.video) {
        iconRes = FileIcons.video
    }
    // A specific file icon wins over the mode, while generic or video file icons fall through to
    // the mode. For example, "notes.pdf" with Website gives the PDF icon. "clip.mp4" with Website
    // gives the website icon, but with ResearchPaper it keeps the video icon set above.
    if (prefixIcon != null && prefixIcon != FileIcons.video && prefixIcon != FileIcons.generic) {
        iconRes = prefixIcon
    } else {
        when (generateMode) {
            SourceType.Website -> {
                iconRes = FileIcons.website
            }

            SourceType.Document -> {
                iconRes = FileIcons.word
            }

            SourceType.Youtube -> {
                iconRes = FileIcons.video
            }

            SourceType.Image -> {
                iconRes = FileIcons.image
            }

            SourceType.Audio -> {
                iconRes = FileIcons.audio
            }

            SourceType.Import -> {
                iconRes = FileIcons.generic
            }

            SourceType.Prompt,
            SourceType.LongText,
            SourceType.AISearch,
            SourceType.SummarizeText,
            SourceType.LongEmails,
            -> {
                iconRes = FileIcons.text
            }

            SourceType.PDF -> {
                iconRes = FileIcons.pdf
            }

            // Without a video file icon, iconRes stays generic here.
            SourceType.ResearchPaper -> {
                // Keep default.
            }

            SourceType.PowerPoint -> {
                iconRes = FileIcons.powerPoint
            }

            SourceType.Spreadsheet -> {
                iconRes = FileIcons.excel
            }

            SourceType.BlogPost, SourceType.SocialMedia -> {
                iconRes = FileIcons.website
            }

            SourceType.VideoFile -> {
                iconRes = FileIcons.video
            }

            SourceType.Podcast -> {
                iconRes = FileIcons.audio
            }
        }
    }
    val size = 100.dpToPx()
    // Both non-null assertions throw if the app context is not set or the drawable cannot be
    // loaded.
    val drawable = AppCompatResources.getDrawable(AppContext.appContext!!, iconRes)!!
    val bitmap = createBitmap(size, size)
    val canvas = Canvas(bitmap)
    // The drawable is scaled to fill the whole bitmap, whatever its own size.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    val baos = ByteArrayOutputStream()
    // PNG is lossless, so Android ignores the quality value of 90.
    bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos)
    return saveResource(ByteArrayInputStream(baos.toByteArray()), "png")
}
