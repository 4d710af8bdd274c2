/*
 * Holds compile-time constants shared by the utilities: the preferences key, the database name, a
 * seed asset path, date patterns and the timestamp pattern.
 */
package ch.rentevel.utilities

object AppConstants {

    const val NULL_INDEX = -1L
    const val PREFERENCES_KEY = "application_settings"
    const val SEED_DATABASE_STATIONS = "seed/stations.json"
    const val DB_NAME = "tvapp.db"

    const val DATE_FORMAT_PATTERN_DD_MM_YYYY = "dd.MM.yyyy"
    const val DATE_FORMAT_PATTERN_YYYY_MM_DD = "yyyy-MM-dd"

    /**
     * CommonUtils.timestamp formats the current time with this pattern.
     */
    const val TIMESTAMP_FORMAT = "yyyyMMdd_HHmmss"

    const val SUPPORT_CENTER_URL = "http://support.tvapp.example/"
}
