/*
 * Streams a tour's sections in the current app language, sorted by position. Each invocation reads
 * the app settings and then asks the repository for the section StateFlow in that language. If
 * either lookup fails, it emits one Error and ends; otherwise it emits a sorted Success whenever
 * the list changes.
 */
package com.zalnobex.domain.use_case.get_sections_of_a_tour

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Section
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetSectionsOfATourUseCase(
    private val _repository: Repository
) {

    /**
     * Shared across invocations and reassigned whenever a returned flow is collected; never read
     * before assignment inside the flow.
     */
    private lateinit var _sections: StateFlow<List<Section>>

    suspend operator fun invoke(tourId: Long): Flow<GetSectionsOfATourResult> {
        return channelFlow {
            val appSettings = getAppSettings()
            if (appSettings == null) {
                send(GetSectionsOfATourResult.Error)
                return@channelFlow
            }

            val sections = getSections(tourId, appSettings.currentLanguageId)
            if (sections == null) {
                send(GetSectionsOfATourResult.Error)
                return@channelFlow
            }

            _sections = sections

            // Collecting a StateFlow never completes, so this flow runs until its collector
            // cancels; collectLatest drops an unfinished send when a newer list arrives.
            _sections.collectLatest { sectionList ->
                val sortedSections = sectionList.sortedBy { it.position }
                send(GetSectionsOfATourResult.Success(sortedSections))
            }
        }
    }

    private suspend fun getAppSettings(): AppSettings? {
        return when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> {
                // Takes the settings value once, so later language changes do not re-query
                // sections.
                result.data.value
            }
            is RepositoryResult.Error -> null
        }
    }

    private suspend fun getSections(tourId: Long, languageId: Long): StateFlow<List<Section>>? {
        return when (val result = _repository.getSectionsByTourId(tourId, languageId)) {
            is RepositoryResult.Success -> result.data
            is RepositoryResult.Error -> null
        }
    }
}
