/*
 * Gallery image tied to its item by itemId; translations is a MutableList, so its entries can
 * change after construction.
 */
package com.zalnobex.data_source.model

data class GalleryImage(val id: Long,
                        val position: Int,
                        val image: String,
                        val translations: MutableList<GalleryImageTranslation>,
                        val itemId: Long)
