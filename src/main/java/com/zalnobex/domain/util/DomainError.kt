package com.zalnobex.domain.util

/**
 * Errors a DomainResult can carry.
 */
enum class DomainError {
    UNKNOWN_ERROR
}
