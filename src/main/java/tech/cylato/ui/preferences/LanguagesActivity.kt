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
import net.fenbevo.donut.common.ui.theme.AppTheme
import net.fenbevo.donut.common.ui.theme.InitWindow
import net.fenbevo.donut.common.ui.theme.currentAppLocale
import net.fenbevo.donut.common.utils.ToastUtils
import net.fenbevo.donut.gp.installLanguageSplit

class LanguagesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Scoped to this activity, so the restart flag survives configuration changes.
            val viewModel = viewModel<LanguagesViewModel>()
            AppTheme {
                InitWindow(
                    statusBarColor = MaterialTheme.colorScheme.L,
                    navigationBarColor = MaterialTheme.colorScheme.t.copy(alpha = 0.01f),
                    appLocale = currentAppLocale(),
                )
                // System back takes the same exit as the close action, so both exits finish the
                // same way.
                BackHandler {
                    viewModel.finishWithRestart(this@LanguagesActivity)
                }
                // A selection requests the language's split module by tag. The locale is applied
                // when the download starts, when it fails and when the request is denied, but not
                // again on success. The restart flag is set only on success or denial. A failed
                // download shows a toast and reports the error without flagging a restart.
                LanguageScreens.showLanguagesView(
                    {
                        viewModel.finishWithRestart(this@LanguagesActivity)
                    },
                    locale = LocalConfiguration.current.locales[0],
                    onLanguageSelection = { locale ->
                        installLanguageSplit(
                            activity = this@LanguagesActivity,
                            moduleName = with(LocaleManager) { locale.languageTag },
                            onLanguageDenied = {
                                viewModel.setShouldRestart(true)
                                LocaleManager.applyLocale(this@LanguagesActivity, locale)
                            },
                            onStart = {
                                ToastUtils.showToast(this@LanguagesActivity, ResourceIds.languageDownloadStarted)
                                logger.info("download language resources start")
                                LocaleManager.applyLocale(this@LanguagesActivity, locale)
                            },
                            onSuccess = {
                                logger.info("download language resources success: $it")
                                viewModel.setShouldRestart(true)
                            },
                            onFailure = {
                                ToastUtils.showToast(this@LanguagesActivity, ResourceIds.languageDownloadFailed)
                                logger.reportError(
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
