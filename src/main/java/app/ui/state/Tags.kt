package app.ui.state

import na.MapUtils

data class Tags(val tags: Map<*, *>) {
    companion object {
        /**
         * Shared instance with no tags. Keys and values are untyped.
         */
        val EMPTY = Tags(MapUtils.empty())
    }
}
