package tech.cylato.ui.summarytask

import app.mindmap.model.SourceType
import java.util.Date

/** One summary task as the task list shows it. */
data class TaskItemData(
    val taskId: String,
    val state: TaskState,
    val sourceContent: String,
    val createdAt: Date,
    val sourceType: SourceType,
)
