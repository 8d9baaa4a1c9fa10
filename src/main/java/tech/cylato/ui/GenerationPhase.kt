package tech.cylato.ui

/** Whether the editor's map is being generated from the source it was opened with (DialogueViewModel.generationPhase). */
sealed interface GenerationPhase {
    data object Initial : GenerationPhase
    data object FromSource : GenerationPhase
}
