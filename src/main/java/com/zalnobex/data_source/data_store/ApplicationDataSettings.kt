package com.zalnobex.data_source.data_store

import com.zalnobex.data_source.data_store.model.AppSettings

/**
 * The app's settings store: one AppSettings, written and read as a whole.
 */
interface ApplicationDataSettings {

    suspend fun setAppSettings(appSettings: AppSettings)

    suspend fun getAppSettings(): AppSettings
}
