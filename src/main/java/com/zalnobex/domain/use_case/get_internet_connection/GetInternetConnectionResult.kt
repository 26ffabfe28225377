/*
 * Two-state outcome of a one-shot connectivity check; no error case.
 */
package com.zalnobex.domain.use_case.get_internet_connection

sealed class GetInternetConnectionResult {
    object Available : GetInternetConnectionResult()
    object Unavailable : GetInternetConnectionResult()
}
