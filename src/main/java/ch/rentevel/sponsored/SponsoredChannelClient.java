/*
 * Loads sponsored channels and per-video programme info through RetrofitApi. fetchAll asks the
 * list endpoint only for channel ids, then fetches each channel again in full through fetchChannel
 * and maps it to a Channel. fetchVideo chooses the anonymous or the session-bearing stream
 * endpoint from the user held at call time and returns only the programme part of the answer.
 */
package ch.rentevel.sponsored;

import ch.rentevel.login.UserContainer;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import retrofit2.Retrofit;

public class SponsoredChannelClient {

    private final RetrofitApi api;
    private final UserContainer userContainer;

    public SponsoredChannelClient(Retrofit retrofit, UserContainer userContainer) {
        api = retrofit.create(RetrofitApi.class);
        this.userContainer = userContainer;
    }

    public Observable<List<Channel>> fetchAll(String language) {
        // The list is first collected whole, then each id is fetched with concatMap, so requests
        // run one after another and results keep the list order. Any failed single-channel request
        // errors the whole result, and an empty list yields an empty result list.
        return api.fetchAll(language)
                .flatMap(channelListResponse -> Observable.fromIterable(channelListResponse.getList()))
                .toList()
                .toObservable()
                .flatMapIterable(x -> x)
                .concatMap(channelResponse -> fetchChannel(channelResponse.getId()))
                .toList()
                .toObservable();
    }

    public Observable<Channel> fetchChannel(int id) {
        return api.fetchSingle(id).map(new RxToChannelEntityMap());
    }

    public Observable<RetrofitApi.Epg> fetchVideo(long videoId) {
        // The current user is read on each call, so a login or logout between calls changes which
        // endpoint is used.
        if (userContainer.getCurrentUser().isAnonymous()) {
            return api.fetchVideo(videoId).map(x -> x.getVideo().getEpg());
        }

        return api.fetchVideo(getUserSessionId(), getUserId(), videoId).map(x -> x.getVideo().getEpg());
    }

    private int getUserId() {
        return userContainer.getCurrentUser().id();
    }

    private String getUserSessionId() {
        return userContainer.getCurrentUser().sessionId();
    }

    /**
     * Unwraps the single-channel envelope and converts it through ChannelResponse.toChannel.
     */
    private static class RxToChannelEntityMap implements Function<RetrofitApi.SingleChannelResponse, Channel> {

        @Override
        public Channel apply(RetrofitApi.SingleChannelResponse channelListResponse) {
            return channelListResponse.getChannel().toChannel();
        }
    }
}
