/*
 * Lazily builds one Retrofit service on the primary host for listing, filtering and searching
 * wallpapers and for fetching categories. Each method sends the screen size plus its own query
 * parameters. Each returns an Observable of raw JsonElement that runs the request on subscribe.
 * getInstance is synchronized, so concurrent first callers share a single instance.
 */
package com.android.wallpaper.api;

import com.google.gson.JsonElement;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class WallpaperClient {
    private static WallpaperService instance;

    public interface WallpaperService {
        @GET("/images?site=wall&lang=en&limit=60")
        Observable<JsonElement> wallpapers(
                @Query("screen[width]") int screenWidth,
                @Query("screen[height]") int screenHeight,
                @Query("sort") String filter,
                @Query("offset") int offset,
                @Query("retry") int retry);

        @GET("/images?site=wall&lang=en&limit=60")
        Observable<JsonElement> wallpapersByCat(
                @Query("screen[width]") int screenWidth,
                @Query("screen[height]") int screenHeight,
                @Query("category_id") int catId,
                @Query("sort") String filter,
                @Query("offset") int offset,
                @Query("retry") int retry);

        /**
         * Sorting is fixed to rating here, so search takes no sort argument.
         */
        @GET("/images?site=wall&lang=en&limit=60&sort=rating")
        Observable<JsonElement> search(
                @Query("screen[width]") int screenWidth,
                @Query("screen[height]") int screenHeight,
                @Query("query") String query,
                @Query("offset") int offset,
                @Query("retry") int retry);

        /**
         * Categories are not paged: no limit or offset is sent.
         */
        @GET("/categories?site=wall&lang=en")
        Observable<JsonElement> categories(
                @Query("screen[width]") int screenWidth,
                @Query("screen[height]") int screenHeight,
                @Query("retry") int retry);
    }

    public static synchronized WallpaperService getInstance() {
    	if (instance == null) {
	        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
	        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
	        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
	        httpClient.addInterceptor(logging);
	        Retrofit retrofit = new Retrofit.Builder()
	                .baseUrl("https://" + ServerConfig.primaryHost)
	                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
	                .addConverterFactory(GsonConverterFactory.create())
	                .client(httpClient.build())
	                .build();

	        instance = retrofit.create(WallpaperService.class);
    	}
        return instance;
    }
}
