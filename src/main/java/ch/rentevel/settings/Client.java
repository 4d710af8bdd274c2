/*
 * Calls the version 1.5 settings REST API for the user held in the UserContainer and returns
 * RxJava Observables. Each call reads the session id and user id from the container when the call
 * is made, not when the client is built, so a change of session is picked up. Request bodies are
 * small RetrofitApi objects filled here. Replies are mapped to a Boolean or to the data part of
 * the response. Errors are not caught here and reach subscribers as Observable errors.
 */
package ch.rentevel.settings;

import ch.rentevel.login.UserContainer;
import ch.rentevel.rest.RestAdapterFactory;

import rx.Observable;
import rx.functions.Func1;

class Client {

    private static final String TAG = "SettingsClient";

    private final RetrofitApi api;
    private final UserContainer userContainer;

    Client(UserContainer userContainer) {
        // The adapter is built once per Client, with the application base URL and API version
        // "1.5".
        api = RestAdapterFactory.buildRestAdapterForApiVersion("1.5").create(RetrofitApi.class);
        this.userContainer = userContainer;
    }

    private int getUserId() {
        // A current user must be present in the container, because its id is read directly.
        return userContainer.getCurrentUser().getId();
    }

    private String getSessionId() {
        return userContainer.getSessionId();
    }

    Observable<Boolean> changeRecordingsNotificationsSettings(boolean record_new_notify_email) {
        RetrofitApi.NotificationSettingsRecordings request = new RetrofitApi.NotificationSettingsRecordings();
        request.record_new_notify_email = record_new_notify_email;
        // The reply's success flag becomes the Boolean the caller receives.
        return api.setRecordingsNotifSettings(request, getSessionId(), getUserId()).map(new RxBooleanResponseToBooleanMap());
    }

    Observable<Boolean> changeWatchlistNotificationsSettings(boolean watchlist_notify_email) {
        RetrofitApi.NotificationSettingsWatchlist request = new RetrofitApi.NotificationSettingsWatchlist();
        request.watchlist_notify_email = watchlist_notify_email;
        return api.setWatchlistNotifSettings(request, getSessionId(), getUserId()).map(new RxBooleanResponseToBooleanMap());
    }

    Observable<RetrofitApi.UserSettingsResponse.Data> getUserNotificationSettings() {
        // Only the data part of the response reaches subscribers, and the outer wrapper is
        // dropped.
        return api.getUserNotificationSettings(getSessionId(), getUserId()).map(new Func1<RetrofitApi.UserSettingsResponse, RetrofitApi.UserSettingsResponse.Data>() {
            @Override
            public RetrofitApi.UserSettingsResponse.Data call(RetrofitApi.UserSettingsResponse userSettingsResponse) {
                return userSettingsResponse.data;
            }
        });
    }

    Observable<RetrofitApi.UserPersonalDetails> getUserPersonalDetails() {
        return api.getUserPersonalDetails(getSessionId(), getUserId());
    }

    Observable<Boolean> setUserLanguage(String language) {
        RetrofitApi.UserSetLanguageRequest request = new RetrofitApi.UserSetLanguageRequest();
        request.language = language;
        return api.setUserLanguage(request, getSessionId(), getUserId()).map(new RxBooleanResponseToBooleanMap());
    }

    Observable<Boolean> enableReplay() {
        // The reply body is ignored, and every emitted reply maps to true. A failed request
        // reaches subscribers only through onError.
        return api.enableReplay(getSessionId(), getUserId()).map(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                return true;
            }
        });
    }

    Observable<Boolean> resetPassword(String password) {
        // Unlike the other calls, this request sends neither the session id nor the user id, only
        // the new password.
        return api.resetPassword(new RetrofitApi.ResetPassword(password)).map(new Func1<RetrofitApi.ResetPasswordResponse, Boolean>() {
            @Override
            public Boolean call(RetrofitApi.ResetPasswordResponse resetPasswordResponse) {
                return resetPasswordResponse.success;
            }
        });
    }

    /**
     * Converts any BooleanResponse reply to its success flag. It is shared by the three setter
     * calls.
     */
    private static class RxBooleanResponseToBooleanMap implements Func1<RetrofitApi.BooleanResponse, Boolean> {
        @Override
        public Boolean call(RetrofitApi.BooleanResponse booleanResponse) {
            if (booleanResponse.success) return true;
            else return false;
        }
    }
}
