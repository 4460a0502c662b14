/*
 * Builds a single Retrofit service on first use, fetching a JSON config from the secondary host
 * over HTTPS, and reuses it on later calls. config() returns an RxJava Observable whose request
 * runs only when subscribed. The response body is left as an untyped Gson JsonElement for the
 * caller to read.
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

public class ConfigClient {
    private static ConfigService instance;

    public interface ConfigService {
        @GET("/wallpaper/v2/config.php")
        Observable<JsonElement> config();
    }

    public static ConfigService getInstance() {
    	if (instance == null) {
	        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
	        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
	        // With level NONE the interceptor is added but logs nothing.
	        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
	        httpClient.addInterceptor(logging);
	        Retrofit retrofit = new Retrofit.Builder()
	                .baseUrl("https://" + ServerConfig.secondaryHost)
	                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
	                .addConverterFactory(GsonConverterFactory.create())
	                .client(httpClient.build())
	                .build();

	        instance = retrofit.create(ConfigService.class);
    	}
        return instance;
    }
}
