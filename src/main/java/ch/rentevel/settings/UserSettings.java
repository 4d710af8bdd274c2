/*
 * Holds the user's account settings as Jackson maps them from JSON, with each boolean bound to the
 * snake_case key on its annotation; a key missing from the JSON leaves its field false.
 * SettingsPresenter reads the two package-private notification fields to set the recordings and
 * watchlist switches.
 */
package ch.rentevel.settings;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserSettings {
  @JsonProperty("record_new_notify_email")
  boolean recordNewNotifyEmail;

  @JsonProperty("watchlist_notify_email")
  boolean watchlistNotifyEmail;

  @JsonProperty("newsletter_tv_daily")
  public boolean newsletterTvDaily;

  @JsonProperty("newsletter_productinfo")
  public boolean newsletterProductInfo;

  @JsonProperty("community_records_share")
  public boolean communityRecordsShare;

  @JsonProperty("community_friendship_auto_accept")
  public boolean communityFriendshipAutoAccept;

  @JsonProperty("community_friendship_mail")
  public boolean communityFriendshipMail;

  @JsonProperty("fps50")
  public boolean fps50;

  @JsonProperty("staralert_notify_email")
  public boolean staralertNotifyEmail;
}
