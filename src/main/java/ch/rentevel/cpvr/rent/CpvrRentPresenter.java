/*
 * Drives the rent screen in two steps. A broadcast goes into the model and every display value is
 * pushed to the view. On the first proceed press the flow is confirmed; a later press loads a data
 * source and starts the player on the main thread. The view must be bound before onBroadcast or
 * onProceed, because update calls it without a null check.
 */
package ch.rentevel.cpvr.rent;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.rest.ApiError;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class CpvrRentPresenter implements CpvrRentMvp.Presenter {

    private static final String TAG = CpvrRentPresenter.class.getSimpleName();
    private CpvrRentMvp.View view;
    private CompositeDisposable disposable = new CompositeDisposable();
    private CpvrRentMvp.Model model;

    public CpvrRentPresenter(CpvrRentMvp.Model model) {
        this.model = model;
    }

    @Override
    public void onBroadcast(Broadcast broadcast) {
        model.setBroadcast(broadcast);
        update(model);
    }

    @Override
    public void onProceed() {
        // Checked before confirm below, so the first press only confirms and redraws, and from the
        // second press on playback is fetched as well.
        if (model.isConfirmed()) {
            disposable.add(model.fetchDataSource()
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(dataSource -> view != null)
                    .subscribe(view::startPlayer, this::handleErrors));
        }
        model.confirm();
        update(model);
    }

    private void update(CpvrRentMvp.Model model) {
        if (model == null) {
            return;
        }
        view.setCommunityUserImage(model.getImage());
        view.setCommunityUserImageBorder(model.getImageBorderColor());
        view.setTags(model.getTags());
        view.setFlowInfo(model.getFlowInfo());
        view.setFlowTitle(model.getFlowTitle());
        view.setFlowSubtitle(model.getFlowSubtitle());
        view.setProviderName(model.getProviderName());
        view.setCommunityUserImageCheckMark(model.isCheckMarkVisibile());
        view.setButtonTitle(model.getButtonTitle());
    }

    private void handleErrors(Throwable throwable) {
        LogWrapper.d(TAG, throwable.getMessage(), throwable);
        ApiError error = ApiError.fromThrowable(throwable);
        view.showModalError("Error", error.getErrorMessage());
    }

    @Override
    public void bindView(CpvrRentMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
        // Disposing cancels a pending data-source fetch; a disposed CompositeDisposable also
        // disposes anything added to it later.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
