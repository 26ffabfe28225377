/*
 * Holds a loading flag; the no-argument constructor starts with loading set to true.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list.state

data class Loading(
    val isLoading: Boolean
) {

    constructor(): this(
        isLoading = true
    )
}
