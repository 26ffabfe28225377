package com.zalnobex.data_source

/**
 * The answer of a [DataSource] call: its data, or why it failed.
 */
sealed class DataResult<out T> {
    /**
     * The call's data.
     */
    data class Success<out T>(val data: T) : DataResult<T>()

    /**
     * A fault this layer finds itself (an [ErrorType] and what went wrong) is reported as
     * [DataSource.Error.UNKNOWN_ERROR] with that message.
     */
    data class Error(val error: DataSource.Error, val message: String = "") : DataResult<Nothing>() {
        constructor(errorType: ErrorType, message: String) : this(DataSource.Error.UNKNOWN_ERROR, "$errorType: $message")
    }
}
