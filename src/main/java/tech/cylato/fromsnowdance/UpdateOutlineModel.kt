package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import tech.cylato.fromsnowdance.FromSnowdance.Companion.gson
import tech.cylato.ui.outline.OutlineNode
import tech.cylato.ui.outline.OutlineViewModel

class UpdateOutlineModel(private val vm: OutlineViewModel, private val paramJson: String) : FromSnowdance{
    override fun invoke() {
        // Gson ignores Kotlin nullability, so a key missing from paramJson arrives as null here
        // despite the non-null Param types.
        val param = gson.fromJson(paramJson, Param::class.java)
        vm.loadOutline(param.sheetId, param.nodes, param.selected, param.taskRecords)
    }


    @Keep
    data class Param(
        val sheetId: String,
        val nodes: List<List<OutlineNode>>,
        val selected: String,
        val taskRecords: List<Int>
    )
}
