/*
 * Outcome of loading organizations: a list on success, or a single error case.
 */
package com.zalnobex.domain.use_case.get_organizations

import com.zalnobex.domain.model.Organization

sealed class GetOrganizationsResult {
    data class Success(val data: List<Organization>): GetOrganizationsResult()
    object Error: GetOrganizationsResult()
}
