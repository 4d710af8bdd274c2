/*
 * Declares the Retrofit endpoints behind BroadcastsClient for broadcast details. There is one
 * public request and one user-scoped request, and each returns an Observable of a wrapped
 * Broadcast.
 */
package ch.rentevel.broadcasts;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.rest.GenericResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

@Deprecated
interface BroadcastsRetrofitApi {

    /**
     * The expand list asks the server to inline flags, images, trailers and the preview image in
     * one response. The placeholder in braces is filled from the annotated parameter.
     */
    @GET("/epg/broadcasts/{broadcastId}?expand=flags,images,trailers,previewImage&debug_code=44")
    Observable<GenericResponse<Broadcast>> fetchBroadcastDetails(@Path("broadcastId") long broadcastId);

    /**
     * The session token travels in the X-Rentevel-Session header, not in the path.
     */
    @GET("/users/{userId}/broadcasts/{broadcastId}?expand=flags,images,trailers")
    Observable<GenericResponse<Broadcast>> getUserBroadcastDetails(@Path("userId") long userId,
                                                                   @Path("broadcastId") long broadcastId,
                                                                   @Header("X-Rentevel-Session") String authToken);

}
