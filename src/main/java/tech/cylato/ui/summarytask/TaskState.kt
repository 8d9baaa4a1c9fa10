package tech.cylato.ui.summarytask

enum class TaskState {
    PROCESSING,
    COMPLETED,
    ERROR,
}
