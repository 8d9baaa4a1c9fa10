/*
 * Gives subclasses three hooks that onCreate runs in a fixed order after super.onCreate, and
 * passes each configuration change on to the registered orientation listeners. Listeners stay in a
 * plain list for the activity's whole life.
 */
package net.fenbevo.donut.common.ui

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import net.fenbevo.donut.common.utils.Logging
import tech.cylato.ui.Orientation

/**
 * Base of the app's activities: onCreate reads the intent, then builds the view and the content;
 * orientation changes reach the registered listeners.
 */
abstract class BaseActivity : AppCompatActivity(), Logging, ActivityStateOwner {
    /**
     * The list is never cleared or deduplicated: a listener added twice is called twice per
     * change.
     */
    private val orientationListeners = mutableListOf<OrientationListener>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent is read first so that initView and setupContent can both use what it loaded.
        loadFromIntent()
        initView()
        setupContent()
    }

    open fun loadFromIntent() {}

    open fun initView() {}

    open fun setupContent() {}

    override fun addOrientationListener(listener: OrientationListener) {
        orientationListeners += listener
    }

    /**
     * Android calls this only when the activity handles configuration changes itself; otherwise it
     * recreates the activity. Any value other than landscape, including undefined, maps to
     * Portrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Orientation.Landscape
        } else {
            Orientation.Portrait
        }
        // Every configuration change notifies the listeners, even one where the orientation stayed
        // the same, such as a font scale change.
        orientationListeners.forEach { it.onOrientationChanged(orientation) }
    }
}

interface ActivityStateOwner {
    fun addOrientationListener(listener: OrientationListener)
}

interface OrientationListener {
    fun onOrientationChanged(orientation: Orientation)
}
