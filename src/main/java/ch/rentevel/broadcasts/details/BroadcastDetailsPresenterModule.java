/*
 * Dagger module that supplies the details presenter. Each call builds a new BroadcastDetailModel
 * from the five injected dependencies and wraps it in a new BroadcastDetailsPresenter, so every
 * presenter gets its own model and no state is kept between calls.
 */
package ch.rentevel.broadcasts.details;

import ch.rentevel.broadcasts.BroadcastsManager;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.genres.GenresDaoI;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.pvr.downloads.DownloadedBroadcastDao;

import dagger.Provides;

@dagger.Module
public class BroadcastDetailsPresenterModule {

    @Provides
    BroadcastDetailsMvp.Presenter<BroadcastDetailsMvp.View, BroadcastDetailsMvp.Model> providesPresenter(LanguageManager languageManager,
                                                                                                         BroadcastRecordingManager recordingManager,
                                                                                                         BroadcastsManager broadcastsManager,
                                                                                                         DownloadedBroadcastDao downloadedBroadcastDao,
                                                                                                         GenresDaoI genresDao) {

        // The model is built here rather than injected, so the constructor argument is the
        // presenter's only link to it.
        BroadcastDetailModel model = new BroadcastDetailModel(languageManager, recordingManager, broadcastsManager, downloadedBroadcastDao, genresDao);
        return new BroadcastDetailsPresenter(model);
    }
}
