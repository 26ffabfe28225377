/*
 * Supplies the current Date and turns a Date into a String.
 */
package com.zalnobex.domain.device

import java.util.Date

interface DateManager {

    fun getCurrentDate(): Date
    fun convertDateToString(date: Date): String
}
