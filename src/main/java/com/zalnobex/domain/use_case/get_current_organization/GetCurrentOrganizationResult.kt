/*
 * Holds the values emitted while resolving the current organization: Error, Undefined when the
 * settings select none, or Success carrying the loaded Organization.
 */
package com.zalnobex.domain.use_case.get_current_organization

import com.zalnobex.domain.model.Organization

sealed class GetCurrentOrganizationResult {
    object Error : GetCurrentOrganizationResult()
    object Undefined: GetCurrentOrganizationResult()
    data class Success(val data: Organization) : GetCurrentOrganizationResult()
}
