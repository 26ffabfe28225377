/*
 * Captures the application context and package name when the app process starts, then builds the
 * domain use cases on demand from them. onCreate copies both values into private lateinit fields
 * of the companion object. Each use case property getter or get...() function then constructs a
 * new use case, passing it the repository and device managers that their getInstance calls return
 * for those stored values. Because the fields are lateinit, reading any use case before onCreate
 * has run throws UninitializedPropertyAccessException. getApplicationFilesDir gives the external
 * files directory as a path string that ends in a slash.
 */
package com.zalnobex.experience_trindade_porto.application

import android.app.Application
import android.content.Context

import com.zalnobex.domain.use_case.add_favorite.AddFavoriteUseCase
import com.zalnobex.domain.use_case.cancel_application_content_download.CancelApplicationContentDownloadUseCase
import com.zalnobex.domain.use_case.change_font_size.ChangeFontSizeUseCase
import com.zalnobex.domain.use_case.configure_app_settings.ConfigureAppSettingsUseCase
import com.zalnobex.domain.use_case.configure_initial_app_data.ConfigureInitialAppDataUseCase
import com.zalnobex.domain.use_case.configure_languages.ConfigureLanguagesUseCase
import com.zalnobex.domain.use_case.configure_organizations.ConfigureOrganizationsUseCase
import com.zalnobex.domain.use_case.configure_versions.ConfigureVersionsUseCase
import com.zalnobex.domain.use_case.create_user.CreateUserUseCase
import com.zalnobex.domain.use_case.delete_application_content.DeleteApplicationContentUseCase
import com.zalnobex.domain.use_case.delete_language.DeleteLanguageUseCase
import com.zalnobex.domain.use_case.delete_user.DeleteUserUseCase
import com.zalnobex.domain.use_case.deselect_current_tour.DeselectCurrentTourUseCase
import com.zalnobex.domain.use_case.deselect_current_version.DeselectCurrentVersionUseCase
import com.zalnobex.domain.use_case.download_application_content.DownloadApplicationContentUseCase
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_app_settings.GetCurrentAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_font_size.GetCurrentFontSizeUseCase
import com.zalnobex.domain.use_case.get_current_language.GetCurrentLanguageUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_current_organization.GetCurrentOrganizationUseCase
import com.zalnobex.domain.use_case.get_current_tour.GetCurrentTourUseCase
import com.zalnobex.domain.use_case.get_current_user.GetCurrentUserUseCase
import com.zalnobex.domain.use_case.get_current_version.GetCurrentVersionUseCase
import com.zalnobex.domain.use_case.get_favorite_item_state.GetFavoriteItemStateUseCase
import com.zalnobex.domain.use_case.get_favorite_items.GetFavoriteItemsUseCase
import com.zalnobex.domain.use_case.get_gallery_images_of_an_item.GetGalleryImagesOfAnItemUseCase
import com.zalnobex.domain.use_case.get_internet_connection.GetInternetConnectionUseCase
import com.zalnobex.domain.use_case.get_internet_connection_state.GetInternetConnectionStateUseCase
import com.zalnobex.domain.use_case.get_item.GetItemUseCase
import com.zalnobex.domain.use_case.get_item_by_number.GetItemByNumberUseCase
import com.zalnobex.domain.use_case.get_item_with_all_info.GetItemWithAllInfoUseCase
import com.zalnobex.domain.use_case.get_items_from_a_section.GetItemsFromASectionUseCase
import com.zalnobex.domain.use_case.get_language.GetLanguageUseCase
import com.zalnobex.domain.use_case.get_languages.GetLanguagesUseCase
import com.zalnobex.domain.use_case.get_organization.GetOrganizationUseCase
import com.zalnobex.domain.use_case.get_organizations.GetOrganizationsUseCase
import com.zalnobex.domain.use_case.get_section.GetSectionUseCase
import com.zalnobex.domain.use_case.get_sections_of_a_tour.GetSectionsOfATourUseCase
import com.zalnobex.domain.use_case.get_slideshow_image.GetSlideshowImageUseCase
import com.zalnobex.domain.use_case.get_slideshow_images_of_an_item.GetSlideshowImagesOfAnItemUseCase
import com.zalnobex.domain.use_case.get_tour.GetTourUseCase
import com.zalnobex.domain.use_case.get_tour_with_sections_and_items.GetTourWithSectionsAndItemsUseCase
import com.zalnobex.domain.use_case.get_tours_of_an_organization.GetToursOfAnOrganizationUseCase
import com.zalnobex.domain.use_case.get_user.GetUserUseCase
import com.zalnobex.domain.use_case.get_user_downloads.GetUserDownloadsUseCase
import com.zalnobex.domain.use_case.get_users.GetUsersUseCase
import com.zalnobex.domain.use_case.get_version.GetVersionUseCase
import com.zalnobex.domain.use_case.get_versions.GetVersionsUseCase
import com.zalnobex.domain.use_case.initialize_application_data.InitializeApplicationDataUseCase
import com.zalnobex.domain.use_case.playback_audio.PlaybackAudioUseCase
import com.zalnobex.domain.use_case.remove_favorite.RemoveFavoriteUseCase
import com.zalnobex.domain.use_case.restore_current_user_app_settings.RestoreCurrentUserAppSettingsUseCase
import com.zalnobex.domain.use_case.save_concluded_item.SaveConcludedItemUseCase
import com.zalnobex.domain.use_case.select_item.SelectItemUseCase
import com.zalnobex.domain.use_case.select_language.SelectLanguageUseCase
import com.zalnobex.domain.use_case.select_organization.SelectOrganizationUseCase
import com.zalnobex.domain.use_case.select_section.SelectSectionUseCase
import com.zalnobex.domain.use_case.select_tour.SelectTourUseCase
import com.zalnobex.domain.use_case.select_version.SelectVersionUseCase
import com.zalnobex.domain.use_case.update_app_settings.UpdateAppSettingsUseCase
import com.zalnobex.domain.use_case.update_user.UpdateUserUseCase
import com.zalnobex.experience_trindade_porto.data.RepositoryImpl
import com.zalnobex.experience_trindade_porto.device.AudioManagerImpl
import com.zalnobex.experience_trindade_porto.device.FileManagerImpl
import com.zalnobex.experience_trindade_porto.device.InternetConnectionManagerImpl
import com.zalnobex.experience_trindade_porto.device.LanguageManagerImpl

/**
 * The instance side only hands the platform's context and package name to the companion. Callers
 * reach every use case statically through BaseApplication, so they never need a reference to this
 * Application object.
 */
class BaseApplication : Application() {

    /**
     * Android calls Application.onCreate before it creates any activity, service or receiver, so
     * those components find the fields already set. Content providers are created earlier, and
     * would find the fields uninitialized if they read a use case during their own onCreate.
     */
    override fun onCreate() {
        super.onCreate()
        // Inside this instance method, applicationContext and packageName resolve to the Context
        // accessors this class inherits, not to the companion's private fields. The instance
        // receiver is searched before the companion object, so this line passes the real platform
        // values.
        initializeInstances(applicationContext, packageName)
    }

    companion object {

        /**
         * Holds the application context, not an activity context. Every RepositoryImpl,
         * LanguageManagerImpl, InternetConnectionManagerImpl and AudioManagerImpl getInstance call
         * below receives this same object. Only initializeInstances assigns it.
         */
        private lateinit var applicationContext: Context
        /**
         * Passed with the context to every RepositoryImpl.getInstance call. None of the other
         * managers receive it.
         */
        private lateinit var packageName: String

        /**
         * Private, so only onCreate in this class can set the two fields. A second call would
         * overwrite both with the new arguments.
         */
        private fun initializeInstances(
            applicationContext: Context, packageName: String
        ) {
            // The BaseApplication qualifier is required because the parameters shadow the
            // companion fields. An unqualified assignment would target the read-only parameter and
            // would not compile.
            BaseApplication.applicationContext = applicationContext
            BaseApplication.packageName = packageName
        }

        /**
         * getExternalFilesDir(null) returns null when shared storage is not available. Otherwise
         * its absolute path gets a trailing slash, so callers can append a file name directly. For
         * example, a directory reported as "/x/files" comes back as "/x/files/". Both branches end
         * in "/", so callers see the same format either way.
         */
        fun getApplicationFilesDir(): String {
            // Falls back to the default external files path when storage is unavailable
            return applicationContext.getExternalFilesDir(null)?.let { it.absolutePath + "/" }
                ?: "/storage/emulated/0/Android/data/com.zalnobex.experience_trindade_porto/files/"
        }

        /**
         * This getter-only property has no backing field, so each read of addFavoriteUseCase runs
         * the constructor again. Two reads give two distinct use case objects, and both receive
         * whatever RepositoryImpl.getInstance returns for the stored context and package name.
         */
        val addFavoriteUseCase get() = AddFavoriteUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        /**
         * Pairs the repository with FileManagerImpl.getInstance(), which takes no arguments here.
         * Only the repository argument depends on onCreate having run.
         */
        val cancelApplicationContentDownloadUseCase get() =
            CancelApplicationContentDownloadUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName),
                FileManagerImpl.getInstance()
            )

        /**
         * The function form builds a new instance on every call, just as the property getters do.
         * Kotlin callers write getChangeFontSizeUseCase() with parentheses, while the val forms
         * are read without them. Switching an entry from one style to the other changes all of its
         * call sites.
         */
        fun getChangeFontSizeUseCase() = ChangeFontSizeUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        /**
         * Gives the use case both the repository and
         * LanguageManagerImpl.getInstance(applicationContext). The language manager receives only
         * the context, never the package name.
         */
        val configureAppSettingsUseCase get() = ConfigureAppSettingsUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName),
            LanguageManagerImpl.getInstance(applicationContext)
        )

        val configureInitialAppDataUseCase get() =
            ConfigureInitialAppDataUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName)
            )

        fun getConfigureLanguagesUseCase() = ConfigureLanguagesUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        fun getConfigureOrganizationsUseCase() =
            ConfigureOrganizationsUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName)
            )

        fun getConfigureVersionsUseCase() = ConfigureVersionsUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        val createUserUseCase get() = CreateUserUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        /**
         * Uses the same repository and file manager pair as
         * cancelApplicationContentDownloadUseCase. Both content use cases therefore get their file
         * access from the same getInstance call.
         */
        val deleteApplicationContentUseCase get() =
            DeleteApplicationContentUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName),
                FileManagerImpl.getInstance()
            )

        fun getDeleteLanguageUseCase() = DeleteLanguageUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        fun getDeleteUserUseCase() = DeleteUserUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        val deselectCurrentTourUseCase get() = DeselectCurrentTourUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        val deselectCurrentVersionUseCase get() =
            DeselectCurrentVersionUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName)
            )

        /**
         * This is the only factory here that wires three dependencies: the repository, the
         * internet connection manager built from the context, and the argument-free file manager.
         * All three getInstance calls run on each read of the property.
         */
        val downloadApplicationContentUseCase get() =
            DownloadApplicationContentUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName),
                InternetConnectionManagerImpl.getInstance(applicationContext),
                FileManagerImpl.getInstance()
            )

        val getAppSettingsUseCase get() = GetAppSettingsUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        fun getGetCurrentAppSettingsUseCase() =
            GetCurrentAppSettingsUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName)
            )

        fun getGetCurrentFontSizeUseCase() =
            GetCurrentFontSizeUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName)
            )

        fun getGetCurrentLanguageUseCase() = GetCurrentLanguageUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        /**
         * Combines the repository with the language manager, the same pair
         * configureAppSettingsUseCase receives.
         */
        val getCurrentLanguageContextUseCase get() =
            GetCurrentLanguageContextUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName),
                LanguageManagerImpl.getInstance(applicationContext)
            )

        val getCurrentOrganizationUseCase get() =
            GetCurrentOrganizationUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName)
            )

        fun getGetCurrentTourUseCase() = GetCurrentTourUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        val getCurrentUserUseCase get() = GetCurrentUserUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        val getFavoriteItemStateUseCase get() =
            GetFavoriteItemStateUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName)
            )

        fun getGetCurrentVersionUseCase() = GetCurrentVersionUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        val getFavoriteItemsUseCase get() = GetFavoriteItemsUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        val getGalleryImagesOfAnItemUseCase get() =
            GetGalleryImagesOfAnItemUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName)
            )

        /**
         * Takes no repository, only InternetConnectionManagerImpl built from the context. The
         * package name plays no part here, but the context field must still be initialized.
         */
        fun getGetInternetConnectionUseCase() =
            GetInternetConnectionUseCase(
                InternetConnectionManagerImpl.getInstance(applicationContext)
            )

        /**
         * Receives the same internet connection manager call as getGetInternetConnectionUseCase.
         * The two use cases differ only in the class constructed.
         */
        fun getGetInternetConnectionStateUseCase() =
            GetInternetConnectionStateUseCase(
                InternetConnectionManagerImpl.getInstance(applicationContext)
            )

        fun getGetItemUseCase() = GetItemUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        val getItemByNumberUseCase get() = GetItemByNumberUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        val getItemWithAllInfoUseCase get() =
            GetItemWithAllInfoUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName)
            )

        fun getGetItemsFromASectionUseCase() =
            GetItemsFromASectionUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName)
            )

        fun getGetLanguageUseCase() = GetLanguageUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        fun getGetLanguagesUseCase() = GetLanguagesUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        fun getGetOrganizationUseCase() = GetOrganizationUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        fun getGetOrganizationsUseCase() = GetOrganizationsUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        fun getGetSectionUseCase() = GetSectionUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        fun getGetSectionsOfATourUseCase() = GetSectionsOfATourUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        fun getGetSlideshowImageUseCase() = GetSlideshowImageUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        fun getGetSlideshowImagesOfAnItemUseCase() =
            GetSlideshowImagesOfAnItemUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName)
            )

        fun getGetTourUseCase() = GetTourUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        /**
         * The property is named getTourWithAllInfoUseCase, but it constructs
         * GetTourWithSectionsAndItemsUseCase. A search for the class name will not find this
         * accessor by name.
         */
        val getTourWithAllInfoUseCase get() =
            GetTourWithSectionsAndItemsUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName)
            )

        val getToursOfAnOrganizationUseCase get() =
            GetToursOfAnOrganizationUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName)
            )

        fun getGetUserUseCase() = GetUserUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        val getUserDownloadsUseCase get() = GetUserDownloadsUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        fun getGetUsersUseCase() = GetUsersUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        fun getGetVersionUseCase() = GetVersionUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        val getVersionsUseCase get() = GetVersionsUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        val initializeApplicationDataUseCase get() =
            InitializeApplicationDataUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName)
            )

        /**
         * Depends only on AudioManagerImpl.getInstance(applicationContext). It does not touch the
         * repository or the package name.
         */
        val playbackAudioUseCase get() = PlaybackAudioUseCase(
            AudioManagerImpl.getInstance(applicationContext)
        )

        val removeFavoriteUseCase get() = RemoveFavoriteUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        /**
         * Like the other repository-only factories, this one builds a new
         * RestoreCurrentUserAppSettingsUseCase on each read. Any state that must persist between
         * reads lives behind RepositoryImpl, not in this object.
         */
        val restoreCurrentUserAppSettingsUseCase get() =
            RestoreCurrentUserAppSettingsUseCase(
                RepositoryImpl.getInstance(applicationContext, packageName)
            )

        val saveConcludedItemUseCase get() = SaveConcludedItemUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        /**
         * The select... use cases (item, language, organization, section, tour, version) each wrap
         * only the repository. The current selections they change are therefore held behind
         * RepositoryImpl, not in these factories.
         */
        val selectItemUseCase get() = SelectItemUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        fun getSelectLanguageUseCase() = SelectLanguageUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        val selectOrganizationUseCase get() = SelectOrganizationUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        fun getSelectSectionUseCase() = SelectSectionUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        val selectTourUseCase get() = SelectTourUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        val selectVersionUseCase get() = SelectVersionUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        /**
         * Uses the function style, unlike getAppSettingsUseCase above, which is a property. The
         * property's JVM getter is getGetAppSettingsUseCase, so Java callers see the same
         * get-prefixed shape for both styles.
         */
        fun getUpdateAppSettingsUseCase() = UpdateAppSettingsUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )

        /**
         * The final factory follows the same pattern: a new UpdateUserUseCase on each call, backed
         * by the repository for the stored context and package name. A new use case added to this
         * companion would also need onCreate to have run before its first access.
         */
        fun getUpdateUserUseCase() = UpdateUserUseCase(
            RepositoryImpl.getInstance(applicationContext, packageName)
        )
    }
}
