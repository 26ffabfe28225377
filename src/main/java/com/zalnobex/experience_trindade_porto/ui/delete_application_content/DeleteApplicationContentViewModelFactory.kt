/*
 * Builds DeleteApplicationContentViewModel with the use case it was given, for ViewModelProvider
 * to call when that view model is first requested.
 */
package com.zalnobex.experience_trindade_porto.ui.delete_application_content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zalnobex.domain.use_case.delete_application_content.DeleteApplicationContentUseCase

/**
 * Builds [DeleteApplicationContentViewModel], whose constructor takes the use case the default
 * factory cannot supply.
 */
class DeleteApplicationContentViewModelFactory(
    private val _deleteApplicationContentUseCase: DeleteApplicationContentUseCase
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself, which then still
        // gets this view model.
        if (modelClass.isAssignableFrom(DeleteApplicationContentViewModel::class.java))
            return DeleteApplicationContentViewModel(_deleteApplicationContentUseCase) as T
        // Any other class is refused.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
