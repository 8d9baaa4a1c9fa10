/*
 * Stands in for the map page behind SnowdanceExecutor. One-way commands are appended to a list,
 * and token requests get canned skeleton or theme JSON chosen by request name.
 */
package tech.cylato.ui.panel

import tech.cylato.ui.viewer.SnowdanceExecutor

/** The map page's side in tests: records the commands sent to it and answers the exports the format panel asks for. */
class PageStandIn : SnowdanceExecutor {
    /**
     * Holds each command as its action and parameter, oldest first; tests read last() for the
     * newest.
     */
    val sent = mutableListOf<Pair<String, String>>()

    override fun dispatchAction(action: String, param: String) {
        sent += action to param
    }

    /**
     * Any request name other than the two exports answers null.
     */
    override suspend fun sendWithRandomToken(toSnowdance: Pair<String, String>): Any? = when (toSnowdance.first) {
        "ExportMapifySkeleton" -> SKELETONS
        "ExportMapifyThemes" -> THEMES
        else -> null
    }

    companion object {
        /**
         * Joins ids into a JSON array; items("map-1") gives
         * [{"id":"map-1","skeletonId":"sk-map-1","structureClass":"c"}].
         */
        private fun items(vararg ids: String) =
            ids.joinToString(",", "[", "]") { """{"id":"$it","skeletonId":"sk-$it","structureClass":"c"}""" }

        val SKELETONS = """{"map":${items("map-1", "map-2")},"logic":${items("logic-1", "logic-2")},"logic-left":[],
            "timeline-horizontal":${items("time-1")},"fishbone-left-headed":${items("fish-1")},
            "grid":${items("grid-1")},"tree-right":${items("tree-1")}}"""

        /**
         * Themes are keyed by group and then by theme id: classic holds a and b, and night holds
         * n, the only dark one.
         */
        val THEMES = """{"classic":{"a":{"id":"a","color":["#ff0000","#00ff00"],"isDark":false},
            "b":{"id":"b","color":["#0000ff"],"isDark":false}},
            "night":{"n":{"id":"n","color":["#000000"],"isDark":true}}}"""
    }
}
