/*
 * Maps each ExportKind to the string resource id used as its label, with one branch per kind and
 * no fallback.
 */
package tech.cylato.ui.share

import app.common.ResourceIds

fun ExportKind.getLabelResId(): Int {
    return when (this) {
        ExportKind.Png -> ResourceIds.exportPng
        ExportKind.Svg -> ResourceIds.exportSvg
        ExportKind.Markdown -> ResourceIds.exportMarkdown
        ExportKind.Fenbevo -> ResourceIds.exportFenbevo
        ExportKind.Pdf -> ResourceIds.exportPdf
    }
}
