package com.zalnobex.domain.use_case.configure_organizations

/**
 * Error when the organizations of some language could not be saved; Success carries true.
 */
sealed class ConfigureOrganizationsResult {
    data class Success(val data: Boolean) : ConfigureOrganizationsResult()
    object Error : ConfigureOrganizationsResult()
}
