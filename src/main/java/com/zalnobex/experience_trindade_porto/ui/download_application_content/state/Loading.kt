/*
 * Loading flag wrapper; built without arguments, it means loading is on.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content.state

data class Loading(val isLoading: Boolean = true)
