/*
 * Builds SplashViewModel instances for ViewModelProvider from nine use cases passed in at
 * construction. SplashActivity supplies them from BaseApplication. create passes them straight to
 * the SplashViewModel constructor in the same order and rejects any other requested class.
 */
package com.zalnobex.experience_trindade_porto.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalnobex.domain.use_case.configure_app_settings.ConfigureAppSettingsUseCase
import com.zalnobex.domain.use_case.configure_initial_app_data.ConfigureInitialAppDataUseCase
import com.zalnobex.domain.use_case.create_user.CreateUserUseCase
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_current_user.GetCurrentUserUseCase
import com.zalnobex.domain.use_case.get_user_downloads.GetUserDownloadsUseCase
import com.zalnobex.domain.use_case.initialize_application_data.InitializeApplicationDataUseCase
import com.zalnobex.domain.use_case.restore_current_user_app_settings.RestoreCurrentUserAppSettingsUseCase

/**
 * Holds each use case only to forward it to SplashViewModel; the factory calls none of them
 * itself.
 */
class SplashViewModelFactory(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,

    private val _getAppSettingsUseCase: GetAppSettingsUseCase,
    private val _configureAppSettingsUseCase: ConfigureAppSettingsUseCase,
    private val _configureInitialAppDataUseCase: ConfigureInitialAppDataUseCase,

    private val _getCurrentUserUseCase: GetCurrentUserUseCase,
    private val _createUserUseCase: CreateUserUseCase,
    private val _restoreCurrentUserAppSettingsUseCase: RestoreCurrentUserAppSettingsUseCase,
    private val _getUserDownloadsUseCase: GetUserDownloadsUseCase,

    private val _initializeApplicationDataUseCase: InitializeApplicationDataUseCase
) : ViewModelProvider.Factory {

    /**
     * Called by ViewModelProvider when it has no SplashViewModel stored yet for the owner.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts SplashViewModel or any supertype of it, such as ViewModel, so
        // the unchecked cast to T holds; any other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(SplashViewModel::class.java))
            return SplashViewModel(
                _getCurrentLanguageContextUseCase,

                _getAppSettingsUseCase,
                _configureAppSettingsUseCase,
                _configureInitialAppDataUseCase,

                _getCurrentUserUseCase,
                _createUserUseCase,
                _restoreCurrentUserAppSettingsUseCase,
                _getUserDownloadsUseCase,

                _initializeApplicationDataUseCase
            ) as T
        else
            throw IllegalArgumentException("Unknown ViewModel class")
    }
}
