package com.zalnobex.page_viewer

/**
 * How pages change. Each value equals the pv_presentationMode enum value in
 * attrs_page_viewer.xml.
 */
enum class PresentationMode(val value: Int) {
    MANUAL(0),
    SEMI_AUTOMATIC(1),
    AUTOMATIC(2)
}
