package tech.cylato.ui.preferences

/** The AI feature settings as the app reads them (bound to AiSettingsStore). */
typealias AiSettings = BooleanPreference
