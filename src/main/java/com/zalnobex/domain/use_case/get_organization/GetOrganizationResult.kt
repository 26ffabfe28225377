/*
 * Either a Success holding one Organization, or an Error that carries no details.
 */
package com.zalnobex.domain.use_case.get_organization

import com.zalnobex.domain.model.Organization

sealed class GetOrganizationResult {
    data class Success(val data: Organization) : GetOrganizationResult()
    object Error : GetOrganizationResult()
}
