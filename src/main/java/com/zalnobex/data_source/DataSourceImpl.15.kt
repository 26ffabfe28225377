package com.zalnobex.data_source

import com.zalnobex.data_source.local.LocalDataSource
import com.zalnobex.data_source.local.LocalResult
import com.zalnobex.data_source.mapper.asDataModel
import com.zalnobex.data_source.mapper.asEntity
import com.zalnobex.data_source.mapper.asEntityList
import com.zalnobex.data_source.model.SlideshowImage
import com.zalnobex.data_source.model.SlideshowImageTranslation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances can only be created from inside this class or its
 * companion.
 */
class DataSourceImpl private constructor(
    private val _localDataSource: LocalDataSource,
    private val _ioDispatcher: CoroutineDispatcher,

    ) : DataSource {
    /**
     * Samodejno pridobi vse slike slidov z njihovimi pripadajočimi tabelami slideshow_image_translations.
     *
     * @param itemId Identifikator objekta, ki ga želimo pridobiti.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun getSlideshowImagesWithTranslationsByItemId(itemId: Long): DataResult<List<SlideshowImage>> =
        withContext(_ioDispatcher) {
            // The local query and all entity-to-model mapping run on the injected dispatcher. The
            // caller resumes in its own context with the finished result.
            return@withContext when (val result =
                _localDataSource.getSlideshowImagesWithTranslationsByItemId(itemId)) {
                is LocalResult.Success -> {
                    // An empty list from the local source is still a Success holding an empty
                    // list. Only the single-image lookups treat no rows as an error.
                    DataResult.Success(result.data
                        .map { (slideshowImageEntity, slideshowImageTranslationEntityList) ->
                            val slideshowImageTranslationDataModelList =
                                slideshowImageTranslationEntityList
                                    .map { slideshowImageTranslationEntity ->
                                        slideshowImageTranslationEntity.asDataModel()
                                    }
                            // The translations are appended to the translations collection of the
                            // freshly mapped model, so that collection must be mutable. Their
                            // order follows the order of the entity list from the local source.
                            slideshowImageEntity.asDataModel().apply {
                                translations.addAll(slideshowImageTranslationDataModelList)
                            }
                        })
                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
            }
        }

    /**
     * Samodejno pridobi vse slike slidov z njihovimi zapisi slideshow_image_translations.
     * Zapisi iz tabele slideshow_image_translations so pridobljeni na podlagi ujemanja s podanim
     * identifikatorjem jezika.
     *
     * @param languageId Identifikator jezika, ki ga želimo pridobiti.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun getSlideshowImagesWithTranslationsByLanguageId(languageId: Long): DataResult<List<SlideshowImage>> =
        withContext(_ioDispatcher) {
            // Like the item-id variant, this switches to the injected dispatcher before querying,
            // and a local error is converted through getDataResultErrorFromLocalError.
            return@withContext when (val result =
                _localDataSource.getSlideshowImagesWithTranslationsByLanguageId(languageId)) {
                is LocalResult.Success -> {
                    // When no translation matches languageId, an image can still arrive with an
                    // empty translation list and is returned that way.
                    DataResult.Success(result.data
                        .map { (slideshowImageEntity, slideshowImageTranslationEntityList) ->
                            val slideshowImageTranslationDataModelList =
                                slideshowImageTranslationEntityList
                                    .map { slideshowImageTranslationEntity ->
                                        slideshowImageTranslationEntity.asDataModel()
                                    }
                            slideshowImageEntity.asDataModel().apply {
                                translations.addAll(slideshowImageTranslationDataModelList)
                            }
                        })

                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)

            }
        }

    /**
     * Samodejno pridobi vse slike slidov z njihovimi zapisi slideshow_image_translations.
     * Zapisi iz tabele slideshow_image_translations so pridobljeni na podlagi ujemanja s podanim id-jem
     * objekta in identifikatorjem jezika.
     *
     * @param itemId Identifikator objekta, ki je povezan z ustrezno sliko slida.
     * @param languageId Identifikator jezika, ki ga želimo pridobiti.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun getSlideshowImagesWithTranslationsByItemIdAndLanguageId(
        itemId: Long, languageId: Long
    ): DataResult<List<SlideshowImage>> =
        withContext(_ioDispatcher) {
            return@withContext when (val result =
                _localDataSource.getSlideshowImagesWithTranslationsByItemIdAndLanguageId(itemId,
                    languageId)) {
                is LocalResult.Success -> {
                    // The filtering by both itemId and languageId happens in the local source.
                    // Here each pair is only converted to data models.
                    DataResult.Success(result.data
                        .map { (slideshowImageEntity, slideshowImageTranslationEntityList) ->
                            val slideshowImageTranslationDataModelList =
                                slideshowImageTranslationEntityList
                                    .map { slideshowImageTranslationEntity ->
                                        slideshowImageTranslationEntity.asDataModel()
                                    }
                            slideshowImageEntity.asDataModel().apply {
                                translations.addAll(slideshowImageTranslationDataModelList)
                            }
                        })

                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)

            }
        }

    /**
     * Samodejno pridobi slike slidov z njihovimi zapisi slideshow_image_translations.
     * Zapisi iz tabele slideshow_image_translations so pridobljeni na podlagi ujemanja z id-jem slike
     * slida, ki ga želimo pridobiti.
     *
     * @param id Id slike slida, ki ga želimo pridobiti.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun getSlideshowImageWithTranslationsById(id: Long): DataResult<SlideshowImage> =
        withContext(_ioDispatcher) {
            return@withContext when (val result =
                _localDataSource.getSlideshowImageWithTranslationsById(id)) {
                is LocalResult.Success -> {
                    // Each element of the local result is destructured into one image entity and
                    // its translation entities, the same mapping used by the list methods, before
                    // the single-item check below.
                    result.data
                        .map { (slideshowImageEntity, slideshowImageTranslationEntityList) ->
                            val slideshowImageTranslationDataModelList =
                                slideshowImageTranslationEntityList
                                    .map { slideshowImageTranslationEntity ->
                                        slideshowImageTranslationEntity.asDataModel()
                                    }
                            // Translations are appended after asDataModel, so the returned model
                            // carries every translation entity that came with this image.
                            slideshowImageEntity.asDataModel().apply {
                                translations.addAll(slideshowImageTranslationDataModelList)
                            }
                        }.let { slideshowImageList ->
                            if (slideshowImageList.isNotEmpty())
                                // Only the first mapped image is returned and any further ones are
                                // dropped. An empty list becomes LOADING_MODEL_ERROR rather than a
                                // success, so callers never get a Success without an image.
                                DataResult.Success(slideshowImageList[0])
                            else
                                getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                        }
                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)

            }
        }

    /**
     * Samodejno pridobi slike slidov z njihovimi zapisi slideshow_image_translations.
     * Zapisi iz tabele slideshow_image_translations so pridobljeni na podlagi ujemanja z id-jem slike
     * slida, ki ga želimo pridobiti.
     *
     * @param slideshowImageId Id slike slida, ki ga želimo pridobiti.
     * @param languageId Id jezika, povezanega z zapisom v tabeli slideshow_image_translations.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun getSlideshowImageWithTranslationBySlideshowImageIdAndLanguageId(
        slideshowImageId: Long,
        languageId: Long
    ): DataResult<SlideshowImage> =
        withContext(_ioDispatcher) {
            return@withContext when (val result =
                _localDataSource.getSlideshowImageWithTranslationBySlideshowImageIdAndLanguageId(slideshowImageId,
                    languageId)) {
                is LocalResult.Success -> {
                    // Only the translations matching languageId come back from the local source.
                    // The resulting model therefore holds just those, possibly none.
                    result.data
                        .map { (slideshowImageEntity, slideshowImageTranslationEntityList) ->
                            val slideshowImageTranslationDataModelList =
                                slideshowImageTranslationEntityList
                                    .map { slideshowImageTranslationEntity ->
                                        slideshowImageTranslationEntity.asDataModel()
                                    }
                            slideshowImageEntity.asDataModel().apply {
                                translations.addAll(slideshowImageTranslationDataModelList)
                            }
                        }.let { slideshowImageList ->
                            if (slideshowImageList.isNotEmpty())
                                // As in getSlideshowImageWithTranslationsById, only the first
                                // image is returned, and an empty result becomes
                                // LOADING_MODEL_ERROR instead of a success.
                                DataResult.Success(slideshowImageList[0])
                            else
                                getDataResultErrorFromLocalError(LocalDataSource.LocalError.LOADING_MODEL_ERROR)
                        }
                }

                is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)

            }
        }

    /**
     * Vstavi nov seznam zapisov v tabelo slideshow_image_translations.
     *
     * @param slideshowImageTranslations Seznam zapisov, ki jih želimo vstaviti v bazo.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun insertSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): DataResult<List<Long>> {
        // The whole conversion and insert runs on the injected dispatcher. The id list from the
        // local source is passed through as it is, without reordering or checks.
        return withContext(_ioDispatcher) {
            // An empty input list is still converted and handed to the local source. This layer
            // does not short-circuit it.
            return@withContext slideshowImageTranslations.asEntityList().let { entityList ->
                when (val result = _localDataSource.insert(entityList)) {
                    is LocalResult.Success -> DataResult.Success(result.data)
                    is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
                }
            }
        }
    }

    /**
     * Vstavi nov zapis v tabelo slideshow_image_translations.
     *
     * @param slideshowImageTranslation Zapis, ki ga želimo vstaviti v bazo.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun insertSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): DataResult<Long> {
        return withContext(_ioDispatcher) {
            // A single model is converted to one entity. Whatever Long the local insert reports is
            // wrapped in Success unchanged.
            return@withContext slideshowImageTranslation.asEntity().let { entity ->
                when (val result = _localDataSource.insert(entity)) {
                    is LocalResult.Success -> DataResult.Success(result.data)
                    is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
                }
            }
        }
    }

    /**
     * Posodobi seznam zapisov v tabeli slideshow_image_translations.
     *
     * @param slideshowImageTranslations Seznam zapisov, ki jih želimo posodobiti v bazi.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun updateSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // There is no return@withContext here, but the when expression is the last value of
            // the lambda, so the result is the same as in the insert methods.
            slideshowImageTranslations.asEntityList().let { entityList ->
                when (val result = _localDataSource.update(entityList)) {
                    is LocalResult.Success -> DataResult.Success(result.data)
                    is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
                }
            }
        }
    }

    /**
     * Posodobi, oz. spremeni podatke v tabeli slideshow_image_translations pri enem zapisu.
     *
     * @param slideshowImageTranslation Zapis, ki ga želimo posodobiti v bazi.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun updateSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): DataResult<Int> {
        return withContext(_ioDispatcher) {
            // The Int reported by the local update is passed through unchanged. This layer does
            // not check it against the number of rows expected.
            slideshowImageTranslation.asEntity().let { entity ->
                when (val result = _localDataSource.update(entity)) {
                    is LocalResult.Success -> DataResult.Success(result.data)
                    is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
                }
            }
        }
    }

    /**
     * Vstavi oz. posodobi seznam zapisov v tabeli slideshow_image_translations.
     *
     * @param slideshowImageTranslations Seznam zapisov, ki jih želimo vstaviti oz. posodobiti v bazi.
     *
     * @return [DataResult] z uspešnim oz. neuspešnim ovojnim objektom mogočih rezultatov.
     */
    override suspend fun upsertSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): DataResult<List<Long>> {
        return withContext(_ioDispatcher) {
            // The upsert decision for each row is left to the local source. This method only
            // converts models to entities and wraps the returned ids or error.
            return@withContext slideshowImageTranslations.asEntityList()
                .let { entityList ->
                    when (val result = _localDataSource.upsert(entityList)) {
                        is LocalResult.Success -> DataResult.Success(result.data)
                        is LocalResult.Error -> getDataResultErrorFromLocalError(result.localError)
                    }
                }
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: DataSource? = null

    }

}
