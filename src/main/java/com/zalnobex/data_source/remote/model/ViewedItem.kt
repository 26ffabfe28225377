package com.zalnobex.data_source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * One viewed item of an uploaded session; keys match the local viewed_item row where the two
 * share a field.
 */
data class ViewedItem(
    @SerializedName("started_at") val startedAt: String,
    @SerializedName("ended_at") val endedAt: String,
    @SerializedName("time_presented") val timePresented: Long,
    @SerializedName("completed") val completed: Boolean,
    @SerializedName("accessed_by") val accessedBy: String,
    @SerializedName("accessed_quiz") val accessedQuiz: Boolean,
    @SerializedName("accessed_gallery") val accessedGallery: Boolean,
    @SerializedName("accessed_ar") val accessedAr: Boolean,
    @SerializedName("item_id") val itemId: Long,
    @SerializedName("user_id") val userId: Long,
    @SerializedName("slideshow_images") val slideshowImages: String,
    @SerializedName("gallery_images") val galleryImages: String
)
