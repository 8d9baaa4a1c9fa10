/*
 * Supplies Coil with the thumbnail bytes for a FenbevoThumbnailData and prefers the image loader's
 * disk cache. fetch first returns a readable cache snapshot if one exists. Otherwise it reads the
 * thumbnail bytes, writes them under the same key and returns the committed snapshot. When no
 * cache entry can be written, it decodes straight from the in-memory bytes. The disk cache is
 * looked up lazily from the loader that the factory receives.
 */
package tech.cylato.ui.preview

import app.common.AppContext
import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.disk.DiskCache
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import java.io.ByteArrayInputStream
import okio.buffer
import okio.source

internal class FenbevoThumbnailFetcher(
    private val data: FenbevoThumbnailData,
    private val options: Options,
    private val diskCache: Lazy<DiskCache?>,
) : Fetcher {
    /**
     * When options.diskCacheKey is null, the source URI string is the cache key.
     */
    private val diskKey: String
        get() = options.diskCacheKey ?: data.uriString()

    /**
     * This throws if there is no disk cache. It is only used after a snapshot or editor was
     * obtained, so the cache exists whenever this runs.
     */
    private val fileSystem get() = diskCache.value!!.fileSystem

    private fun getCacheSnapshot(): DiskCache.Snapshot? {
        if (options.diskCachePolicy.readEnabled) {
            diskCache.value?.openSnapshot(diskKey)?.let { return it }
        }
        return null
    }

    private fun buildImageSource(snapshot: DiskCache.Snapshot) =
        ImageSource(
            snapshot.data,
            fileSystem,
            diskKey,
            snapshot,
        )

    /**
     * Returns null when writes are disabled or no editor is given for the key, so fetch falls back
     * to in-memory bytes.
     */
    private fun writeToDiskCache(bytes: ByteArray): DiskCache.Snapshot? {
        if (!options.diskCachePolicy.writeEnabled) return null
        val editor = diskCache.value?.openEditor(diskKey) ?: return null
        try {
            fileSystem.sink(editor.data).buffer().use { it.write(bytes) }
            return editor.commitAndOpenSnapshot()
        } catch (e: Exception) {
            editor.abort()
            throw e
        }
    }

    override suspend fun fetch(): SourceResult {
        // Hit the cache.
        getCacheSnapshot()?.let {
            return SourceResult(
                source = buildImageSource(it),
                mimeType = null,
                dataSource = DataSource.DISK,
            )
        }

        // This is reached only on a cache miss, or when cache reads are disabled.
        val bytes = data.readThumbnail()

        // Without a disk cache entry, decode straight from the thumbnail bytes.
        val snapshot =
            writeToDiskCache(bytes)
                ?: return SourceResult(
                    source = ImageSource(ByteArrayInputStream(bytes).source().buffer(), AppContext.appContext!!),
                    mimeType = null,
                    dataSource = DataSource.DISK,
                )

        // Return the data from the disk cache.
        return SourceResult(
            source = buildImageSource(snapshot),
            mimeType = null,
            dataSource = DataSource.DISK,
        )
    }

    /**
     * The cache is wrapped in lazy, so imageLoader.diskCache is read only when a fetch touches it.
     */
    class Factory : Fetcher.Factory<FenbevoThumbnailData> {
        override fun create(
            data: FenbevoThumbnailData,
            options: Options,
            imageLoader: ImageLoader,
        ): Fetcher =
            FenbevoThumbnailFetcher(
                data = data,
                options = options,
                diskCache = lazy { imageLoader.diskCache },
            )
    }
}
