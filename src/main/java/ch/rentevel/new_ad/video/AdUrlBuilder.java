/*
 * Builds the video ad request URI from a base URL plus optional raw parameters, a random cache
 * buster, age, gender, an ad id and a placement id. The setters only store values and return the
 * builder for chaining; all the work happens in build. The placement id comes from an IdsMap
 * lookup keyed by device type, language and pre-roll level. When a level has no id, the lookup
 * falls back to lower levels.
 */
package ch.rentevel.new_ad.video;

import android.net.Uri;

import ch.rentevel.utilities.logging.LogWrapper;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

public class AdUrlBuilder {

	private static final String TAG = AdUrlBuilder.class.getSimpleName();
	/**
	 * Default base already fixes skippable playback at 1920x1080; baseUrl replaces the whole
	 * string, including those settings.
	 */
	private String base = "https://secure.adnxs.com/ptv?vskippable=1&vplaybackmethod=1&vwidth=1920&vheight=1080&vcontext=1&vv=3";
	private String gender;
	private String language;
	private int age;
	private boolean isTablet = false;
	private int preRollNumber = 0;
	private String parameters;
	private IdsMap idsMap;
	private String adId;

	public AdUrlBuilder age(int age) {
		this.age = age;
		return this;
	}

	public AdUrlBuilder ids(IdsMap idsMap) {
		this.idsMap = idsMap;
		return this;
	}

	public AdUrlBuilder baseUrl(String baseUrl) {
		this.base = baseUrl;
		return this;
	}

	public AdUrlBuilder parameters(String parameters) {
		this.parameters = parameters;
		return this;
	}

	public AdUrlBuilder gender(String gender) {
		this.gender = gender;
		return this;
	}

	public AdUrlBuilder preRollNumber(int preRollNumber) {
		this.preRollNumber = preRollNumber;
		return this;
	}

	public AdUrlBuilder language(String language) {
		this.language = language;
		return this;
	}

	public AdUrlBuilder adAdvertisementId(String adAdvertisementId)
	{
		this.adId = adAdvertisementId;
		return this;
	}

	public AdUrlBuilder device(boolean isTablet) {
		this.isTablet = isTablet;
		return this;
	}

	/**
	 * Raw parameters go in before the appended query parameters, so they sit directly after the
	 * base query. language and ids must be set first, or getId throws.
	 */
	public Uri build() {
		Uri.Builder uriBuilder = Uri.parse(base).buildUpon();
		addAdditionalParameters(uriBuilder);
		uriBuilder
				.appendQueryParameter("cb", getCacheBuster())
				.appendQueryParameter("age", Integer.toString(age))
				.appendQueryParameter("gender", gender)
				.appendQueryParameter("id", Integer.toString(getId(preRollNumber)))
				.appendQueryParameter("adid", adId);

		LogWrapper.i(TAG, " Advertisement Id: " + adId);

		LogWrapper.d(TAG, " AdTagUrlBuilder.language = " + language);

		return uriBuilder.build();
	}

	/**
	 * The parameters string is concatenated to the existing query with no separator, so it has to
	 * carry its own leading '&'.
	 */
	private void addAdditionalParameters(Uri.Builder uriBuilder) {
		if (parameters == null) {
			return;
		}
		String query = uriBuilder.build().getQuery() + parameters;
		uriBuilder.encodedQuery(query);
	}

	/**
	 * A negative level or unset language throws InvalidParameterException. Trailer maps ignore the
	 * level; other maps look it up per level.
	 */
	private int getId(int number) {
		if (number < 0) {
			throw new InvalidParameterException();
		}
		if (language == null) {
			throw new InvalidParameterException();
		}
		int id;
		if (idsMap instanceof PreRollIdsMapForTrailers) {
			id = idsMap.get(((PreRollIdsMapForTrailers) idsMap).getIdsMap(), isTablet, language);
		} else if (idsMap instanceof PreInitialConfig) {
			id = idsMap.get(((PreInitialConfig) idsMap).getIdsMap(), isTablet, language, number);
		} else {
			id = idsMap.get(((PreRollIdsMap) idsMap).getIdsMap(), isTablet, language, number);
		}
		// A zero id means no entry, so the lookup retries one level lower. For example, level 2
		// empty and level 1 holding 123 gives 123. If every level down to 0 is empty, the call
		// reaches -1 and throws.
		if (id == 0) {
			return getId(number - 1);
		} else {
			return id;
		}
	}

	/**
	 * Returns a random number for the cache buster.
	 */
	private String getCacheBuster() {
		// For example, a random value of 0.42 gives "4200000.0".
		return String.valueOf(Math.random() * 1E07);
	}

	/**
	 * Stores ids as device (false is mobile, true is tablet), then language code, then level, then
	 * id. An absent entry reads as 0.
	 */
	public static class IdsMap {

		protected static final boolean MOBILE = false;
		protected static final boolean TABLET = true;

		public static final String LANG_EN = "en";
		public static final String LANG_FR = "fr";
		public static final String LANG_DE = "de";
		public static final String LANG_IT = "it";

		private Map<Boolean, Map<String, Map<Integer, Integer>>> map = new HashMap<>();

		public IdsMap() {
			map.put(MOBILE, createEmptyLanguageMap());
			map.put(TABLET, createEmptyLanguageMap());
		}

		Map<String, Map<Integer, Integer>> createEmptyLanguageMap() {
			HashMap<String, Map<Integer, Integer>> map = new HashMap<>();
			map.put(LANG_EN, new HashMap<>());
			map.put(LANG_FR, new HashMap<>());
			map.put(LANG_DE, new HashMap<>());
			map.put(LANG_IT, new HashMap<>());
			return map;
		}

		protected HashMap<String, Integer> createSimpleEmptyLanguageMap() {
			HashMap<String, Integer> map = new HashMap<>();
			map.put(LANG_EN, 0);
			map.put(LANG_FR, 0);
			map.put(LANG_DE, 0);
			map.put(LANG_IT, 0);
			return map;
		}

		/**
		 * The device and language entries must already exist, as createEmptyLanguageMap provides;
		 * otherwise the nested get returns null.
		 */
		protected void add(HashMap<Boolean, Map<String, Map<Integer, Integer>>> hashMap, boolean tablet, String language, int level, int id) {
			hashMap.get(tablet).get(language).put(level, id);
		}

		protected void add(HashMap<Boolean, HashMap<String, Integer>> hashMap, boolean tablet, String language, int id) {
			hashMap.get(tablet).put(language, id);
		}

		/**
		 * The language is lower-cased before lookup, so "DE" matches "de"; a missing language or
		 * level returns 0.
		 */
		public int get(HashMap<Boolean, Map<String, Map<Integer, Integer>>> hashMap, boolean tablet, String language, int level) {
			Map<Integer, Integer> languageMap = hashMap.get(tablet).get(language.toLowerCase());
			if (languageMap != null) {
				Integer integer = languageMap.get(level);
				if (integer != null) {
					return integer;
				}
			}
			return 0;
		}

		public int get(HashMap<Boolean, HashMap<String, Integer>> hashMap, boolean tablet, String language) {
			Integer integer = hashMap.get(tablet).get(language.toLowerCase());
			if (integer != null) {
				return integer;
			}
			return 0;
		}
	}
}
