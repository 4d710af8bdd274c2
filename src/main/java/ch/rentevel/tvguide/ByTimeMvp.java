/*
 * Contract for the by-time screen. The model keeps a live initial time and a user-selected
 * date-time, whose date and time parts can change separately or jump a day. The presenter routes
 * date, time, day-jump and resume events to it and feeds the time picker and jump buttons.
 */
package ch.rentevel.tvguide;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.mvp.GeneralPresenter;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

interface ByTimeMvp {

    interface Model extends AbstractMvp.MvpModel {

        /**
         * The live reference time. The implementation creates it from the clock on first read.
         */
        Date getInitialSelectedDate();

        /**
         * The user's chosen date and time, which queries are built from.
         */
        Date getLastSelectedDate();

        void resetTimesAndDates();

        void changeDatePart(Date date);

        void changeTimePart(Date date);

        Observable<List<Broadcast>> fetchBroadcastsByTime(Date currentTime);

        void jumpToNextDay();

        void jumpToPrevDay();

        /**
         * Moves the live time to now. The implementation also moves the selected time along if the
         * user had not changed it.
         */
        void refreshLiveTime();

        void resetPagination();

    }

    interface View extends AbstractMvp.View {

        void initTimePicker(String initialTime, String selectedTime);

        @Override
        void showProgress();

        void redrawWithInitTime(String initialTime);

        void redraw();

        void setInitTime(String initTime, String lastTime);

        void setTimePickerTime(String time);

        void togglePrevJumpButton(boolean show);

        void toggleNextJumpButton(boolean show);
    }

    interface Presenter extends AbstractMvp.MvpPresenter, GeneralPresenter<ByTimeMvp.View> {

        @Override
        void fetchNewBroadcastsByDate(Date newSelectedDate);

        void jumpToNextDay();

        void jumpToPreviousDay();

        void fetchNewBroadcastsByTime(Date currentDate);

        void onResume();

        void newDateSelected(Date date);
    }
}
