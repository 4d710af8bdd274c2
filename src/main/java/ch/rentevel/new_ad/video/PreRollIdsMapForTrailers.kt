/*
 * Fills a two-level lookup, first by a boolean flag and then by language code, with numeric ad ids
 * for trailer pre-rolls.
 */
package ch.rentevel.new_ad.video

import java.util.HashMap

/**
 * Trailer ad ids per language, keyed by the roll flag (false, true).
 */
class PreRollIdsMapForTrailers : AdUrlBuilder.IdsMap() {

    private val map = HashMap<Boolean, HashMap<String, Int>>()

    init {

        // Both flag keys get a map before the add calls below.
        map[false] = createSimpleEmptyLanguageMap()
        map[true] = createSimpleEmptyLanguageMap()
        add(map, false, "de", 17918194)
        add(map, false, "fr", 17918217)
        add(map, false, "it", 17918222)
        add(map, false, "en", 17918210)

        add(map, true, "de", 17918267)
        add(map, true, "fr", 17918270)
        add(map, true, "it", 17918272)
        add(map, true, "en", 17918269)
    }

    /**
     * Returns the same instance rather than a copy, so a caller that changes it changes every
     * later lookup.
     */
    fun getIdsMap(): HashMap<Boolean, HashMap<String, Int>> {
        return map
    }
}
