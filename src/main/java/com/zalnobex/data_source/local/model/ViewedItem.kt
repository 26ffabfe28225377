package com.zalnobex.data_source.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Deleting the user also deletes its viewed rows. The item and session links use NO ACTION, so a
 * viewed row keeps its item and its session from being deleted.
 */
@Entity(tableName = "ViewedItem",
    foreignKeys = [
        ForeignKey(entity = Item::class, parentColumns = ["id"], childColumns = ["item_id"], onDelete = ForeignKey.NO_ACTION),
        ForeignKey(entity = Session::class, parentColumns = ["id"], childColumns = ["session_id"], onDelete = ForeignKey.NO_ACTION),
        ForeignKey(entity = User::class, parentColumns = ["id"], childColumns = ["user_id"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [
        Index(value = ["id"]),
        Index(value = ["item_id"]),
        Index(value = ["session_id"]),
        Index(value = ["user_id"]),
        Index(value = ["id", "session_id", "user_id"]),
    ],
)
/**
 * The id is not generated: the caller supplies it. startedAt and endedAt are stored as plain
 * strings with no format check.
 */
data class ViewedItem(
    @PrimaryKey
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
    @ColumnInfo(name = "item_id")
    @SerializedName("item_id")
    val itemId: Long,
    @ColumnInfo(name = "session_id")
    @SerializedName("session_id")
    val sessionId: Long,
    @ColumnInfo(name = "user_id")
    @SerializedName("user_id")
    val userId: Long,
)
