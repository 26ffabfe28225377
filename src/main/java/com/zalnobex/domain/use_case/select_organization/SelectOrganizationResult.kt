/*
 * Outcome of selecting an organization: success with a flag, or error.
 */
package com.zalnobex.domain.use_case.select_organization

sealed class SelectOrganizationResult {
    data class Success(val data: Boolean) : SelectOrganizationResult()
    object Error : SelectOrganizationResult()
}
