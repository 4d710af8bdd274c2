/*
 * Unwraps the data inside a Retrofit response's GenericResponse body as an RxJava map step;
 * Retrofit leaves body() null on non-2xx replies.
 */
package ch.rentevel.rest;

import io.reactivex.functions.Function;

import retrofit2.Response;

@Deprecated
public class ResponseFunction<L> implements Function<Response<GenericResponse<L>>, L> {

    @Override
    public L apply(Response<GenericResponse<L>> response) {
        return response.body().getData();
    }
}
