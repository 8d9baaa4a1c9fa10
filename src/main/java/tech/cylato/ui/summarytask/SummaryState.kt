package tech.cylato.ui.summarytask

/** The summary tasks taken together, as the home top bar's badge shows them. */
enum class SummaryState {
    NONE,
    PROCESSING,
    HAS_ERROR,
    ALL_COMPLETED,
}
