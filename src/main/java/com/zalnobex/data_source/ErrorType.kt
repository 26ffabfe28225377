package com.zalnobex.data_source

/**
 * Kind of a fault that this layer finds itself rather than one a source reports.
 */
enum class ErrorType {
    SQL
}
