/*
 * Lazily creates one Retrofit service for the random-wallpaper endpoint on the secondary host and
 * hands that same instance to every caller. getInstance is synchronized, so concurrent first calls
 * cannot build two instances. get() yields an Observable of raw JsonElement that sends the request
 * on subscribe.
 */
package com.android.wallpaper.api;

import com.google.gson.JsonElement;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

import rx.Observable;

public class RandomWallpaperClient {
    private static RandomWallpaperService instance;

    public interface RandomWallpaperService {
        @GET("/wallpaper/random.php")
        Observable<JsonElement> get();
    }

    public static synchronized RandomWallpaperService getInstance() {
        if (instance == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Setting the level to NONE keeps the logging interceptor silent.
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            httpClient.addInterceptor(logging);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://" + ServerConfig.secondaryHost)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpClient.build())
                    .build();

            instance = retrofit.create(RandomWallpaperService.class);
        }
        return instance;
    }
}
