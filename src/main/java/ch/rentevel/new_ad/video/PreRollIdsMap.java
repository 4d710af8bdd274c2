package ch.rentevel.new_ad.video;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad placement ids of the pre-rolls before regular streams, per device (mobile, tablet), language
 * and pre-roll level (0 = first pre-roll, 1 = second). A level without an id falls back to the one
 * below it (see AdUrlBuilder).
 *
 * <p>The real placement ids are not part of this source tree; the values below are placeholders in
 * the 8-digit shape of PreRollIdsMapForTrailers, one distinct id per slot, to be replaced by the
 * ids of the ad server account.
 */
public class PreRollIdsMap extends AdUrlBuilder.IdsMap {

    private final HashMap<Boolean, Map<String, Map<Integer, Integer>>> map = new HashMap<>();

    public PreRollIdsMap() {
        map.put(MOBILE, createEmptyLanguageMap());
        map.put(TABLET, createEmptyLanguageMap());

        add(map, MOBILE, LANG_DE, 0, 90000100);
        add(map, MOBILE, LANG_DE, 1, 90000101);
        add(map, MOBILE, LANG_FR, 0, 90000110);
        add(map, MOBILE, LANG_FR, 1, 90000111);
        add(map, MOBILE, LANG_IT, 0, 90000120);
        add(map, MOBILE, LANG_IT, 1, 90000121);
        add(map, MOBILE, LANG_EN, 0, 90000130);
        add(map, MOBILE, LANG_EN, 1, 90000131);

        add(map, TABLET, LANG_DE, 0, 90000200);
        add(map, TABLET, LANG_DE, 1, 90000201);
        add(map, TABLET, LANG_FR, 0, 90000210);
        add(map, TABLET, LANG_FR, 1, 90000211);
        add(map, TABLET, LANG_IT, 0, 90000220);
        add(map, TABLET, LANG_IT, 1, 90000221);
        add(map, TABLET, LANG_EN, 0, 90000230);
        add(map, TABLET, LANG_EN, 1, 90000231);
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<Boolean, Map<String, Map<Integer, Integer>>> getIdsMap() {
        return map;
    }
}
