/*
 * Hosts the Mapify settings screen inside a Koin activity scope, and the screen's close callback
 * finishes the activity.
 */
package tech.cylato.ui.preferences

import android.os.Bundle
import androidx.activity.compose.setContent
import net.fenbevo.donut.common.ui.BaseActivity
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.compose.scope.KoinActivityScope
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope

class MapifySettingsActivity : BaseActivity(), AndroidScopeComponent {

    /**
     * Lazy, so the activity scope is only created on first access.
     */
    override val scope: Scope by activityScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Gives the composables below it this activity's scope, which first creates the lazy
            // scope property.
            KoinActivityScope {
                MapifySettingsScreen { finish() }
            }
        }
    }
}
