package ch.rentevel.broadcast.card;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Gives every injected BroadcastCardView its own presenter over its own model.
 */
@Module
public class BroadcastCardModule {

    @Provides
    BroadcastCardMvp.Presenter providesCardPresenter(Context context) {
        return new BroadcastCardPresenter(new BroadcastCardModel(context));
    }
}
