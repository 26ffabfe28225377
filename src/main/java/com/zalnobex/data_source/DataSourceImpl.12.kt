package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.model.Item
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

// Item lookups: read from the local source on the IO dispatcher, map the local models
// to data models and turn local failures into data errors.
class DataSourceImpl(
    internal val _localDataSource: LocalDataSource,
    private val _ioDispatcher: CoroutineDispatcher
) : DataSource {

    companion object {
        @Volatile
        private var INSTANCE: DataSource? = null
    }

    /**
     * The local read and the mapping both run on the IO dispatcher. The caller resumes in its own
     * context with the result.
     */
    override suspend fun getItemById(id: Long): DataResult<Item> = withContext(_ioDispatcher) {
        // Local failures are never thrown here. They always come back as a DataResult error built
        // from the local error.
        when(val item = _localDataSource.getItemById(id)) {
            is LocalResult.Success -> DataResult.Success(item.data.asDataModel())
            is LocalResult.Error -> getDataResultErrorFromLocalError(item.localError)
        }
    }

    override suspend fun getItemsWithTranslations(): DataResult<List<Item>> =
        withContext(_ioDispatcher) {
            when(val items = _localDataSource.getItemsWithTranslations()) {
                is LocalResult.Success -> {
                    // Each map key is an item and its value holds that item's translations. They
                    // are converted and appended to the data model's translations, so the list has
                    // one item per key, in the map's iteration order.
                    DataResult.Success(
                        items.data.map { it.key.asDataModel().apply { translations.addAll(it.value.map { translation ->  translation.asDataModel()} ) } }
                    )
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(items.localError)
            }
        }

    /**
     * Same mapping as the unfiltered call; only the section filter passed to the local source
     * differs.
     */
    override suspend fun getItemsWithTranslationsBySectionId(sectionId: Long): DataResult<List<Item>> =
        withContext(_ioDispatcher) {
            when(val items = _localDataSource.getItemsWithTranslationsBySectionId(sectionId)) {
                is LocalResult.Success -> {
                    DataResult.Success(
                        items.data.map { it.key.asDataModel().apply { translations.addAll(it.value.map { translation ->  translation.asDataModel()} ) } }
                    )
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(items.localError)
            }
        }

    override suspend fun getItemsWithTranslationsByLanguageId(languageId: Long): DataResult<List<Item>> =
        withContext(_ioDispatcher) {
            when(val items = _localDataSource.getItemsWithTranslationsByLanguageId(languageId)) {
                is LocalResult.Success -> {
                    DataResult.Success(
                        items.data.map { it.key.asDataModel().apply { translations.addAll(it.value.map { translation ->  translation.asDataModel()} ) } }
                    )
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(items.localError)
            }
        }

    override suspend fun getItemsWithTranslationsBySectionIdAndLanguageId(sectionId: Long, languageId: Long): DataResult<List<Item>> =
        withContext(_ioDispatcher) {
            when(val items = _localDataSource.getItemsWithTranslationsBySectionIdAndLanguageId(sectionId, languageId)) {
                is LocalResult.Success -> {
                    DataResult.Success(
                        items.data.map { it.key.asDataModel().apply { translations.addAll(it.value.map { translation ->  translation.asDataModel()} ) } }
                    )
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(items.localError)
            }
        }

    override suspend fun getItemWithTranslationsById(id: Long): DataResult<Item> =
        withContext(_ioDispatcher) {
            when(val items = _localDataSource.getItemWithTranslationsById(id)) {
                is LocalResult.Success -> {
                    val itemsList =
                        items.data.map { it.key.asDataModel().apply { translations.addAll(it.value.map { translation ->  translation.asDataModel()} ) } }
                    // Only the first mapped entry is returned; any further entries for the same id
                    // are dropped.
                    if (itemsList.isNotEmpty()) {
                        DataResult.Success(
                            itemsList[0]
                        )
                    }else {
                        // An empty result for this id is reported as LOADING_MODEL_ERROR, so
                        // callers get an error rather than a missing item.
                        getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                    }
                }
                is LocalResult.Error -> getDataResultErrorFromLocalError(items.localError)
            }
        }
}
