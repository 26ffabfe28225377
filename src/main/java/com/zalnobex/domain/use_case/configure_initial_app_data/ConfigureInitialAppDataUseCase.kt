package com.zalnobex.domain.use_case.configure_initial_app_data

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Download
import com.zalnobex.domain.model.Language
import com.zalnobex.domain.model.Organization
import com.zalnobex.domain.model.Version

/**
 * Caso de uso responsável pela configuração inicial dos dados da aplicação.
 *
 * Esta classe coordena a obtenção, validação e persistência de idiomas, versões
 * e organizações associadas a idiomas.
 *
 * Características:
 * - Evita execução repetida se já houver downloads registrados.
 * - Remove itens cujo id aparece apenas uma vez entre os dados locais e os recebidos.
 * - Encapsula a lógica de acesso ao repositório.
 * - Retorna um resultado via [ConfigureInitialAppDataResult].
 */
class ConfigureInitialAppDataUseCase(private val _repository: Repository) {

    /**
     * Executa a configuração inicial de idiomas, versões e organizações.
     *
     * Este método:
     * 1. Recupera as configurações da aplicação.
     * 2. Verifica se já existem downloads registrados.
     * 3. Obtém e salva idiomas, versões e organizações recebidas.
     * 4. Remove os itens cujo id aparece apenas uma vez entre os dados locais e os recebidos.
     *
     * @param languages Lista de idiomas a serem salvos.
     * @param versionsByLanguage Mapa de idiomas com suas versões.
     * @param organizationsByLanguage Mapa de idiomas com suas organizações.
     * @return [ConfigureInitialAppDataResult.Success] após a execução bem-sucedida,
     * ou [ConfigureInitialAppDataResult.Error] se as configurações não forem obtidas.
     */
    suspend operator fun invoke(
        languages: List<Language>,
        versionsByLanguage: Map<Long, List<Version>>,
        organizationsByLanguage: Map<Long, List<Organization>>,
    ): ConfigureInitialAppDataResult {
        // Missing settings is the only case that yields Error; the rest of the method reports
        // Success even when a save or delete returns false.
        val appSettings = getAppSettings() ?: return ConfigureInitialAppDataResult.Error

        val userId = appSettings.currentUserId

        val downloads = getDownloads(userId)

        // Existing downloads for the current user end the run before any language, version or
        // organization is saved or deleted. A failed download lookup gives null, which counts as
        // no downloads, so the run continues.
        if (!downloads.isNullOrEmpty()) {
            return ConfigureInitialAppDataResult.Success(true)
        }

        // This snapshot is read before saving and only serves as an emptiness check: if the local
        // store had no languages beforehand, the newly saved list is kept as is and nothing is
        // pruned.
        val dbLanguages = getLanguages().orEmpty()

        val isLanguagesSaved = saveLanguages(languages)

        // Pruning runs only when the save reported true; a failed save leaves the local languages
        // untouched.
        if (isLanguagesSaved && dbLanguages.isNotEmpty()) run {
            // The list is read again after the save, so the comparison uses the stored state that
            // now includes what was just written. If that read fails, nothing is pruned.
            val dbLanguage = getLanguages() ?: return@run

            val currentLanguage = dbLanguage + languages

            // Items whose id occurs exactly once across stored and received lists are deleted.
            // Example: stored ids 1, 2, 3 and received ids 2, 3 give the sequence 1, 2, 3, 2, 3;
            // only id 1 forms a group of size one, so it is removed. A received id missing from
            // the stored list would also form a group of size one.
            val languagesToDelete = currentLanguage
                .groupBy { it.id }
                .filter { it.value.size == 1 }
                .flatMap { it.value }
                .distinct()

            deleteLanguages(languagesToDelete)
        }

        // Each language id is handled on its own: the emptiness check, the save, the re-read and
        // the pruning only touch versions of that id. Languages absent from the map are not read
        // or changed.
        versionsByLanguage.forEach { (languageId, versions) ->
            val dbVersions = getVersions(languageId).orEmpty()

            // The same order as for languages applies: check before saving, save, and prune only
            // if the save reported true and versions existed beforehand.
            val isVersionSaved = saveVersions(versions, languageId)

            if (isVersionSaved && dbVersions.isNotEmpty()) {
                val dbCurrentVersions = getVersions(languageId) ?: return@forEach

                val currentVersions = dbCurrentVersions + versions

                val versionsToDelete = currentVersions
                    .groupBy { it.id }
                    .filter { it.value.size == 1 }
                    .flatMap { it.value }
                    .distinct()

                deleteVersions(versionsToDelete, languageId)
            }
        }

        // Organizations follow the same per-language steps as versions, using their own save
        // result and prior snapshot.
        organizationsByLanguage.forEach { (languageId, organizations) ->
            val dbOrganization = getOrganizations(languageId).orEmpty()

            val isOrganizationSaved = saveOrganizations(organizations, languageId)

            if (isOrganizationSaved && dbOrganization.isNotEmpty()) {
                val dbCurrentOrganizations = getOrganizations(languageId) ?: return@forEach

                val currentOrganizations = dbCurrentOrganizations + organizations

                val organizationsToDelete = currentOrganizations
                    .groupBy { it.id }
                    .filter { it.value.size == 1 }
                    .flatMap { it.value }
                    .distinct()

                deleteOrganizations(organizationsToDelete, languageId)
            }
        }

        // This value is returned whether or not the deletes succeeded.
        return ConfigureInitialAppDataResult.Success(true)
    }

    /**
     * Recupera as configurações da aplicação.
     *
     * Consulta o repositório para obter o objeto [AppSettings].
     * Em caso de erro, retorna `null`.
     */
    private suspend fun getAppSettings(): AppSettings? {
        return when (val appSettings = _repository.getAppSettings()) {
            is RepositoryResult.Error -> null
            is RepositoryResult.Success -> appSettings.data.value
        }
    }

    /**
     * Obtém a lista de downloads já realizados por um usuário específico.
     *
     * @param userId Identificador do usuário.
     * @return Lista de [Download] associados ao usuário ou `null` em caso de erro.
     */
    private suspend fun getDownloads(userId: Long): List<Download>? {
        // Error maps to null rather than an empty list, but the caller treats both the same way.
        return when (val downloads = _repository.getDownloadsByUserId(userId)) {
            is RepositoryResult.Error -> null
            is RepositoryResult.Success -> downloads.data.value
        }
    }

    /**
     * Consulta e retorna a lista de idiomas atualmente disponíveis no repositório.
     *
     * @return Lista de [Language] ou `null` em caso de erro.
     */
    private suspend fun getLanguages(): List<Language>? {
        return when (val languages = _repository.getLanguages()) {
            is RepositoryResult.Error -> null
            is RepositoryResult.Success -> languages.data.value
        }
    }

    /**
     * Persiste a lista de idiomas no repositório local.
     *
     * @param languages Lista de idiomas a serem salvos.
     * @return `true` se a operação foi bem-sucedida, `false` caso contrário.
     */
    private suspend fun saveLanguages(languages: List<Language>): Boolean {
        // A repository error and a Success carrying false both stop the pruning step.
        return when (val response = _repository.saveLanguages(languages)) {
            is RepositoryResult.Error -> false
            is RepositoryResult.Success -> response.data
        }
    }

    /**
     * Remove uma lista de idiomas do armazenamento local.
     *
     * @param languages Lista de idiomas a serem excluídos.
     * @return `true` se a exclusão foi bem-sucedida, `false` em caso de erro.
     */
    private suspend fun deleteLanguages(languages: List<Language>): Boolean {
        return when (val response = _repository.deleteLanguages(languages)) {
            is RepositoryResult.Error -> false
            is RepositoryResult.Success -> response.data
        }
    }

    /**
     * Obtém a lista de versões associadas a um idioma específico.
     *
     * @param languageId Identificador do idioma.
     * @return Lista de [Version] ou `null` se ocorrer erro na consulta.
     */
    private suspend fun getVersions(languageId: Long): List<Version>? {
        return when (val versions = _repository.getVersions(languageId)) {
            is RepositoryResult.Error -> null
            is RepositoryResult.Success -> versions.data.value
        }
    }

    /**
     * Persiste uma lista de versões associadas a um idioma específico.
     *
     * @param versions Lista de versões a serem salvas.
     * @param languageId Identificador do idioma associado às versões.
     * @return `true` se a operação foi concluída com sucesso, `false` em caso de erro.
     */
    private suspend fun saveVersions(
        versions: List<Version>,
        languageId: Long
    ): Boolean {
        return when (val response = _repository.saveVersions(versions, languageId)) {
            is RepositoryResult.Error -> false
            is RepositoryResult.Success -> response.data
        }
    }

    /**
     * Remove versões associadas a um idioma específico.
     *
     * @param versions Lista de versões a serem excluídas.
     * @param languageId Identificador do idioma relacionado às versões.
     * @return `true` se a exclusão foi bem-sucedida, `false` caso contrário.
     */
    private suspend fun deleteVersions(
        versions: List<Version>,
        languageId: Long
    ): Boolean {
        return when (val response = _repository.deleteVersions(versions, languageId)) {
            is RepositoryResult.Error -> false
            is RepositoryResult.Success -> response.data
        }
    }

    /**
     * Obtém a lista de organizações associadas a um idioma específico.
     *
     * @param languageId Identificador do idioma.
     * @return Lista de [Organization] ou `null` em caso de erro.
     */
    private suspend fun getOrganizations(languageId: Long): List<Organization>? {
        return when (val organizations = _repository.getOrganizations(languageId)) {
            is RepositoryResult.Error -> null
            is RepositoryResult.Success -> organizations.data.value
        }
    }

    /**
     * Persiste uma lista de organizações associadas a um idioma específico.
     *
     * @param organizations Lista de organizações a serem salvas.
     * @param languageId Identificador do idioma associado.
     * @return `true` se a operação foi bem-sucedida, `false` caso contrário.
     */
    private suspend fun saveOrganizations(
        organizations: List<Organization>,
        languageId: Long
    ): Boolean {
        return when (val response = _repository.saveOrganizations(organizations, languageId)) {
            is RepositoryResult.Error -> false
            is RepositoryResult.Success -> response.data
        }
    }

    /**
     * Remove uma lista de organizações associadas a um idioma específico.
     *
     * @param organizations Lista de organizações a serem excluídas.
     * @param languageId Identificador do idioma associado.
     * @return `true` se a exclusão foi bem-sucedida, `false` em caso de erro.
     */
    private suspend fun deleteOrganizations(
        organizations: List<Organization>,
        languageId: Long
    ): Boolean {
        return when (val response = _repository.deleteOrganizations(organizations, languageId)) {
            is RepositoryResult.Error -> false
            is RepositoryResult.Success -> response.data
        }
    }
}
