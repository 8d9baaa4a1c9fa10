/*
 * Shows a Compose screen for picking the app language and downloads the chosen language's
 * resources through installLanguageSplit. The download callbacks apply the locale through
 * LocaleManager and set a restart flag on LanguagesViewModel. Both the back press and the screen's
 * close action go through viewModel.finishWithRestart, so that flag is read when the user leaves.
 */
package tech.cylato.ui.preferences

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.viewmodel.compose.viewModel
import app.common.LocaleManager
import app.common.ResourceIds
import net.fenbevo.donut.common.ui.BaseActivity
import net.fenbevo.donut.common.ui.theme.CylatoTheme
import net.fenbevo.donut.common.ui.theme.InitWindow
import net.fenbevo.donut.common.utils.showToast
import net.fenbevo.donut.gp.installLanguageSplit

class LanguagesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The view model outlives recomposition, so a restart flag set by a download callback
            // is still there when the user leaves the screen.
            val viewModel = viewModel<LanguagesViewModel>()
            CylatoTheme {
                InitWindow(
                    statusBarColor = MaterialTheme.colorScheme.background,
                    navigationBarColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.01f),
                )
                // Back is intercepted so that a system back press takes the same exit path as the
                // screen's own close action rather than a plain finish.
                BackHandler {
                    viewModel.finishWithRestart(this@LanguagesActivity)
                }
                // The highlighted entry is the first locale of the current configuration.
                // applyLocale is called from onInstalled, onStart and onFail, but only onInstalled
                // and onSuccess set the restart flag. As a result, a failed download still
                // switches the locale without asking for a restart.
                showLanguagesView(
                    {
                        viewModel.finishWithRestart(this@LanguagesActivity)
                    },
                    selectedLocale = LocalConfiguration.current.locales[0],
                    onLocaleSelected = { locale ->
                        installLanguageSplit(
                            context = this@LanguagesActivity,
                            lang = locale.toLanguageTag(),
                            onInstalled = {
                                viewModel.setShouldRestart(true)
                                LocaleManager.applyLocale(this@LanguagesActivity, locale)
                            },
                            onStart = {
                                showToast(ResourceIds.languageDownloadStarted)
                                logger.info("download language resources start")
                                LocaleManager.applyLocale(this@LanguagesActivity, locale)
                            },
                            onSuccess = {
                                logger.info("download language resources success: $it")
                                viewModel.setShouldRestart(true)
                            },
                            onFail = {
                                showToast(ResourceIds.languageDownloadFailed)
                                logger.error(
                                    "failed to download language resources for $locale",
                                    it
                                )
                                LocaleManager.applyLocale(this@LanguagesActivity, locale)
                            },
                        )
                    },
                )
            }
        }
    }
}
