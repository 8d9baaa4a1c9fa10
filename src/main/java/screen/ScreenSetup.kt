package screen

import android.app.Activity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

object ScreenSetup {
    /**
     * Shows the launch splash until the first frame of the activity is drawn.
     */
    fun install(activity: Activity) {
        activity.installSplashScreen()
    }
}
