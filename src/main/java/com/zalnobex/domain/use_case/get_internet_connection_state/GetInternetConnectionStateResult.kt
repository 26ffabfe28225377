/*
 * Three-state connectivity outcome for the streaming use case, adding Error beside Available and
 * Unavailable.
 */
package com.zalnobex.domain.use_case.get_internet_connection_state

sealed class GetInternetConnectionStateResult {
    object Available : GetInternetConnectionStateResult()
    object Unavailable : GetInternetConnectionStateResult()
    object Error : GetInternetConnectionStateResult()
}
