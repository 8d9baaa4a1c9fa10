/*
 * Drives a PrintDocumentAdapter through layout and then write, so that the adapter renders into a
 * file descriptor supplied by the caller. startLayout stores the descriptor and an optional
 * cancellation signal, builds print attributes from a pixel size, and starts layout. When layout
 * finishes, layoutCallback either reports a cancellation or asks the adapter to write, handing
 * over writeCallback. Both callbacks share the stored descriptor and signal. Every outcome reports
 * to PrintCallback and closes the descriptor.
 */
package app.print

import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.util.Size

class PdfPrinter(
    private val printDocumentAdapter: PrintDocumentAdapter,
    private val callback: PrintCallback,
) {

    /**
     * Set by startLayout, so it must be called before either callback fires. Every failure and
     * finish path closes it, including a cancel seen after layout.
     */
    private lateinit var writableDescriptor: ParcelFileDescriptor
    /**
     * The signal is only polled after layout and after write finish; the adapter calls below
     * receive null instead of it.
     */
    private var cancellationSignal: CancellationSignal? = null

    private val layoutCallback = object : PrintDocumentAdapter.LayoutResultCallback() {
        override fun onLayoutFailed(error: CharSequence?) {
            super.onLayoutFailed(error)
            // A null error message is appended as the text "null".
            callback.onError(buildString {
                append("Failed to layout, ")
                append(error)
            })
            writableDescriptor.close()
        }

        override fun onLayoutFinished(info: PrintDocumentInfo, changed: Boolean) {
            super.onLayoutFinished(info, changed)
            // A cancellation seen here skips the write entirely, so the descriptor must be closed
            // on this path.
            cancellationSignal?.takeIf { it.isCanceled }?.let {
                callback.onCancelled()
                writableDescriptor.close()
            } ?: run {
                // Only page range 0..0, the first page, is requested. writeCallback then owns
                // closing the descriptor.
                printDocumentAdapter.onWrite(
                    arrayOf(PageRange(0, 0)),
                    writableDescriptor,
                    null,
                    writeCallback,
                )
            }
        }
    }

    private val writeCallback = object : PrintDocumentAdapter.WriteResultCallback() {
        override fun onWriteFailed(error: CharSequence?) {
            super.onWriteFailed(error)
            writableDescriptor.close()
            callback.onError(buildString {
                append("Failed to write pdf, ")
                append(error)
            })
        }

        override fun onWriteFinished(pages: Array<out PageRange>?) {
            super.onWriteFinished(pages)
            // Cancellation is checked again because it may happen during the write. The descriptor
            // is closed on both branches.
            cancellationSignal?.takeIf { it.isCanceled }?.let {
                callback.onCancelled()
            } ?: run {
                callback.onSuccess()
            }
            writableDescriptor.close()
        }
    }

    fun startLayout(
        size: Size,
        writableDescriptor: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal?,
    ) {
        // Both fields are set before onLayout because the adapter may invoke layoutCallback before
        // onLayout returns.
        this.writableDescriptor = writableDescriptor
        this.cancellationSignal = cancellationSignal

        val printAttributes = createAttributes(
            width = size.width,
            height = size.height,
        )

        // The arguments are no previous attributes, the new attributes, no cancellation signal,
        // the callback and no extras bundle.
        printDocumentAdapter.onLayout(
            null,
            printAttributes,
            null,
            layoutCallback,
            null
        )
    }

    /**
     * Each callback path above calls one of these methods and then closes the descriptor.
     */
    interface PrintCallback {
        fun onError(error: String)

        fun onCancelled()

        fun onSuccess()
    }

    companion object PrintAttributesFactory {

        // Converts pixels at 96 dpi to thousandths of an inch
        private fun Int.toMils(): Int = this * 1000 / 96

        /**
         * Each side gains 40 before the conversion, so a width of 1000 px becomes 1040 * 1000 / 96
         * = 10833 mils after integer division. Margins are zero and resolution is fixed at 600 by
         * 600.
         */
        fun createAttributes(width: Int, height: Int): PrintAttributes =
            PrintAttributes.Builder()
                .setMediaSize(
                    PrintAttributes.MediaSize(
                        "fenbevo",
                        "fenbevo",
                        (width + 40).toMils(),
                        (height + 40).toMils()
                    )
                )
                .setResolution(PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build()
    }
}
