package com.zalnobex.domain.util

/**
 * The file name at the end of a path or URL: "/data/files/7/a.jpg" gives "a.jpg". An empty path,
 * or one ending in "/" (a content path whose remote name was empty), gives "".
 */
fun extractFilename(path: String): String {
    return path.substringAfterLast('/')
}
