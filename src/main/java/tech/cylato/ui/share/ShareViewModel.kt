/*
 * Keeps the share state in Compose mutable state and changes it through requests to ShareCreator.
 * A SharingInfo must be stored first with updateSharingInfo, because startSharing and share skip
 * the request when none is stored. startSharing runs the request in a job from JobViewModel. While
 * that job runs, isLoading is true and hasSharingInfo is false.
 */
package tech.cylato.ui.share

import androidx.compose.runtime.mutableStateOf
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import tech.cylato.api.requester.ShareCreator
import tech.cylato.api.requester.SharingInfo
import tech.cylato.ui.JobViewModel

class ShareViewModel(
    private val requester: ShareCreator
) : JobViewModel(), Logging, ShareTarget {

    private val sharingEnabled = mutableStateOf(false)
    private val sharingInfo = mutableStateOf<SharingInfo?>(null)
    private val link = mutableStateOf<String?>(null)
    private val isSharing = mutableStateOf(false)
    private val copyable = mutableStateOf(false)

    private fun setCopyable(value: Boolean) { copyable.value = value }
    private fun setSharing(value: Boolean) { isSharing.value = value }
    private fun setLink(value: String?) { link.value = value }
    private fun setSharingInfo(value: SharingInfo?) { sharingInfo.value = value }
    private fun setSharingEnabled(value: Boolean) { sharingEnabled.value = value }

    private fun getSharingInfo(): SharingInfo? = sharingInfo.value

    fun isSharing(): Boolean = isSharing.value

    fun isSharingEnabled(): Boolean = sharingEnabled.value

    /** A share request is running (the editor's loading overlay). */
    val isLoading: Boolean get() = hasJob()

    // Sets the sharing state up front and reverts it if the request fails.
    private suspend fun updateSharing(
        isSharing: Boolean,
        copyable: Boolean
    ) {
        // Returns with no state change when no SharingInfo is stored.
        val info = getSharingInfo() ?: return
        val wasSharing = this.isSharing.value
        setSharing(isSharing)
        DiskCoroutines.withDisk {
            runCatching {
                requester.share(info, isSharing, copyable)
            }.onSuccess {
                // The returned string is kept as the link only when sharing is turned on, so
                // turning it off makes getLabel return null.
                setLink(if (isSharing) it else null)
                setSharing(isSharing)
                setCopyable(copyable)
            }.onFailure {
                // Restores the previous state, undoing the earlier setSharing.
                setSharing(wasSharing)
                logger.error("Failed to update sharing", it)
            }
        }
    }

    fun enable(): Unit = setSharingEnabled(true)

    fun disable(): Unit = setSharingEnabled(false)

    /**
     * copyable defaults to the current setting, so turning sharing on or off keeps the copy flag
     * as it is.
     */
    fun startSharing(isSharing: Boolean, copyable: Boolean = isCopyable()) {
        launchJob {
            updateSharing(isSharing, copyable)
        }
    }

    /**
     * Runs in the caller's coroutine rather than through launchJob, always turning sharing on with
     * the current copy setting.
     */
    override suspend fun share() {
        updateSharing(true, isCopyable())
    }

    fun isCopyable(): Boolean = copyable.value

    override fun getLabel(): String? = link.value

    /**
     * False while a job runs, even when info is stored.
     */
    fun hasSharingInfo(): Boolean = getSharingInfo() != null && !hasJob()

    fun updateSharingInfo(info: SharingInfo) {
        setSharingInfo(info)
        logger.info("updateSharingInfo: $info")
    }

    fun clearSharingInfo() = setSharingInfo(null)
}
