/*
 * Converts languages between the data-source and domain models. Both directions copy the id,
 * position, code, title, both icons and the enabled flag unchanged, so the functions are exact
 * inverses.
 */
package com.zalnobex.experience_trindade_porto.data.mapper

import com.zalnobex.domain.model.Language
import com.zalnobex.data_source.model.Language as DsLanguage

fun DsLanguage.asDomainModel(): Language {
    return Language(
        id = this.id,
        position = this.position,
        code = this.code,
        title = this.title,
        mainIcon = this.mainIcon,
        secondaryIcon = this.secondaryIcon,
        enabled = this.enabled,
    )
}

fun Language.asDataModel(): DsLanguage {
    return DsLanguage(
        id = this.id,
        position = this.position,
        code = this.code,
        title = this.title,
        mainIcon = this.mainIcon,
        secondaryIcon = this.secondaryIcon,
        enabled = this.enabled,
    )
}
