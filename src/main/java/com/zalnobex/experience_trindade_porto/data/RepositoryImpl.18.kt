package com.zalnobex.experience_trindade_porto.data

import android.util.Log
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.Item
import com.zalnobex.experience_trindade_porto.data.cache.Cache
import com.zalnobex.experience_trindade_porto.data.mapper.asDataModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Every method runs on ioDispatcher and changes the cache before the database, so a failed
 * database call leaves the cache already updated.
 */
class RepositoryImpl(
    private val dataSource: DataSource,
    private val cache: Cache,
    private val ioDispatcher: CoroutineDispatcher
) : Repository {

    companion object {

        @Volatile
        private var INSTANCE: Repository? = null
    }

    override suspend fun saveItem(
        item: Item,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(ioDispatcher) {

        // The cache is written even if the upserts below fail, so cache and database can differ
        // after an error.
        cache.saveItem(item, languageId)

        val dataItem = item.asDataModel(languageId)
        // first() throws if asDataModel yields no translations, and only that first translation is
        // saved.
        val dataItemTranslation = dataItem.translations.first()

        // Saves item into the database.
        when (val result = dataSource.upsertItem(item = dataItem)) {
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "saveItem() - item -> ${result.data}")
            }
            is DataResult.Error -> {
                // When the item upsert fails, the translation is never written.
                return@withContext getRepositoryErrorFromDataError(result.error)
            }
        }
        // Saves item translation into the database.
        return@withContext when (val result =
            dataSource.upsertItemTranslation(itemTranslation = dataItemTranslation)) {
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "saveItem() - item translation -> ${result.data}")
                RepositoryResult.Success(data = true)
            }
            is DataResult.Error -> {
                getRepositoryErrorFromDataError(result.error)
            }
        }
    }

    override suspend fun deleteItems(
        items: List<Item>,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(ioDispatcher) {

        // The cache is touched only when organizations for this language are loaded.
        if (cache.isOrganizationsLoaded(languageId)) {
            cache.deleteItems(items, languageId)
        }

        val dataItems = items.map { item -> item.asDataModel(languageId) }

        // Deletes item translations first, but all translations have to be deleted before or when
        // the deletion of item occurs.
        val dataItemsTranslations = dataItems.map { item -> item.translations.first() }

        // Deletes the item translations of the enabled language into the database.
        when (val result = dataSource.deleteItemTranslations(itemTranslations = dataItemsTranslations)) {
            is DataResult.Success -> {
                Log.i("RepositoryImpl", "deleteItems() - item translations -> ${result.data}")
            }
            is DataResult.Error -> {
                // If the translations cannot be deleted, no item is deleted.
                return@withContext getRepositoryErrorFromDataError(result.error)
            }
        }

        // Deletes all items into the database if they have no more translations.
        dataItems.forEach { item ->
            // Only deletes the item if not exists any other translation for it.
            when (dataSource.getItemWithTranslationsById(itemId = item.id)) {
                is DataResult.Success -> {
                    // Success means the item still has translations, so it is kept. Every Error
                    // from the lookup, whatever its cause, leads to the delete below.
                    Log.i("RepositoryImpl", "deleteItems() - item has other translations")
                }
                is DataResult.Error -> {
                    // Deletes the item
                    when (val result = dataSource.deleteItem(item = item)) {
                        is DataResult.Success -> {
                            Log.i("RepositoryImpl", "deleteItems() - item -> ${result.data}")
                        }
                        is DataResult.Error -> {
                            // Returns on the first failed delete. Translations and items deleted
                            // earlier are not restored.
                            return@withContext getRepositoryErrorFromDataError(result.error)
                        }
                    }
                }
            }
        }
        // An empty list still calls deleteItemTranslations with an empty list and then reports
        // success.
        return@withContext RepositoryResult.Success(data = true)
    }

    override suspend fun deleteItemsBySectionId(
        sectionId: Long,
        languageId: Long
    ): RepositoryResult<Boolean> = withContext(ioDispatcher) {

        if (cache.isOrganizationsLoaded(languageId)) {
            cache.deleteItemsBySectionId(sectionId, languageId)
        }

        // Deletes all item translations of the enabled language related to the items of the section.
        when (val result =
            dataSource.getItemsWithTranslationsBySectionIdAndLanguageId(
                sectionId = sectionId,
                languageId = languageId
            )
        ) {
            is DataResult.Success -> {

                // Deletes item translations first, but all translations have to be deleted before or when
                // the deletion of item occurs.
                val dataItems = result.data
                // first() throws if an item came back without translations. It is taken as the
                // translation for languageId because the query filters by that language.
                val dataItemsTranslations = dataItems.map { item -> item.translations.first() }

                // Deletes the item translations of the enabled language into the database.
                when (val itemTranslationsResult =
                    dataSource.deleteItemTranslations(itemTranslations = dataItemsTranslations)) {
                    is DataResult.Success -> {
                        Log.i("RepositoryImpl", "deleteItemsBySectionId() - item translations -> ${itemTranslationsResult.data}")
                    }
                    is DataResult.Error -> {
                        return@withContext getRepositoryErrorFromDataError(itemTranslationsResult.error)
                    }
                }

                // Deletes all items into the database if they have no more translations.
                dataItems.forEach { item ->
                    // Only deletes the item if not exists any other translation for it.
                    when (dataSource.getItemWithTranslationsById(itemId = item.id)) {
                        is DataResult.Success -> {
                            Log.i("RepositoryImpl", "deleteItemsBySectionId() - item has other translations")
                        }
                        is DataResult.Error -> {
                            // Deletes the item
                            when (val result = dataSource.deleteItem(item = item)) {
                                is DataResult.Success -> {
                                    Log.i("RepositoryImpl", "deleteItemsBySectionId() - item -> ${result.data}")
                                }
                                is DataResult.Error -> {
                                    return@withContext getRepositoryErrorFromDataError(result.error)
                                }
                            }
                        }
                    }
                }
                // A section with no items reaches here and reports success.
                return@withContext RepositoryResult.Success(data = true)
            }
            is DataResult.Error -> {
                // If the lookup fails, nothing is deleted in the database, though the cache may
                // already have dropped the section's items.
                return@withContext getRepositoryErrorFromDataError(result.error)
            }
        }
    }

}
