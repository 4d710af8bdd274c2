package ch.rentevel.new_ad.video;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad placement ids of the welcome ad shown when the app starts, per device (mobile, tablet) and
 * language. There is one welcome ad, so only level 0 is filled.
 *
 * <p>The real placement ids are not part of this source tree; the values below are placeholders in
 * the 8-digit shape of PreRollIdsMapForTrailers, one distinct id per slot, to be replaced by the
 * ids of the ad server account.
 */
public class PreInitialConfig extends AdUrlBuilder.IdsMap {

    private final HashMap<Boolean, Map<String, Map<Integer, Integer>>> map = new HashMap<>();

    public PreInitialConfig() {
        map.put(MOBILE, createEmptyLanguageMap());
        map.put(TABLET, createEmptyLanguageMap());

        add(map, MOBILE, LANG_DE, 0, 90000300);
        add(map, MOBILE, LANG_FR, 0, 90000310);
        add(map, MOBILE, LANG_IT, 0, 90000320);
        add(map, MOBILE, LANG_EN, 0, 90000330);

        add(map, TABLET, LANG_DE, 0, 90000400);
        add(map, TABLET, LANG_FR, 0, 90000410);
        add(map, TABLET, LANG_IT, 0, 90000420);
        add(map, TABLET, LANG_EN, 0, 90000430);
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<Boolean, Map<String, Map<Integer, Integer>>> getIdsMap() {
        return map;
    }
}
