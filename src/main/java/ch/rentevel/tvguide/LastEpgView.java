/*
 * Lists the four guide views, each with a numeric index for lookup and a string returned by
 * toString.
 */
package ch.rentevel.tvguide;

public enum LastEpgView {
	EPG(0, "epg"), TIME(1, "time"), GENRE(2, "genre"), STATION(3, "station");

	private int index;
	private String jsonValue;

	LastEpgView(int index, String jsonValue) {
		this.index = index;
		this.jsonValue = jsonValue;
	}

	/**
	 * Returns the constant whose index matches. Any other index, for example 4, throws
	 * IllegalArgumentException.
	 */
	public static LastEpgView getLanguage(int index) {
		for (LastEpgView lang : LastEpgView.values()) {
			if (lang.index == index) {
				return lang;
			}
		}
		throw new IllegalArgumentException("Search language not found!");
	}

	@Override
	public String toString() {
      return jsonValue;
  }
}
