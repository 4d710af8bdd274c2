/*
 * Supplies the detail screen's data and builds its action buttons. setBundle reads the view config
 * and broadcast from the fragment arguments. It takes either the broadcast passed in or a fetch by
 * id from downloads, recordings or the catalogue, attaches the argument's provider as the
 * community, and pushes the result on the main thread into a PublishSubject. getBroadcastStream
 * exposes that subject after station and genre hydration on the io scheduler; because the subject
 * does not replay, a broadcast emitted before anyone subscribes is lost. The create methods build
 * each button kind and inject it from the component.
 */
package ch.rentevel.broadcasts.details.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import ch.rentevel.app_indexing.AppIndexingManager;
import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.details.DetailsComponent;
import ch.rentevel.broadcasts.details.DetailsViewConfig;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.cpvr.Community;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.AdBannerConfig;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.pvr.RecordButton;
import ch.rentevel.pvr.downloads.DownloadButton;
import ch.rentevel.pvr.downloads.DownloadsFacade;
import ch.rentevel.stations.RxHydrateWithStationsMap;
import ch.rentevel.trailers.TrailerButton;
import ch.rentevel.tvguide.PlayButton;
import ch.rentevel.utilities.logging.LogWrapper;
import ch.rentevel.watchlist.WatchlistButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

public class BroadcastDetailsFragmentModel implements BroadcastDetailsFragmentMvp.Model {

	private static final String TAG = "BroadcastDetailsModel";

    /**
     * Outlives each load: every setBundle call feeds this same subject, so one subscription from
     * getBroadcastStream sees each reload until an error terminates the subject.
     */
    private PublishSubject<Broadcast> broadcastStream;

	@Inject UserContainer userContainer;
	@Inject AdBannerConfig adBannerConfig;
    @Inject InternalTracker internalTracker;
    @Inject BroadcastRepository broadcastRepository;
    @Inject ProviderRepository providerRepository;
    @Inject AppIndexingManager appIndexingManager;
    @Inject DownloadsFacade downloadsFacade;
    @Inject Context context;

    private Broadcast broadcast;
    private DetailsViewConfig viewConfig;
    private DetailsComponent component;
    /**
     * Set once the first error has been forwarded; later errors are dropped, because the subject
     * is already terminated by the first.
     */
    private boolean errorHasOccured = false;
    private Disposable broadcastSubscription;


    public BroadcastDetailsFragmentModel(@NonNull DetailsComponent component) {
        this.broadcastStream = PublishSubject.create();
        this.component = component;
    }


	@Override
	public void setBundle(Bundle args) {
	    this.viewConfig = args.getParcelable(BroadcastDetailsFragment.KEY_VIEW_CONFIG);
        this.broadcast = args.getParcelable(BroadcastDetailsFragment.KEY_OLD_BROADCAST);

	    // The config is read only from the arguments, so one set earlier through setViewConfig is
	    // overwritten by the read above and does not satisfy this check. fetchBroadcast needs the
	    // config to choose its source.
	    if(viewConfig == null) {
	        throw new RuntimeException("ViewConfig need to be set before setBundle call");
        }

	    Observable<Broadcast> broadcastChain;

		// A passed-in broadcast counts as complete only when it has a description. For example, a
		// broadcast with a null description is reloaded by the id in the arguments.
		if(this.broadcast != null && broadcast.getDescription() != null) {
		    broadcastChain = Observable.just(this.broadcast);
        } else {
            broadcastChain = fetchBroadcast(extractBroadcastId(args));
        }

		// Disposing the earlier load keeps a slower previous fetch from emitting after the new
		// one.
		if(broadcastSubscription != null) {
		    broadcastSubscription.dispose();
        }

		broadcastSubscription = broadcastChain
                .map(modelBroadcast -> {
                    // The provider is read from the arguments for each broadcast that passes. When
                    // one is present, the broadcast's community is replaced by one built from only
                    // that provider; otherwise the broadcast goes through unchanged.
                    Provider provider = getProviderFromBundle(args);

                    if(provider != null) {
                         return modelBroadcast.toBuilder()
                                .setCommunity(
                                Community.builder()
                                        .setProvider(provider)
                                        .build()
                                ).build();

                    } else {
                        return modelBroadcast;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Broadcast>() {
                    @Override
                    public void onNext(Broadcast modelBroadcast) {
                        broadcastStream.onNext(modelBroadcast);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(errorHasOccured) {
                            return;
                        }

                        broadcastStream.onError(e);
                        errorHasOccured = true;
                    }

                    @Override
                    public void onComplete() {}
                });
	}


    private Provider getProviderFromBundle(Bundle bundle) {
        return  bundle.getParcelable(BroadcastDetailsFragment.KEY_PROVIDER);
    }


    private long extractBroadcastId(Bundle args) {
        // A missing or non-positive id gives 0, and fetchBroadcast receives that 0 as it is.
        long broadcastId = args.getLong(BroadcastDetailsFragment.KEY_BROADCAST_ID, 0);

        if(broadcastId > 0) {
            return broadcastId;
        }
        return 0;
    }

    /**
     * Being protected, this chain can be overridden. concatMap hydrates one broadcast at a time,
     * with stations before genres, and subscribeOn moves the subscription onto the io scheduler.
     */
    protected Observable<Broadcast> decorate(Observable<Broadcast> broadcastObservable) {
        return broadcastObservable
                .subscribeOn(Schedulers.io())
                .concatMap(new RxHydrateWithStationsMap(context))
                .concatMap(new RxHydrateWithGenresMap(context));
    }


    @Override
    public Observable<Broadcast> getBroadcastStream() {
        // Each call wraps the same subject in a new chain, so every subscriber runs its own
        // hydration of each emitted broadcast.
        return decorate(broadcastStream);
    }


    @Override
    public boolean isTrailerAvailable(Broadcast broadcast) {
        // False for a null or empty trailer list, true for one or more trailers.
        return broadcast.getTrailers() != null && broadcast.getTrailers().size() > 0;
    }


    @Override
    public Button createRecordButton(FragmentActivity activity) {
        // Each create method returns a new button injected from the component given to the
        // constructor or to setComponent.
        RecordButton recordButton = new RecordButton(activity);
        component.inject(recordButton);
        return recordButton;
    }

    @Override
    public Button createPlayButton(FragmentActivity activity) {
        PlayButton playButton = new PlayButton(activity);
        component.inject(playButton);
        return playButton;
    }

    @Override
    public Button createWatchlistButton(FragmentActivity activity) {
        WatchlistButton watchlistButton = new WatchlistButton(activity);
        component.inject(watchlistButton);
        return watchlistButton;
    }

    @Override
    public Button createTrailerButton(FragmentActivity activity) {
        TrailerButton trailerButton = new TrailerButton(activity);
        component.inject(trailerButton);
        return trailerButton;
    }

    @Override
    public Button createCommunityButton(FragmentActivity activity) {
        ch.rentevel.cpvr.PlayButton playButton = new ch.rentevel.cpvr.PlayButton(activity);
        component.inject(playButton);
        return playButton;
    }

    @Override
    public AdBannerConfig getAdBannerConfig() {
        return adBannerConfig;
    }


    @Override
    public InternalTracker getInternalTracker() {
        return internalTracker;
    }


    @Override
    public void indexBroadcast(Broadcast broadcast) {
        appIndexingManager.notifyThatUserOpenedThisBroadcast(broadcast);
    }


    @Override
    public boolean isPayingUser() {
        return getUser().isPayingUser();
    }

    @Override
    public void setViewConfig(DetailsViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }


    @Override
    public void setComponent(DetailsComponent component) {
        this.component = component;
    }


    @Override
    public Observable<Provider> onProviderChange() {
        return providerRepository.onProviderChange();
    }


    private User getUser() {
        return userContainer.getCurrentUser();
    }


    /**
     * Offline mode wins over recording, so a config with both set loads from downloads. Recording
     * and catalogue fetches both pass the current user.
     */
    private Observable<Broadcast> fetchBroadcast(long broadcastId) {
	    if(viewConfig.isOfflineMode()) {
	        return downloadsFacade.fetchDownloadedBroadcast(broadcastId).toObservable();
        } else if (viewConfig.isRecording()){
            return broadcastRepository.fetchSingleRecording(broadcastId, getUser()).toObservable();
        } else {
            return broadcastRepository.fetchSingle(broadcastId, getUser()).toObservable();
        }
    }

    @Override
    public Button createDownloadButton(FragmentActivity activity) {
        DownloadButton downloadButton = new DownloadButton(activity);
        component.inject(downloadButton);
        // Download buttons here allow deleting and ask for confirmation before it.
        downloadButton.setDeleteNeedsConfirmation(true);
        downloadButton.setAllowDeleting(true);
        // Each click sets RESULT_DATA_CHANGED with an intent for the clicked broadcast as the
        // activity result, which the caller receives only when the activity finishes.
        downloadButton.addOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(Broadcast broadcast, View v) {
                LogWrapper.d(TAG, "download.clicked()");
                if (activity != null) {
                    activity.setResult(BroadcastDetailsActivity.RESULT_DATA_CHANGED, BroadcastDetailsActivity.createIntent(broadcast));
                }
            }
        });

        return downloadButton;
    }
}
