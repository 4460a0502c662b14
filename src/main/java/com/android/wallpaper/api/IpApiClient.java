/*
 * Provides a lazily built Retrofit service that asks the ip-api.com service for location details
 * of the device's public IP. Gson parses the response into IpInfo. The service is created on the
 * first getInstance call and reused afterwards. The request only runs when the returned Observable
 * is subscribed.
 */
package com.android.wallpaper.api;

import com.google.gson.annotations.SerializedName;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

import rx.Observable;

public class IpApiClient {
    private static IpApiService instance;

    public class IpInfo {
        @SerializedName("city")
        String city;
        @SerializedName("countryCode")
        String countryCode;
        @SerializedName("isp")
        String isp;

        public String getCity() {
            return city;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getIsp() {
            return isp;
        }
    }

    public interface IpApiService {
        @GET("/json")
        Observable<IpInfo> info();
    }

    public static IpApiService getInstance() {
    	if (instance == null) {
	        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
	        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
	        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
	        httpClient.addInterceptor(logging);
	        // This host is reached over plain HTTP, unlike the HTTPS base URLs built from
	        // ServerConfig.
	        Retrofit retrofit = new Retrofit.Builder()
	                .baseUrl("http://ip-api.com")
	                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
	                .addConverterFactory(GsonConverterFactory.create())
	                .client(httpClient.build())
	                .build();

	        instance = retrofit.create(IpApiService.class);
        }
        return instance;
    }   
}
