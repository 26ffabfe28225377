/*
 * Closed set of initialization outcomes: a singleton failure or a wrapped boolean success.
 */
package com.zalnobex.domain.use_case.initialize_application_data

sealed class InitializeApplicationDataResult {
    object Error : InitializeApplicationDataResult()
    data class Success(val data: Boolean) : InitializeApplicationDataResult()
}
