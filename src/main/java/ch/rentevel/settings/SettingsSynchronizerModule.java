/*
 * Dagger module that builds a SettingsSynchronizer from the graph's Context and LanguageManager;
 * with no scope annotation, every request builds a new one.
 */
package ch.rentevel.settings;

import android.content.Context;

import ch.rentevel.common.LanguageManager;

import dagger.Provides;

@dagger.Module
public class SettingsSynchronizerModule {

  @Provides
  SettingsSynchronizer providesSynchronizer(Context context, LanguageManager languageManager) {
    return new SettingsSynchronizer(context, languageManager);
  }
}
