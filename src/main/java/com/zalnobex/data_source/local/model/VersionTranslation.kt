package com.zalnobex.data_source.local.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.google.gson.annotations.SerializedName

/**
 * There is one row per version and language pair, so the composite key rejects a second
 * translation for the same pair. Deleting the version or the language deletes its rows.
 */
@Entity(tableName = "version_translation", primaryKeys = ["versionId", "languageId"],
    foreignKeys = [
        ForeignKey(entity = Version::class, parentColumns = ["id"], childColumns = ["versionId"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = Language::class, parentColumns = ["id"], childColumns = ["languageId"], onDelete = ForeignKey.CASCADE)
    ],
    indices = arrayOf(
        Index(value = ["versionId"]),
        Index(value = ["languageId"])
    )
)
data class VersionTranslation(
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("info")
    val info: String,
    @SerializedName("version_id")
    val versionId: Long,
    @SerializedName("language_id")
    val languageId: Long
)
