/*
 * Carries one point decoded by Gson from the remote JSON, with each property read from the key in
 * its SerializedName annotation. Only id is non-nullable; every other key may be absent or null
 * and then stays null, so callers must handle null.
 */
package com.zalnobex.data_source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Description and media fields come in matched pairs for each variant: plain, audio, sign language
 * and childish. The nested attributes, questions and slideshow are parsed by the same rules.
 */
data class Point(
    @SerializedName("id")
    val id: Long,
    @SerializedName("number")
    val number: Int?,
    @SerializedName("coords")
    val coords: String?,
    @SerializedName("bluetoothId")
    val bluetoothId: String?,
    @SerializedName("listImage")
    val listImage: String?,
    @SerializedName("thumbnailImage")
    val thumbnailImage: String?,
    @SerializedName("socialNetworksMedia")
    val socialNetworksMedia: String?,
    @SerializedName("baseImage")
    val baseImage: String?,
    @SerializedName("priority")
    val priority: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("languageDesc")
    val languageDesc: String?,
    @SerializedName("media")
    val media: String?,
    @SerializedName("languageDescAudio")
    val languageDescAudio: String?,
    @SerializedName("mediaAudio")
    val mediaAudio: String?,
    @SerializedName("languageDescSignLanguage")
    val languageDescSignLanguage: String?,
    @SerializedName("mediaSignLanguage")
    val mediaSignLanguage: String?,
    @SerializedName("languageDescChildish")
    val languageDescChildish: String?,
    @SerializedName("mediaChildish")
    val mediaChildish: String?,
    @SerializedName("attributes")
    val attributes: PointAttributes?,
    @SerializedName("questions")
    val questions: List<Question>?,
    @SerializedName("slideshow")
    val slideshow: List<SlideshowImage>?
)
