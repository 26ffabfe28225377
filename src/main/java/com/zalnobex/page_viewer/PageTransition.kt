package com.zalnobex.page_viewer

/**
 * Animation between pages. Each value equals the pv_pageTransition enum value in
 * attrs_page_viewer.xml.
 */
enum class PageTransition(val value: Int) {
    SLIDE(0),
    FADE(1),
    DEPTH(2),
    ZOOM_OUT(3)
}
