package app.ui.navigation

import androidx.lifecycle.ViewModel

/** A screen's state holder, registered in the root and the editor scopes; nothing reads state from it yet. */
class StateViewModel : ViewModel()
