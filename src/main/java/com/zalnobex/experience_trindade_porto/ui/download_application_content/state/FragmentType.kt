/*
 * Fragment kinds that can be presented: application content deletion only.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content.state

enum class FragmentType{
    DELETE_APPLICATION_CONTENT
}
