package tech.cylato.ui.outline

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Puts the measurer into the layout's semantics as its design info provider.
 */
class ConstraintSemanticsBinding(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * This has the same effect as ConstraintSemantics, reached through with on the receiver.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        with(receiver) {
            this.designInfoProvider = measurer
        }
    }
}
