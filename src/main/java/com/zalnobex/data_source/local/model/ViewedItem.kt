package com.zalnobex.data_source.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Deleting the item or the user also deletes its viewed rows. Only item_id and user_id are
 * indexed, and session_id has no foreign key.
 */
@Entity(tableName = "viewed_item",
    foreignKeys = [
        ForeignKey(entity = Item::class, parentColumns = ["id"], childColumns = ["item_id"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = User::class, parentColumns = ["id"], childColumns = ["user_id"], onDelete = ForeignKey.CASCADE),
    ],
)
/**
 * With autoGenerate, an id of 0 on insert lets Room assign the key. startedAt and endedAt are
 * stored as plain strings with no format check.
 */
data class ViewedItem(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    @ColumnInfo(name = "started_at")
    @SerializedName("started_at")
    val startedAt: String,
    @ColumnInfo(name = "ended_at")
    @SerializedName("ended_at")
    val endedAt: String,
    @ColumnInfo(name = "time_displayed")
    @SerializedName("time_displayed")
    val timeDisplayed: Long,
    @SerializedName("completed")
    val completed: Boolean,
    @ColumnInfo(name = "accessed_by")
    @SerializedName("accessed_by")
    val accessedBy: String,
    @ColumnInfo(name = "accessed_quiz")
    @SerializedName("accessed_quiz")
    val accessedQuiz: Boolean,
    @ColumnInfo(name = "accessed_gallery")
    @SerializedName("accessed_gallery")
    val accessedGallery: Boolean,
    @ColumnInfo(name = "accessed_ar")
    @SerializedName("accessed_ar")
    val accessedAr: Boolean,
    @ColumnInfo(name = "item_id", index = true)
    @SerializedName("item_id")
    val itemId: Long,
    @ColumnInfo(name = "session_id")
    @SerializedName("session_id")
    val sessionId: Long,
    @ColumnInfo(name = "user_id", index = true)
    @SerializedName("user_id")
    val userId: Long,
)
