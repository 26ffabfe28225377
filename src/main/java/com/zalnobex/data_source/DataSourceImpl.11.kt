package com.zalnobex.data_source

import android.content.Context
import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalDataSourceImpl
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.Item
import com.zalnobex.data_source.model.SectionTranslation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every method here has the same shape. It switches to _ioDispatcher, converts data models to
 * local models, calls the local source, and maps the result back. Success is wrapped in
 * DataResult.Success and a LocalResult.Error goes through getDataResultErrorFromLocalError. The
 * when expressions have no else branch, so adding a new LocalResult subtype stops this file from
 * compiling until each method handles it.
 */
class DataSourceImpl(
    context: Context,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : DataSource {

    companion object {
        @Volatile
        private var INSTANCE: DataSource? = null
    }

    /**
     * This is internal rather than private, so other code in the same module can reach the local
     * source without going through this class and its error mapping. It is obtained from
     * LocalDataSourceImpl.singleton instead of being constructed here.
     */
    internal val _localDataSource: LocalDataSource = LocalDataSourceImpl.singleton(context)
    /**
     * Every local call runs inside withContext on this dispatcher. Passing a different dispatcher
     * changes which thread does the storage work for every method. It defaults to Dispatchers.IO.
     */
    private val _ioDispatcher: CoroutineDispatcher = ioDispatcher

    /** Section Translations **/

    override suspend fun getSectionTranslations(): DataResult<List<SectionTranslation>> =
        withContext(_ioDispatcher) {
            // The local entities are mapped one by one with asDataModel. An empty list from the
            // local layer becomes an empty Success, not an error.
            when (val localDataSourceResult = _localDataSource.getSectionTranslations()) {
                is LocalResult.Success ->
                    DataResult.Success(
                        data = localDataSourceResult.data.map { it.asDataModel() }
                    )
                is LocalResult.Error -> {
                    val error = localDataSourceResult.localError
                    getDataResultErrorFromLocalError(
                        error = error
                    )
                }
            }
        }

    override suspend fun getSectionTranslationsBySectionId(sectionId: Long): DataResult<List<SectionTranslation>> =
        withContext(_ioDispatcher) {
            when (val localDataSourceResult = _localDataSource.getSectionTranslationsBySectionId(
                sectionId = sectionId
            )) {
                is LocalResult.Success ->
                    DataResult.Success(
                        data = localDataSourceResult.data.map { it.asDataModel() }
                    )
                is LocalResult.Error -> {
                    val error = localDataSourceResult.localError
                    getDataResultErrorFromLocalError(
                        error = error
                    )
                }
            }
        }

    /**
     * This returns a single SectionTranslation rather than a list. Any case where the local layer
     * finds nothing reaches the caller only as the error that getDataResultErrorFromLocalError
     * produces.
     */
    override suspend fun getSectionTranslationBySectionIdAndLanguageId(
        sectionId: Long,
        languageId: Long
    ): DataResult<SectionTranslation> = withContext(_ioDispatcher) {
        when (
            val localDataSourceResult = _localDataSource.getSectionTranslationBySectionIdAndLanguageId(
                sectionId = sectionId,
                languageId = languageId
            )
        ) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data.asDataModel()
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(error = error)
            }
        }
    }

    /** Items **/

    override suspend fun insertItems(items: List<Item>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // items.map keeps the input order and runs even for an empty list. An empty list is
            // still passed to the local layer, and whatever it returns for that case is returned
            // here.
            when (val localDataSourceResult = _localDataSource.insertItems(
                items = items.map { it.asLocalModel() }
            )) {
                is LocalResult.Success -> DataResult.Success(
                    data = localDataSourceResult.data
                )
                is LocalResult.Error -> {
                    val error = localDataSourceResult.localError
                    getDataResultErrorFromLocalError(
                        error = error
                    )
                }
            }
        }

    /**
     * The single-item variants use the same conversion as the list variants. asLocalModel runs
     * before the local call, so a mapping exception surfaces before anything is written.
     */
    override suspend fun insertItem(item: Item): DataResult<Long> = withContext(_ioDispatcher) {
        when (val localDataSourceResult = _localDataSource.insertItem(
            item = item.asLocalModel()
        )) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(
                    error = error
                )
            }
        }
    }

    /**
     * The Int comes straight from the local layer. This class neither checks it nor turns zero
     * into an error.
     */
    override suspend fun updateItems(items: List<Item>): DataResult<Int> = withContext(_ioDispatcher) {
        when (val localDataSourceResult = _localDataSource.updateItems(
            items = items.map { it.asLocalModel() }
        )) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(
                    error = error
                )
            }
        }
    }

    override suspend fun updateItem(item: Item): DataResult<Int> = withContext(_ioDispatcher) {
        when (val localDataSourceResult = _localDataSource.updateItem(
            item = item.asLocalModel()
        )) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(
                    error = error
                )
            }
        }
    }

    override suspend fun upsertItems(items: List<Item>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            when (val localDataSourceResult = _localDataSource.upsertItems(
                items = items.map { it.asLocalModel() }
            )) {
                is LocalResult.Success -> DataResult.Success(
                    data = localDataSourceResult.data
                )
                is LocalResult.Error -> {
                    val error = localDataSourceResult.localError
                    getDataResultErrorFromLocalError(
                        error = error
                    )
                }
            }
        }

    override suspend fun upsertItem(item: Item): DataResult<Long> = withContext(_ioDispatcher) {
        when (val localDataSourceResult = _localDataSource.upsertItem(
            item = item.asLocalModel()
        )) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(
                    error = error
                )
            }
        }
    }

    override suspend fun deleteItems(items: List<Item>): DataResult<Int> = withContext(_ioDispatcher) {
        when (val localDataSourceResult = _localDataSource.deleteItems(
            items = items.map { it.asLocalModel() }
        )) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(
                    error = error
                )
            }
        }
    }

    /**
     * This removes by section id alone, so the caller does not need the Item objects, unlike
     * deleteItems.
     */
    override suspend fun deleteItemsBySectionId(sectionId: Long): DataResult<Int> =
        withContext(_ioDispatcher) {
            when (val localDataSourceResult = _localDataSource.deleteItemsBySectionId(
                sectionId = sectionId
            )) {
                is LocalResult.Success -> DataResult.Success(
                    data = localDataSourceResult.data
                )
                is LocalResult.Error -> {
                    val error = localDataSourceResult.localError
                    getDataResultErrorFromLocalError(
                        error = error
                    )
                }
            }
        }

    override suspend fun deleteItem(item: Item): DataResult<Int> = withContext(_ioDispatcher) {
        when (val localDataSourceResult = _localDataSource.deleteItem(
            item = item.asLocalModel()
        )) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(
                    error = error
                )
            }
        }
    }

    override suspend fun deleteItemById(id: Long): DataResult<Int> = withContext(_ioDispatcher) {
        when (val localDataSourceResult = _localDataSource.deleteItemById(
            id = id
        )) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(
                    error = error
                )
            }
        }
    }

    /**
     * getItems returns every item with no filter. getItemsBySectionId narrows this to one section.
     */
    override suspend fun getItems(): DataResult<List<Item>> = withContext(_ioDispatcher) {
        when (val localDataSourceResult = _localDataSource.getItems()) {
            is LocalResult.Success -> DataResult.Success(
                data = localDataSourceResult.data.map { it.asDataModel() }
            )
            is LocalResult.Error -> {
                val error = localDataSourceResult.localError
                getDataResultErrorFromLocalError(
                    error = error
                )
            }
        }
    }

    override suspend fun getItemsBySectionId(sectionId: Long): DataResult<List<Item>> =
        withContext(_ioDispatcher) {
            when (val localDataSourceResult = _localDataSource.getItemsBySectionId(
                sectionId = sectionId
            )) {
                is LocalResult.Success -> DataResult.Success(
                    data = localDataSourceResult.data.map { it.asDataModel() }
                )
                is LocalResult.Error -> {
                    val error = localDataSourceResult.localError
                    getDataResultErrorFromLocalError(
                        error = error
                    )
                }
            }
        }
}
