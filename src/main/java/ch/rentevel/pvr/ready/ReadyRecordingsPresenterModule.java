/*
 * Provides the ready-recordings presenter. Each call builds a new model around the recording
 * manager and a new GenresSqliteManager from the Retrofit instance and the context.
 */
package ch.rentevel.pvr.ready;

import android.content.Context;

import ch.rentevel.genres.GenresSqliteManager;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.BroadcastRecordingManager;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class ReadyRecordingsPresenterModule {

    @Provides
    ReadyRecordingsMvp.Presenter providesPresenter(
            Retrofit retrofit,
            Context context,
            BroadcastRecordingManager downloadsManager,
            UserContainer userContainer
    ) {

        return new ReadyRecordingsPresenter(
                new ReadyRecordingsModel(downloadsManager),
                new GenresSqliteManager(retrofit, context),
                userContainer
        );
    }
}
