/*
 * Adds a watchlist toggle to broadcast rows. Each row gets its own presenter, which uses a per-row
 * flag to decide whether a press adds or removes the broadcast through WatchlistClient, and swaps
 * the icon between the regular and the remove drawable. A user without an identity is sent to the
 * login screen with a toast, and no request is made. The injected watchlistClient and
 * userContainer must be filled before createPresenter runs, because the presenter reads
 * userContainer in its constructor.
 */
package ch.rentevel.watchlist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.AbstractButton;
import ch.rentevel.broadcasts.list.button.AbstractButtonPresenter;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.common.rx.RxShowToastAction;
import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.login.UserContainer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

/***
 * A specific button to treat watchlisting of broadcasts
 */
public class WatchlistButton extends AbstractButton {

	/**
	 * Shared by every presenter this button creates.
	 */
	private int deleteIconId = R.drawable.watchlist_a;
	private Activity activity;
	@Inject
	protected WatchlistClient watchlistClient;
	@Inject
	protected UserContainer userContainer;

	/**
	 * Constructor for WatchlistButton
	 *
	 * @param activity used to start activities and show toasts
	 */
	public WatchlistButton(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Overrides the icon shown while the broadcast is on the watchlist
	 *
	 * @param deleteIconId drawable of new icon
	 */
	void setDeleteIcon(int deleteIconId) {
		this.deleteIconId = deleteIconId;
	}

	/**
	 * Creates and returns the inner ButtonPresenter
	 * @param broadcast the broadcast holding this button
	 */
	@Override
	public ButtonPresenter createPresenter(Broadcast broadcast) {
		return new WatchlistButtonPresenterPresenter(broadcast, actionListeners);
	}

	private class WatchlistButtonPresenterPresenter extends AbstractButtonPresenter {

		/**
		 * Kept per presenter, so every row follows its own broadcast.
		 */
		private boolean isWatchlisted = false;
		/**
		 * True until setState has run once. The first run takes the state from the broadcast;
		 * every later run just flips it.
		 */
		private boolean isFirstLoad = true;

		WatchlistButtonPresenterPresenter(Broadcast broadcast, List<Button.OnActionListener> actionListeners) {
			super(broadcast, actionListeners, activity);
			errorHandler.setHandlersMap(getErrorHandlersMap(userContainer, activity));
		}

		@Override
		public Observable<Boolean> call(Broadcast broadcast) {
			if (!userContainer.hasIdentity()) {
				redirect(LoginRegisterActivity.class);
				showToast(R.string.please_login_for_feature);
				// Emits nothing, so no request is sent and no success toast is shown.
				return Observable.empty();
			} else if (isWatchlisted) {
				// Results are moved to the main thread before the toast steps run, because the
				// request itself runs on the IO scheduler set in WatchlistClient.
				return watchlistClient
						.unWatchlist(broadcast)
						.observeOn(AndroidSchedulers.mainThread())
						.doOnNext(toastOnSuccess(R.string.watchlist_toast_successfully_removed))
						.doOnError(new RxShowToastAction<Throwable>(R.string.general_error_happened, activity));
			} else {
				return watchlistClient
						.watchlist(broadcast)
						.observeOn(AndroidSchedulers.mainThread())
						.doOnNext(toastOnSuccess(R.string.watchlist_toast_successfully_added))
						.doOnError(new RxShowToastAction<Throwable>(R.string.general_error_happened, activity));
			}
		}

		/**
		 * Wraps the toast so that it shows only for a TRUE result; false or null results pass
		 * through silently.
		 */
		private Consumer<Boolean> toastOnSuccess(int messageId) {
			final RxShowToastAction<Boolean> toast = new RxShowToastAction<Boolean>(messageId, activity);
			return new Consumer<Boolean>() {
				@Override
				public void accept(Boolean success) throws Exception {
					if (Boolean.TRUE.equals(success)) {
						toast.accept(success);
					}
				}
			};
		}

		private void redirect(Class c) {
			// starts the target activity in a new task
			final Intent i = new Intent(activity, c);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(i);
		}

		private void showToast(int messageId) {
			Toast.makeText(activity, activity.getString(messageId), Toast.LENGTH_LONG).show();
		}

		@Override
		protected int getIcon() {
			// Night mode picks the dark drawable; setWatchedListedIcon makes the same choice for
			// the not-watchlisted state.
			return RentevelApplication.isNightModeOn ? R.drawable.watchlist_dark : R.drawable.watchlist;
		}

		private void setWatchedListedIcon() {
			if (RentevelApplication.isNightModeOn) {
				view.setImageResource(R.drawable.watchlist_dark);
			} else {
				view.setImageResource(R.drawable.watchlist);
			}
		}

		@Override
		protected void setState(Broadcast broadcast) {
			if (view == null) {
				return;
			}
			view.setState(0);
			view.setVisibility(View.VISIBLE);
			// Example: a broadcast already on the watchlist gets isWatchlisted true and the delete
			// icon on the first call. The next call sets the flag to false and shows the regular
			// icon, without reading the broadcast again.
			if (!isFirstLoad) {
				if (isWatchlisted) {
					isWatchlisted = false;
					setWatchedListedIcon();
				} else {
					isWatchlisted = true;
					view.setImageResource(deleteIconId);
				}
				return;
			}
			if (broadcast.isWatchlisted()) {
				isWatchlisted = true;
				view.setImageResource(deleteIconId);
			} else {
				isWatchlisted = false;
				setWatchedListedIcon();
			}
			isFirstLoad = false;
		}
	}
}
