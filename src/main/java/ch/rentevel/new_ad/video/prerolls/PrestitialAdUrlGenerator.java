/*
 * Builds a welcome-ad URL by reusing the preroll generator with fixed path segments and
 * user-specific custom parameters. The constructor reads the current user's gender and age once,
 * so later changes to that user don't reach URLs built by this instance.
 */
package ch.rentevel.new_ad.video.prerolls;

import ch.rentevel.login.UserContainer;

import java.util.Locale;

public class PrestitialAdUrlGenerator extends PrerollAdUrlGenerator {

    private static final String TAG = "PrerollAdUrlGenerator";


    private static final String BASE_URL = "https://pubads.g.doubleclick.net/gampad/ads?sz=1024x576&iu=/8373/CH/Cinergy/CH_Rentevel.ch-new-{DEVICE_TYPE}-Internet-TV-Android_EX/{AD_TYPE}/{LANGUAGE}&ciu_szs=&impl=s&gdfp_req=1&env=vp&output=xml_vast3&unviewed_position_start=1&url={REFERER}&correlator={AD_TIME}&cust_params={ADDITIONAL_PARAMS}";
    public static final String TEST_1 = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/124319096/external/single_ad_samples&ciu_szs=300x250&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&cust_params=deployment%3Ddevsite%26sample_ct%3Dskippablelinear&correlator=";
    public static final String TEST_2 = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/124319096/external/single_ad_samples&ciu_szs=300x250&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&cust_params=deployment%3Ddevsite%26sample_ct%3Dlinear&correlator=";

    public PrestitialAdUrlGenerator(UserContainer container) {
        // "&nofb=1" is not percent-encoded, so once it is put into cust_params it becomes a
        // separate query parameter rather than part of the custom parameter value.
        super("kvstation%3Dsrf1%26kvgenre%3Dinfo%26sex%3D" + container.getCurrentUser().getGender() + "%26age%3D" + container.getCurrentUser().getAge() + "&nofb=1");
    }

    @Override
    protected String generateLanguageParameter() {
        // Neither override uses the preroll number, so for this generator setPrerollNumber changes
        // only the log line written by generate.
        final String language = Locale.getDefault().getLanguage().toUpperCase();
        String lang = language.equals("EN") ? "DE" : language;
        return lang + "_WelcomeAd";
    }

    @Override
    protected String generateAdTypeParameter() {
        return "WelcomeAd";
    }

    @Override
    protected String getBaseUrl() {
        return BASE_URL;
    }
}
