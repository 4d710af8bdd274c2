package ch.rentevel.new_ad.video;

import android.content.Context;

import ch.rentevel.RentevelApplication;
import ch.rentevel.application.Settings;

import java.util.Locale;

/**
 * Each getter reads Settings again on every call, keyed by the device's current language, so a
 * locale change applies without a new instance.
 */
public class PreRollAdConfig implements VideoAdConfig {

	private final Settings settings;
	private String targetKey;

	private PreRollAdConfig(Settings settings) {
		this.settings = settings;
	}

	public PreRollAdConfig(String targetKey, Context context) {
		// The application context must be a RentevelApplication, or this cast throws.
		this(((RentevelApplication) context.getApplicationContext()).getApplicationPreferences());
		this.targetKey = targetKey;
	}

	/**
	 * How many times should new vast request be called after a failed one
	 */
	@Override
	public int numberOfRetriesIfFail() {
		return settings.getNumberOfVastRetries(Locale.getDefault().getLanguage());
	}

	/**
	 * The extra target key for this stream
	 */
	@Override
	public String getTargetKey() {
		return targetKey;
	}

	/**
	 * Skip time of the first pre-roll
	 */
	@Override
	public int getInitialSkipTime() {
		return settings.getFirstPreRollAdSkipTime(Locale.getDefault().getLanguage());
	}

	/**
	 * Number of pre-rolls to show
	 */
	@Override
	public int getNumberOfPreRolls() {
		return settings.getNumberOfPreRolls(Locale.getDefault().getLanguage());
	}
}
