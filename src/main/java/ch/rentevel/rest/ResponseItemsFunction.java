/*
 * Maps a Retrofit response to the item list held in its GenericResponse data's
 * GenericItemsResponse, as an RxJava map step; it needs a non-null body.
 */
package ch.rentevel.rest;

import io.reactivex.functions.Function;

import java.util.List;

import retrofit2.Response;

@Deprecated
public class ResponseItemsFunction<T> implements Function<Response<GenericResponse<GenericItemsResponse<T>>>, List<T>> {
    @Override
    public List<T> apply(Response<GenericResponse<GenericItemsResponse<T>>> response) {
        return response.body().getData().getItems();
    }
}
