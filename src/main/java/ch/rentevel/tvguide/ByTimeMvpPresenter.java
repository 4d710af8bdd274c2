/*
 * Presenter for the by-time screen. Binding fills the time picker with the live and selected
 * times, and refreshData moves the live time forward and shows both times. Unbinding resets the
 * model's dates, so the next bind starts at now. Date and time changes update the model, set the
 * day-jump buttons from the selection's distance to today, and then fetch. Unlike the genre and
 * station presenters, this one writes the station-icon flag as false.
 */
package ch.rentevel.tvguide;

import android.content.Context;
import android.content.SharedPreferences;

import ch.rentevel.util.DateUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.Date;

class ByTimeMvpPresenter extends AbstractMvpPresenter<ByTimeMvp.View, ByTimeMvp.Model> implements ByTimeMvp.Presenter {

    private static final String TAG = "ByTimeMvpPresenter";

    private static final String TIME_FORMAT = "HH:mm";

    private Context context;

    ByTimeMvpPresenter(ByTimeMvp.Model model, Context context) {
        this.model = model;
        this.context = context;

        SharedPreferences prefs = context.getSharedPreferences("STATION_ICON_PREFERENCES", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("forceShowStationIcon", false).apply();
    }

    @Override
    public void bindView(ByTimeMvp.View view) {
        bindView(view, context);
    }

    @Override
    void bindView(ByTimeMvp.View view, Context context) {
        super.bindView(view, context);

        // The picker gets both times: the live one from getInitialSelectedDate and the user's from
        // getLastSelectedDate.
        view.initTimePicker(DateUtil.getTimePart(model.getInitialSelectedDate()), DateUtil.getTimePart(model.getLastSelectedDate()));
    }

    @Override
    public void refreshData() {
        super.refreshData();

        // The live time is refreshed before both values are read, so the view and the log show
        // times that match each other.
        model.refreshLiveTime();
        LogWrapper.d(TAG, "getInitialSelectedDate:" + DateUtil.getTimePart(model.getInitialSelectedDate()));
        LogWrapper.d(TAG, "getLastSelectedDate:" + DateUtil.getTimePart(model.getLastSelectedDate()));

        view.setInitTime(DateUtil.getTimePart(model.getInitialSelectedDate()), DateUtil.getTimePart(model.getLastSelectedDate()));
    }

    @Override
    public void unBindView() {
        super.unBindView();

        // After this, the model's selection is back at now and the live time is recomputed on its
        // next read.
        model.resetTimesAndDates();

    }

    @Override
    public void fetchNewBroadcastsByDate(Date newSelectedDate) {
        // Calls that arrive while no view is bound are ignored.
        if (view != null) {

            // Pagination is reset and the date part changed before the buttons are set and the
            // base fetch runs, so both use the newly combined date-time.
            model.resetPagination();

            model.changeDatePart(newSelectedDate);

            toggleJumpButtonsVisibility();

            super.fetchNewBroadcastsByDate(model.getLastSelectedDate());
        }
    }

    @Override
    public void onResume() {
        redrawTimeView(model.getLastSelectedDate());
    }

    @Override
    public void fetchNewBroadcastsByTime(Date currentTime) {
        if (view != null) {

            view.showProgress();

            model.changeTimePart(currentTime);

            toggleJumpButtonsVisibility();

            // The model resets its own paging for a new time, so no resetPagination call is needed
            // here.
            disposable.add(model.fetchBroadcastsByTime(currentTime)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxReplaceDataSetAction(view, false), new RxErrorAction(view)));
        }
    }

    /**
     * A difference of 7 days or more in either direction counts as outside the guide's range.
     */
    private boolean isOutOfEpgRange(long dateDifferenceInDays) {
        return Math.abs(dateDifferenceInDays) >= 7;
    }

    private boolean isFutureOutOfRange(long dateDifferenceInDays) {
        return dateDifferenceInDays < 0;
    }

    private void toggleJumpButtonsVisibility() {

        Date currentDate = Calendar.getInstance().getTime();

        // A negative difference is treated as the future. With -8, only the previous-day button
        // shows. With 8, only the next-day button shows. With 3, both show.
        long diff = DateUtil.dateDifference(currentDate, model.getLastSelectedDate());
        if (isOutOfEpgRange(diff)) {
            if (isFutureOutOfRange(diff)) {
                view.toggleNextJumpButton(false);
                view.togglePrevJumpButton(true);
            } else {
                view.toggleNextJumpButton(true);
                view.togglePrevJumpButton(false);
            }
        } else {
            view.toggleNextJumpButton(true);
            view.togglePrevJumpButton(true);
        }
    }

    @Override
    public void jumpToPreviousDay() {
        if (view != null) {
            view.showProgress();

            // After the model moves the selection by a day, the toolbar title and the picker are
            // set from the new date.
            model.jumpToPrevDay();

            view.setDatePickerToolbarTitle(DateUtil.getFormatedDateForEpg(model.getLastSelectedDate(), context));
            view.setTimePickerTime(DateUtil.dateToString(model.getLastSelectedDate(), TIME_FORMAT));
        }
    }

    @Override
    public void jumpToNextDay() {
        if (view != null) {
            view.showProgress();

            // Mirrors jumpToPreviousDay, one day forward.
            model.jumpToNextDay();

            view.setDatePickerToolbarTitle(DateUtil.getFormatedDateForEpg(model.getLastSelectedDate(), context));
            view.setTimePickerTime(DateUtil.dateToString(model.getLastSelectedDate(), TIME_FORMAT));
        }
    }

    @Override
    public void newDateSelected(Date date) {
        // The time view is redrawn before the fetch, from the date as it was passed in.
        redrawTimeView(date);
        fetchNewBroadcastsByDate(date);
    }

    private void redrawTimeView(Date date) {
        // Only today's view is drawn with the live time. Other days get a plain redraw.
        if (DateUtil.isTodayDate(date)) {
            view.redrawWithInitTime(DateUtil.getTimePart(model.getInitialSelectedDate()));
        } else {
            view.redraw();
        }
    }
}
