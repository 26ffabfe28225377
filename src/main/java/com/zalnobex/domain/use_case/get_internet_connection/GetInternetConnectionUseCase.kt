/*
 * Turns the connection manager's boolean check into a result object, asking the manager again on
 * every call with no caching.
 */
package com.zalnobex.domain.use_case.get_internet_connection

import com.zalnobex.domain.device.InternetConnectionManager

class GetInternetConnectionUseCase constructor(
    private val _internetConnectionManager: InternetConnectionManager
) {

    operator fun invoke(): GetInternetConnectionResult =
        if (_internetConnectionManager.hasInternetConnection()) GetInternetConnectionResult.Available
        else GetInternetConnectionResult.Unavailable
}
