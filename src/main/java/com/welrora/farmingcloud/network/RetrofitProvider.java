/*
 * Builds the single Retrofit instance behind every service proxy and tells whether a URL shares
 * the API's origin. The static initializer creates it once, so all callers share one HTTP client
 * and one base URL.
 */
package com.welrora.farmingcloud.network;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {

    private static final Retrofit retrofit;

    static {
        // Connecting waits up to 20 s, and each write or read may take up to 30 s.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("farmingcloud.api.url", "https://www.agri-platform.example/apiv2/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

    }

    /**
     * Whether url has the API's origin (scheme, host and port), where the app's own web pages are.
     */
    public static boolean isApiOrigin(String url) {
        // HttpUrl.parse returns null for a malformed or non-http(s) URL, which gives false. Ports
        // are compared after defaults are filled in, so an https URL with no explicit port matches
        // port 443.
        HttpUrl page = HttpUrl.parse(url);
        HttpUrl api = retrofit.baseUrl();
        return page != null && page.scheme().equals(api.scheme()) && page.host().equals(api.host())
                && page.port() == api.port();
    }

    protected static <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

}
