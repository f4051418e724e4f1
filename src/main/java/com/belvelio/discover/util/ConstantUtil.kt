/*
 * Holds the discover module's constants as companion vars with private setters, so other code can
 * read them but not reassign them; SEARCH_HISTORY is the cache key for search history.
 */
package com.belvelio.discover.util

class ConstantUtil {

    companion object {
        var MODE_ACTIVITY = 1
            private set
        var REQUEST_CAMERA : Int = 1
            private set
        var PICK_PIC : Int = 10
            private set
        var MODE_MULTI : Int = 1
            private set
        var KEY_RESULT : String = "picker_result"
            private set
        var SEARCH_HISTORY = "SEARCH_HISTORY"
            private set
        var EXTRA_SELECT_MODE = "select_mode"
            private set
        var EXTRA_MAX_MUN = "max_num"
            private set
        var EXTRA_SHOW_CAMERA = "is_show_camera"
            private set


    }
}
