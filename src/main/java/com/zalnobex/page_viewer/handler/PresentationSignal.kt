/*
 * The msg.what codes PresentationHandler handles: start, stop, or show the next page.
 */
package com.zalnobex.page_viewer.handler

enum class PresentationSignal(val value: Int) {
    START(1),
    STOP(2),
    SHOW_NEXT_PAGE(3)
}
