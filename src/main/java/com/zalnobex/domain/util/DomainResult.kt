/*
 * Generic outcome: Success with data, Loading with optional progress values, or Error with a
 * DomainError that defaults to unknown.
 */
package com.zalnobex.domain.util

sealed class DomainResult<out T>{
    data class Success<out T>(val data: T) : DomainResult<T>()
    data class Loading(
        val maxProgress: Int = 0,
        val progress: Int = 0,
        val indeterminate: Boolean = true
    ) : DomainResult<Nothing>()
    data class Error(val error: DomainError = DomainError.UNKNOWN_ERROR) : DomainResult<Nothing>()
}
