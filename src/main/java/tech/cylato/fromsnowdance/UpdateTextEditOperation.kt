package tech.cylato.fromsnowdance

import tech.cylato.ui.chat.DialogueViewModel

/**
 * Carries no payload, and every message calls onTextEdited once.
 */
class UpdateTextEditOperation(private val vm: DialogueViewModel) : FromSnowdance {
    override fun invoke() {
        vm.onTextEdited()
    }
}
