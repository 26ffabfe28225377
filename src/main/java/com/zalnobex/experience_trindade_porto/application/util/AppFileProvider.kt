/*
 * A FileProvider subclass whose shareable paths come from the provider_paths XML resource.
 */
package com.zalnobex.experience_trindade_porto.application.util

import androidx.core.content.FileProvider
import com.zalnobex.experience_trindade_porto.R

class AppFileProvider: FileProvider(
    R.xml.provider_paths
) {
}
