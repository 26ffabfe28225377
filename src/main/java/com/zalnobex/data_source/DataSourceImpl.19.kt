package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.mapper.asLocalModel
import com.zalnobex.data_source.model.GalleryImageTranslation
import com.zalnobex.data_source.model.User
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Adapts LocalDataSource to DataSource. Every call runs on _ioDispatcher, and each LocalResult
 * becomes a DataResult. The constructor is private, so instances can only be made from inside this
 * class or its companion.
 */
class DataSourceImpl private constructor(
    private val _localDataSource: LocalDataSource,
    private val _ioDispatcher: CoroutineDispatcher,
) : DataSource {

    companion object {
        @Volatile
        private var INSTANCE: DataSource? = null

    }

    override suspend fun deleteGalleryImageTranslationByGalleryImageIdAndLanguageId(
        galleryImageId: Long,
        languageId: Long,
    ): DataResult<Int> = withContext(_ioDispatcher) {
        // The `when` has no else branch, so it must cover every LocalResult subtype. Adding a
        // subtype breaks compilation here and in every method below until it is handled. Errors
        // are not thrown; they come back as a DataResult built by
        // getDataResultErrorFromLocalError.
        when (val localResult =
            _localDataSource.deleteGalleryImageTranslationByGalleryImageIdAndLanguageId(
                galleryImageId = galleryImageId,
                languageId = languageId,
            )) {
            is LocalResult.Success -> DataResult.Success(localResult.data)

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun getGalleryImageTranslations(): DataResult<
            List<GalleryImageTranslation>
            > = withContext(_ioDispatcher) {
        // Each local row is converted with asDataModel. An empty local list gives an empty Success
        // list, not an error.
        when (val localResult = _localDataSource.getGalleryImageTranslations()) {
            is LocalResult.Success -> DataResult.Success(localResult.data.map { it.asDataModel() })

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun getGalleryImageTranslationsByGalleryImageId(
        galleryImageId: Long,
    ): DataResult<
            List<GalleryImageTranslation>
            > = withContext(_ioDispatcher) {
        when (
            val localResult = _localDataSource.getGalleryImageTranslationsByGalleryImageId(
                galleryImageId = galleryImageId,
            )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data.map { it.asDataModel() })

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun getGalleryImageTranslationByGalleryImageIdAndLanguageId(
        galleryImageId: Long,
        languageId: Long,
    ): DataResult<GalleryImageTranslation> = withContext(_ioDispatcher) {
        // Unlike the list queries, this one expects a single value in Success, so the mapping
        // applies asDataModel to data directly.
        when (
            val localResult =
                _localDataSource.getGalleryImageTranslationByGalleryImageIdAndLanguageId(
                    galleryImageId = galleryImageId,
                    languageId = languageId,
                )
        ) {
            is LocalResult.Success -> DataResult.Success(localResult.data.asDataModel())

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }


    override suspend fun insertUsers(users: List<User>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            // Users are converted to the local model before the call, and the local data is
            // returned unchanged. An empty list is still forwarded, so its result depends on the
            // local source.
            return@withContext when (val localResult =
                _localDataSource.insertUsers(users.map { user -> user.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(localResult.data)

                is LocalResult.Error -> getDataResultErrorFromLocalError(
                    localResult.localError
                )
            }
        }

    override suspend fun insertUser(user: User): DataResult<Long> = withContext(_ioDispatcher) {
        // return@withContext returns from the withContext block, not from insertUser. The result
        // is the same as leaving the `when` as the last expression.
        return@withContext when (val localResult = _localDataSource.insertUser(user.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun updateUsers(users: List<User>): DataResult<Int> = withContext(_ioDispatcher) {
        return@withContext when (val localResult =
            _localDataSource.updateUsers(users.map { user -> user.asLocalModel() })) {
            is LocalResult.Success -> DataResult.Success(localResult.data)

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun updateUser(user: User): DataResult<Int> = withContext(_ioDispatcher) {
        return@withContext when (val localResult = _localDataSource.updateUser(user.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun upsertUsers(users: List<User>): DataResult<List<Long>> =
        withContext(_ioDispatcher) {
            return@withContext when (val localResult =
                _localDataSource.upsertUsers(users.map { user -> user.asLocalModel() })) {
                is LocalResult.Success -> DataResult.Success(localResult.data)

                is LocalResult.Error -> getDataResultErrorFromLocalError(
                    localResult.localError
                )
            }
        }

    override suspend fun upsertUser(user: User): DataResult<Long> = withContext(_ioDispatcher) {
        return@withContext when (val localResult = _localDataSource.upsertUser(user.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun deleteUsers(users: List<User>): DataResult<Int> = withContext(_ioDispatcher) {
        return@withContext when (val localResult =
            _localDataSource.deleteUsers(users.map { user -> user.asLocalModel() })) {
            is LocalResult.Success -> DataResult.Success(localResult.data)

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    override suspend fun deleteUser(user: User): DataResult<Int> = withContext(_ioDispatcher) {
        return@withContext when (val localResult = _localDataSource.deleteUser(user.asLocalModel())) {
            is LocalResult.Success -> DataResult.Success(localResult.data)

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }

    /**
     * The id goes to the local source as it is, with no model conversion. Only the row id is
     * needed, not a full User.
     */
    override suspend fun deleteUserById(id: Long): DataResult<Int> = withContext(_ioDispatcher) {

        return@withContext when (val localResult = _localDataSource.deleteUserById(id)) {
            is LocalResult.Success -> DataResult.Success(localResult.data)

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }

    }

    override suspend fun getUsers(): DataResult<List<User>> = withContext(_ioDispatcher) {
        // Local users are mapped back to User one by one, so the order of the local list is kept.
        return@withContext when (val localResult = _localDataSource.getUsers()) {
            is LocalResult.Success -> DataResult.Success(localResult.data.map { localUser -> localUser.asDataModel() })

            is LocalResult.Error -> getDataResultErrorFromLocalError(
                localResult.localError
            )
        }
    }


}
