/*
 * Reads the app settings, then fetches the requested version in the settings' current language,
 * and streams it as a flow of results. If either lookup fails, the flow emits a single Error.
 * Otherwise each non-null value held by the repository's version state flow is sent as a Success.
 * Settings are read only once per collection, so a later language change does not re-query the
 * version.
 */
package com.zalnobex.domain.use_case.get_version

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Version
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class GetVersionUseCase(
    private val _repository: Repository
) {

    private lateinit var _version: StateFlow<Version?>

    suspend operator fun invoke(versionId: Long): Flow<GetVersionResult> {

        return channelFlow {

            getAppSettings()?.let { appSettings ->

                getVersion(
                    versionId = versionId,
                    languageId = appSettings.currentLanguageId
                )?.let { version ->

                    _version = version

                    // Null values are skipped rather than reported, so the collector sees nothing
                    // until the flow holds a version. This collection never ends on its own.
                    _version.collectLatest { data ->

                        if(data != null)
                            send(GetVersionResult.Success(data = data))

                    }

                } ?: /** else */ run {

                    send(GetVersionResult.Error)

                }

            } ?: run {

                send(GetVersionResult.Error)

            }

        }

    }

    private suspend fun getAppSettings() : AppSettings? {

        return when(val result = _repository.getAppSettings()) {

            is RepositoryResult.Success -> {
                // A null current value here is handled the same as a repository error.
                result.data.value
            }

            is RepositoryResult.Error -> {
                null
            }

        }

    }

    private suspend fun getVersion(
        versionId: Long,
        languageId: Long
    ) : StateFlow<Version?>? {

        return when(val result = _repository.getVersion(
            versionId = versionId,
            languageId = languageId
        )) {

            is RepositoryResult.Success -> {
                result.data
            }

            is RepositoryResult.Error -> {
                null
            }

        }

    }

}
