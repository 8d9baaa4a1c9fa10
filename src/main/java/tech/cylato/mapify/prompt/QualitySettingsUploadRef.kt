package tech.cylato.mapify.prompt

import kotlin.reflect.KFunction2
import tech.cylato.ui.preferences.PreferencesViewModel
import tech.cylato.ui.preferences.MapifyFeature as WebSettingsItem

// Bound reference to [PreferencesViewModel.uploadSettings].
private class QualitySettingsUploadRef(
    private val receiver: PreferencesViewModel,
) : (WebSettingsItem, Any) -> Unit, KFunction2<WebSettingsItem, Any, Unit> by receiver::updateSetting
