/*
 * Builds the seven push topics in a fixed order, each pairing a translated label with a topic name
 * tied to the selected language.
 */
package ch.rentevel.settings;

import ch.rentevel.R;
import ch.rentevel.common.LanguageManager;

import java.util.ArrayList;
import java.util.List;

public class PushTopicsRepository {

  private LanguageManager languageManager;

  public PushTopicsRepository(LanguageManager languageManager) {
    this.languageManager = languageManager;
  }

  public List<SettingsModel.Topic> getAllPushTopics() {
    ArrayList<SettingsModel.Topic> topics = new ArrayList<>();
    topics.add(createTopic(R.string.firebase_topic_football, "_football"));
    topics.add(createTopic(R.string.firebase_topic_tennis, "_tennis"));
    topics.add(createTopic(R.string.firebase_topic_sport_events, "_sports-events"));
    topics.add(createTopic(R.string.firebase_topic_tv_recommendations, "_tv-recommendations"));
    topics.add(createTopic(R.string.firebase_topic_promotions, "_promotions"));
    topics.add(createTopic(R.string.firebase_topic_product_info, "_product-info"));
    topics.add(createTopic(R.string.firebase_topic_general_information, "_general-information"));
    return topics;
  }

  private SettingsModel.Topic createTopic(int id, String iso) {
    // The name is the selected ISO code, upper-cased in the default locale, plus the suffix, so
    // code "de" turns the football topic into "DE_football". Both values are read at call time, so
    // a call made after a language change gives new values.
    return new SettingsModel.Topic(
        languageManager.getPhraseBasedOnSelectedLanguage(id), languageManager.getSelectedLanguageIsoCode().toUpperCase() + iso);
  }
}
