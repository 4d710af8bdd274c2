/*
 * Fetches the genre list from the REST endpoint /epg/genres through Retrofit and unwraps the items
 * from the response envelope.
 */
package ch.rentevel.genres;

import ch.rentevel.genres.entities.Genre;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.http.GET;

class GenresClient {

private final GenresRetrofitApi api;

GenresClient(Retrofit retrofit) {
	api = retrofit.create(GenresRetrofitApi.class);
}

/**
 * Runs the request on the IO scheduler and emits the inner data.items list of each response
 * unchanged.
 */
Observable<ArrayList<Genre>> fetchGenres() {
	return api
		.downloadDataAboutGenres()
		.subscribeOn(Schedulers.io())
		.flatMap((response) -> Observable.just(response.data.items));
}

private interface GenresRetrofitApi {
	@GET("/epg/genres")
	Observable<GenresResponse> downloadDataAboutGenres();
}

private static class GenresResponse {
	public Data data;
	static class Data {
		public ArrayList<Genre> items;
	}
}
}
