/*
 * Stores a version's title, subtitle and info text in one language as a Room table row; the
 * SerializedName keys let Gson read the same row from JSON.
 */
package com.zalnobex.data_source.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.google.gson.annotations.SerializedName

/**
 * The composite key allows one row per version and language pair. Deleting the parent version or
 * language deletes its translations too. The third index repeats the primary key columns.
 */
@Entity(tableName = "VersionTranslation", primaryKeys = ["version_id", "language_id"],
    foreignKeys = [
        ForeignKey(entity = Version::class, parentColumns = ["id"], childColumns = ["version_id"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = Language::class, parentColumns = ["id"], childColumns = ["language_id"], onDelete = ForeignKey.CASCADE)
    ],
    indices = arrayOf(
        Index(value = ["version_id"]),
        Index(value = ["language_id"]),
        Index(value = ["version_id", "language_id"])
    )
)
data class VersionTranslation(
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("info")
    val info: String,
    @ColumnInfo(name = "version_id")
    @SerializedName("version_id")
    val versionId: Long,
    @ColumnInfo(name = "language_id")
    @SerializedName("language_id")
    val languageId: Long
)
