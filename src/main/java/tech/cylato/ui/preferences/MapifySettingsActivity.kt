package tech.cylato.ui.preferences

import android.os.Bundle
import androidx.activity.compose.setContent
import app.component.ScopeComponent
import app.context.AppContext
import app.core.ActionScope
import app.provider.ScopeProvider
import app.scope.lazyActivityScope
import net.fenbevo.donut.common.ui.BaseActivity

class MapifySettingsActivity : BaseActivity(), ScopeComponent {

    /**
     * Lazy, so the activity scope is only created on the first currentScope() call.
     */
    private val scope = lazyActivityScope()
    override fun currentScope(): ActionScope {
        return scope.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppContext {
                ScopeProvider {
                    // Closing the settings screen finishes this activity.
                    MapifySettingsScreen { finish() }
                }
            }
        }
    }
}
