/*
 * Streams one section, in the language taken from the stored app settings, as GetSectionResult
 * values. If the settings or the section flow cannot be obtained, a single Error is sent and the
 * flow ends. Otherwise each non-null section becomes a Success for as long as the flow is
 * collected.
 */
package com.zalnobex.domain.use_case.get_section

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Section
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetSectionUseCase(
    private val _repository: Repository
) {

    /**
     * Set in invoke just before it is collected; a later invoke on this instance overwrites it.
     */
    private lateinit var _section: StateFlow<Section?>

    suspend operator fun invoke(sectionId: Long) : Flow<GetSectionResult> = channelFlow {
        val appSettings = getAppSettings()

        if (appSettings == null) {
            send(GetSectionResult.Error)
            return@channelFlow
        }

        val stateFlowDataSection = getSection(
            id = sectionId,
            languageId = appSettings.currentLanguageId
        )
        if (stateFlowDataSection == null) {
            send(GetSectionResult.Error)
            return@channelFlow
        }
        _section = stateFlowDataSection

        // StateFlow never completes, so this collection runs until the collector cancels; null
        // values are skipped and send nothing.
        _section.collectLatest { section ->
            if (section != null) {
                send(GetSectionResult.Success(section))
            }
        }
    }

    private suspend fun getAppSettings(): AppSettings? {
        val result = _repository.getAppSettings()

        return when (result) {
            is RepositoryResult.Success -> {
                // Only the settings' current value is read; a null value here also leads invoke to
                // send Error.
                result.data.value
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }

    private suspend fun getSection(id: Long, languageId: Long): StateFlow<Section?>? {
        val result = _repository.getSection(id, languageId)

        return when (result) {
            is RepositoryResult.Success -> {
                result.data
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }
}
