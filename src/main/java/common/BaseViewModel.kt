package common

import androidx.lifecycle.ViewModel

/**
 * Base of the editor's screen-state view models (outline, panels).
 */
abstract class BaseViewModel : ViewModel()
