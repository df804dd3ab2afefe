package com.torlarex.webservice;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the single Retrofit instance that APIInterface is created from, with Gson for the JSON
 * bodies.
 */
public class ApiClient {

    /**
     * Base URL of the web API; must end in "/". A run or a test may point it elsewhere, e.g. at a
     * local stand-in server, before calling getClient().
     */
    public static String baseUrl = ApiKeys.URLKey.BaseURL;

    private static Retrofit retrofit;
    private static String builtFor;

    /**
     * Builds the client on first use and reuses it afterwards. If baseUrl has changed since then,
     * a new client is built for the new URL. Callbacks run on the main thread, as WS_Manager's
     * toasts and dialog need.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null || !baseUrl.equals(builtFor)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            builtFor = baseUrl;
        }
        return retrofit;
    }
}
