/*
 * Reads the clock in GMT and formats or parses timestamp strings, building a new SimpleDateFormat
 * on each call; the two convert functions use the default zone instead.
 */
package com.zalnobex.domain.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class DateHelper {
    companion object {
        val currentDayOfWeek: Int
            get() {
                // Uses Calendar numbering, where Sunday is 1 and Saturday is 7, taken in GMT.
                return Calendar.getInstance(TimeZone.getTimeZone("GMT+0:00")).get(Calendar.DAY_OF_WEEK)
            }

        val currentDate: String
            get() {
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0:00"))
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+0:00")
                return simpleDateFormat.format(calendar.time)
            }

        val currentDate2: String
            get() {
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0:00"))
                // Like currentDate but with a literal T separator, the form the parse functions
                // expect.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+0:00")
                return simpleDateFormat.format(calendar.time)
            }

        fun getCurrentDateAddingTime(time: Int): String {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0:00"))
            // Negative minutes move backwards; at 23:30 GMT, adding 90 gives 01:00 of the next
            // day.
            calendar.add(Calendar.MINUTE, time)
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+0:00")
            return simpleDateFormat.format(calendar.time)
        }

        fun convertDateWithTimeToDate(stringDate: String): String {
            // Parse and format share the default zone, so the date is kept as written; input that
            // does not match makes parse throw.
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(stringDate)
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            return simpleDateFormat.format(date!!)
        }

        fun convertDateWithTimeToTime(stringDate: String): String {
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(stringDate)
            val simpleDateFormat = SimpleDateFormat("HH:mm")
            // An input ending in T14:05:00 gives 14:05.
            return simpleDateFormat.format(date!!)
        }

        fun isCurrentDate(date: String): Boolean {
            val currentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+0:00")).time
            // Matches today's GMT date as yyyy-MM-dd text, so the argument must use that exact
            // form.
            val currentDateString = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("GMT+0:00") }.format(currentDate)
            return currentDateString == date
        }

        fun isCurrentDateGreaterThanDate(stringDate: String): Boolean {
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT+0:00") }.parse(stringDate)
            val currentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+0:00")).time
            // Equal times also yield true, and the input is read as GMT.
            return currentDate >= date
        }
    }
}
