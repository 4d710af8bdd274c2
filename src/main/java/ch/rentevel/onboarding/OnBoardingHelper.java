/*
 * Builds the app's one-time onboarding prompts, each tied to a preference key so it appears only
 * until recorded as seen. The create methods target views by resource id and return an unshown
 * prompt, or null once the key is marked. The caller then shows that prompt and calls markAsSeen.
 * The show methods display the prompt and record the key themselves.
 */
package ch.rentevel.onboarding;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import ch.rentevel.R;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

public class OnBoardingHelper {
    /**
     * In dp; showDownloadsPrompt converts it to pixels, e.g. 240 px at density 2.
     */
    private static final int CONFIG_FOCAL_PADDING = 120;

    /**
     * Stored as booleans in the onboarding preferences. Changing a value makes that prompt appear
     * again for users who had already seen it.
     */
    public static final String PREF_KEY_HOME_BOTTOM_BAR = "ahome_bottom_bar";
    public static final String PREF_KEY_HOME_APP_BAR = "ahome_app_bar";
    public static final String PREF_KEY_RECORDINGS_DOWNLOAD = "arecordings_download";
    public static final String PREF_KEY_TV_GUIDE_MENU = "atvguilde_menu_epg";

    /**
     * Not marked as seen here; the caller records it with markAsSeen after showing.
     */
    public static MaterialTapTargetPrompt createBottomBarHomePrompt(Activity context) {
        PromptBuilder builder = new PromptBuilder(context)
                .setPreferenceKey(PREF_KEY_HOME_BOTTOM_BAR)
                .setPrimaryText(R.string.home_bottom_bar_onboarding_title)
                .setSecondaryText(R.string.home_bottom_bar_onboarding_text)
                .setAnimationInterpolator(new FastOutSlowInInterpolator())
                .setTarget(R.id.action_home);
        return builder.create();
    }

    public static MaterialTapTargetPrompt createAppBarUserIconPrompt(Activity context) {
        PromptBuilder builder = new PromptBuilder(context)
                .setPreferenceKey(PREF_KEY_HOME_APP_BAR)
                .setPrimaryText(R.string.home_app_bar_onboarding_title)
                .setSecondaryText(R.string.home_app_bar_onboarding_text)
                .setAnimationInterpolator(new FastOutSlowInInterpolator())
                .setIcon(R.drawable.menu_user_tv_normal)
                .setTarget(R.id.action_user_profile);
        return builder.create();
    }

    /**
     * Uses a rectangular focal around the given view and returns null when the key is already
     * marked seen.
     */
    public static MaterialTapTargetPrompt showDownloadsPrompt(Activity context, View target) {
        PromptBuilder builder = new PromptBuilder(context)
                .setPreferenceKey(PREF_KEY_RECORDINGS_DOWNLOAD)
                .setPrimaryText(R.string.pvr_downloads_onboarding_title)
                .setSecondaryText(R.string.pvr_downloads_onboarding_text)
                .setAnimationInterpolator(new FastOutSlowInInterpolator())
                .setPromptFocal(new RectanglePromptFocal())
                .setTarget(target)
                .setFocalPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CONFIG_FOCAL_PADDING, context.getResources().getDisplayMetrics()));
        return builder.show();
    }

    public static MaterialTapTargetPrompt showTvGuideMenuPrompt(Activity context, View target) {
        PromptBuilder builder = new PromptBuilder(context)
                .setPreferenceKey(PREF_KEY_TV_GUIDE_MENU)
                .setPrimaryText(R.string.tvguide_menu_onboarding_title)
                .setSecondaryText(R.string.tvguide_menu_onboarding_text)
                .setAnimationInterpolator(new FastOutSlowInInterpolator())
                .setTarget(target);
        return builder.show();
    }

    /**
     * A builder is created only to reach the onboarding preferences; the key is recorded without
     * showing anything.
     */
    public static void markAsSeen(Activity context, String key) {
        new PromptBuilder(context).markAsSeen(key);
    }
}
