package tech.cylato.ui.summarytask

import tech.cylato.R

/** [stringId] is the status line shown under an unfinished task; completed tasks show none. */
enum class TaskState(val stringId: Int?) {
    PROCESSING(R.string.generatingMessage),
    COMPLETED(null),
    ERROR(R.string.generating_failed),
}
