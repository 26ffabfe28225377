package com.zalnobex.domain.use_case.get_tours_of_an_organization

import com.zalnobex.domain.model.Tour

/**
 * Error carries no cause; a settings failure and a tours failure give the same value.
 */
sealed class GetToursOfAnOrganizationResult {
    data class Success(val data: List<Tour>) : GetToursOfAnOrganizationResult()
    object Error : GetToursOfAnOrganizationResult()
}
