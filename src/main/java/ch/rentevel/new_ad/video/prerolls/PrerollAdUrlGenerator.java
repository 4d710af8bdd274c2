/*
 * Builds a preroll ad request URL by filling the placeholders of a template with the device type,
 * ad type, language, an empty referer, the current time in seconds and caller-supplied custom
 * parameters. generate calls getBaseUrl, generateAdTypeParameter and generateLanguageParameter,
 * which subclasses override to change the template and its path segments. The preroll number feeds
 * both path segments and the log line. It is 1 unless setPrerollNumber is called before generate.
 */
package ch.rentevel.new_ad.video.prerolls;

import ch.rentevel.logging.LogWrapper;
import ch.rentevel.util.DeviceUtil;

import java.util.Locale;

public class PrerollAdUrlGenerator {

    private static final String TAG = "PrerollAdUrlGenerator";
    private final String parameters;
    private int prerollNumber = 1;

    public PrerollAdUrlGenerator(String parameters) {
        this.parameters = parameters;
    }

    private static final String BASE_URL = "https://pubads.g.doubleclick.net/gampad/ads?sz=1024x576&iu=/8373/CH/Cinergy/CH_Rentevel.ch-new-{DEVICE_TYPE}-Internet-TV-Android_EX/{AD_TYPE}/{LANGUAGE}&ciu_szs=&impl=s&gdfp_req=1&env=vp&output=xml_vast3&unviewed_position_start=1&url={REFERER}&correlator={AD_TIME}&cust_params={ADDITIONAL_PARAMS}";
    private static final String TEST_1 = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/124319096/external/single_ad_samples&ciu_szs=300x250&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&cust_params=deployment%3Ddevsite%26sample_ct%3Dskippablelinear&correlator=";
    private static final String TEST_2 = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/124319096/external/single_ad_samples&ciu_szs=300x250&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&cust_params=deployment%3Ddevsite%26sample_ct%3Dlinear&correlator=";
    private static final String TEST_3 = "http://vast-test.example/vast_test_bunny_video.xml";

    public String generate() {
        String url = getBaseUrl();
        url = url.replace("{DEVICE_TYPE}", isTablet() ? "Tablet" : "Mobile");
        url = url.replace("{AD_TYPE}", generateAdTypeParameter());
        url = url.replace("{LANGUAGE}", generateLanguageParameter());
        url = url.replace("{REFERER}", "");
        // Dividing by 1000 turns milliseconds into seconds, e.g. 1234567890123 becomes 1234567890,
        // so requests made within the same second get the same correlator value.
        url = url.replace("{AD_TIME}", "" + (System.currentTimeMillis() / 1000L));
        // The parameters are inserted without any encoding; a null value becomes an empty string
        // through getParameters.
        url = url.replace("{ADDITIONAL_PARAMS}", getParameters());

        LogWrapper.d(TAG, "******************************************");
        LogWrapper.d(TAG, prerollNumber + ". preroll: " + url);
        LogWrapper.d(TAG, "******************************************");

        return url;
    }

    private String getParameters() {
        if (parameters == null) {
            return "";
        } else {
            return parameters;
        }
    }

    protected String generateAdTypeParameter() {
        // With the default preroll number this gives "ChannelSwitch1".
        return "ChannelSwitch" + prerollNumber;
    }

    protected String generateLanguageParameter() {
        // Example: locale "fr" with preroll 2 gives "FR_ChannelSwitch2", and "en" gives
        // "DE_ChannelSwitch2" through the fallback below.
        final String language = Locale.getDefault().getLanguage().toUpperCase();
        String lang = language.equals("EN") ? "DE" : language; // English falls back to German
        return lang + "_ChannelSwitch" + prerollNumber;
    }

    private boolean isTablet() {
        return DeviceUtil.isTabletDevice();
    }

    public void setPrerollNumber(int prerollNumber) {
        this.prerollNumber = prerollNumber;
    }

    protected String getBaseUrl() {
        return BASE_URL;
    }
}
