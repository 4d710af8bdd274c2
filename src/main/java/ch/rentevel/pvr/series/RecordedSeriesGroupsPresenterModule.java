/*
 * Builds the series-group presenter around a new model made from the injected Retrofit instance,
 * context and user container. Each provision therefore gets its own model and cache.
 */
package ch.rentevel.pvr.series;

import android.content.Context;

import ch.rentevel.login.UserContainer;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class RecordedSeriesGroupsPresenterModule {


    @Provides
    RecordedSeriesGroupMvp.Presenter providesPresenter(
            Retrofit retrofit, Context context, UserContainer userContainer) {
        return new RecordedSeriesGroupsPresenter(new RecordedSeriesGroupModel(retrofit, context, userContainer));
    }
}
