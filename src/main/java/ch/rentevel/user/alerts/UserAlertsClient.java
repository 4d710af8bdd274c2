/*
 * Wraps a Retrofit interface for the alert endpoints and turns the raw responses into RxJava
 * streams for callers. Anonymous users reach public endpoints keyed by language, and signed-in
 * users reach per-user endpoints that take the session id as a header and the user id in the path.
 * Every request runs on the io scheduler, and Jackson reads the JSON into the nested holder
 * classes declared here. The fetch methods return only the part callers need, while markAsRead
 * subscribes by itself and only logs how the request ended.
 */
package ch.rentevel.user.alerts;

import ch.rentevel.login.User;
import ch.rentevel.utilities.logging.LogWrapper;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class UserAlertsClient {

    /**
     * Passed as the os query value by both branches of fetchCount and fetchAlerts; markAsRead does
     * not send it.
     */
    private static final String OS_ANDROID = "android";
    private static final String TAG = "UserAlertsClient";
    private AlertsApi api;

    public UserAlertsClient(Retrofit retrofit) {
        // Retrofit builds the AlertsApi implementation from its annotations; because every path
        // starts with "/", each one resolves against the root of the Retrofit base URL's host.
        api = retrofit.create(AlertsApi.class);
    }

    /**
     * Signed-in users are asked by session and user id, so language is only sent in the anonymous
     * branch; the result is data.total alone, and CountData's other counters are parsed but
     * dropped here.
     */
    public Single<Integer> fetchCount(User user, String language) {
        if (user.isAnonymous()) {
            return api.fetchCount(language, OS_ANDROID)
                      .subscribeOn(Schedulers.io())
                      .map(new Function<CountResponse, Integer>() {
                          @Override
                          public Integer apply(CountResponse countResponse) {
                              // success should be checked
                              return countResponse.data.total;
                          }
                      });
        } else {
            return api.fetchCount(user.getSession().getId(), user.getId(), OS_ANDROID)
                      .subscribeOn(Schedulers.io())
                      .map(new Function<CountResponse, Integer>() {
                          @Override
                          public Integer apply(CountResponse countResponse) {
                              // success should be checked
                              return countResponse.data.total;
                          }
                      });
        }
    }

    /**
     * Returns a Maybe because the filter drops a response whose data is null, so a body such as
     * {"success":false} with no data completes empty instead of emitting a list.
     */
    public Maybe<List<Alert>> fetchAlerts(User user, String language) {
        if (user.isAnonymous()) {
            return api.fetchAlerts(language, OS_ANDROID)
                      .subscribeOn(Schedulers.io())
                      .filter(new Predicate<AlertsListResponse>() {
                          @Override
                          public boolean test(AlertsListResponse alertsListResponse) throws Exception {
                              return alertsListResponse.data != null;
                          }
                      })
                      .map(new Function<AlertsListResponse, List<Alert>>() {
                          @Override
                          public List<Alert> apply(AlertsListResponse alertsListResponse) {
                              // success should be checked
                              return alertsListResponse.data.items;
                          }
                      });
        } else {
            return api.fetchAlerts(user.getSession().getId(), user.getId(), OS_ANDROID)
                      .subscribeOn(Schedulers.io())
                      .filter(new Predicate<AlertsListResponse>() {
                          @Override
                          public boolean test(AlertsListResponse alertsListResponse) throws Exception {
                              return alertsListResponse.data != null;
                          }
                      })
                      .map(new Function<AlertsListResponse, List<Alert>>() {
                          @Override
                          public List<Alert> apply(AlertsListResponse alertsListResponse) {
                              // success should be checked
                              return alertsListResponse.data.items;
                          }
                      });
        }
    }

    /**
     * The body always holds exactly one id. The request starts at once, the reply is delivered on
     * the main thread and only logged, and callers get no completion or error signal back.
     */
    public void markAsRead(User user, Alert alert) {
        MarkAsReadBody body = new MarkAsReadBody(alert.getId());
        api.markAsRead(user.getSession().getId(), user.getId(), body)
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Consumer<MarkAsReadResponse>() {
               @Override
               public void accept(MarkAsReadResponse markAsReadResponse) throws Exception {
                   // success should be checked
                   LogWrapper.d("T", "");
               }
           }, new Consumer<Throwable>() {
               @Override
               public void accept(Throwable throwable) throws Exception {
                   LogWrapper.e("T", throwable.getMessage(), throwable);
               }
           });
    }

    /**
     * The two overloads of each fetch differ only in signature: one takes language for anonymous
     * access, and the other takes the session header and user id.
     */
    interface AlertsApi {
        @GET("/alerts")
        Single<AlertsListResponse> fetchAlerts(@Query("language") String language, @Query("os") String os);

        /**
         * The fixed all=1 in the path string is sent together with the os query parameter that
         * Retrofit appends.
         */
        @GET("/users/{userId}/alerts?all=1")
        Single<AlertsListResponse> fetchAlerts(@Header("X-Rentevel-Session") String sessionId, @Path("userId") long userId
                                               , @Query("os") String os);

        @GET("/alerts/count")
        Single<CountResponse> fetchCount(@Query("language") String language, @Query("os") String os);

        @GET("/users/{userId}/alerts/count")
        Single<CountResponse> fetchCount(
                @Header("X-Rentevel-Session") String sessionId,
                @Path("userId") long userId,
                @Query("os") String os);


        @PUT("/users/{userId}/alerts/read")
        Single<MarkAsReadResponse> markAsRead(
                @Header("X-Rentevel-Session") String sessionId,
                @Path("userId") long userId, @Body MarkAsReadBody alerts);
    }


    /**
     * Serializes as an object whose "alerts" array holds the ids, for example {"alerts":["a1"]}
     * for one alert.
     */
    static class MarkAsReadBody {
        @JsonProperty("alerts")
        List<String> alerts;

        MarkAsReadBody(String alertId) {
            alerts = new ArrayList<>();
            this.alerts.add(alertId);
        }
    }

    private static class AlertsListResponse {
        @JsonProperty("success")
        private boolean success;
        @JsonProperty("data")
        private Data data;
    }

    /**
     * Shared list payload; only items is read by fetchAlerts, and total is parsed but not used in
     * this file.
     */
    static class Data {
        @JsonProperty("items")
        List<Alert> items;
        @JsonProperty("total")
        int total;



    }

    private static class CountResponse {
        @JsonProperty("success")
        private boolean success;
        @JsonProperty("data")
        private CountData data;
    }

    static class CountData {
        @JsonProperty("total")
        int total;
        @JsonProperty("info")
        int info;
        @JsonProperty("warning")
        int warning;
        @JsonProperty("missingemail")
        int missingemail;
    }

    public static class Image {
        @JsonProperty("base_path")
        String bast_path;

        @JsonProperty("hash")
        String hash;

        /**
         * Joins the parts with no separator added, so bast_path must already end with "/". For
         * example, a bast_path of "img/" and a hash of "h1" give "img/", then the fixed folder
         * segment, then "h1.png".
         */
        public String getUri() {
            return bast_path + "teleboyteaser10/" + hash + ".png";
        }
    }

    public static class AlertData {
        @JsonProperty("title")
        String title;

        @JsonProperty("lead")
        String lead;

        @JsonProperty("text")
        String text;

        @JsonProperty("image")
        Image image;

        @JsonProperty("link")
        String link;

        @JsonProperty("link_text")
        String link_text;

        public String getTitle() {
            return title;
        }

        public String getLead() {
            return lead;
        }

        /**
         * Exposes the JSON "text" field; like the other getters it returns the parsed value as is,
         * including null when the field was absent.
         */
        public String getDesc() {
            return text;
        }

        public Image getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getLinkText() {
            return link_text;
        }
    }

    private static class MarkAsReadResponse {
        @JsonProperty("success")
        private boolean success;
    }
}
