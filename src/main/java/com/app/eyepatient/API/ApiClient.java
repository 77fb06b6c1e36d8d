package com.app.eyepatient.API;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients of the app's server. The server address is the "eyepatient.backend" system
 * property (read on every call); the main API lives under api/ and the EHB API under ehb/.
 */
public class ApiClient {
    private static final String DEFAULT_BACKEND = "http://127.0.0.1:8089/";
    private static final Map<String, ApiInterface> clients = new HashMap<>();

    public static ApiInterface getClient() {
        return getClient(getBackendUrl() + "api/");
    }

    public static ApiInterface getClientEHB() {
        return getClient(getBackendUrl() + "ehb/");
    }

    public static String getBackendUrl() {
        String url = System.getProperty("eyepatient.backend", DEFAULT_BACKEND);
        return url.endsWith("/") ? url : url + "/";
    }

    private static synchronized ApiInterface getClient(String baseUrl) {
        ApiInterface client = clients.get(baseUrl);
        if (client == null) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(new ItemTypeAdapterFactory())
                    .create();
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            client = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    // Callbacks run on the main thread, as Retrofit does on Android by default.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build()
                    .create(ApiInterface.class);
            clients.put(baseUrl, client);
        }
        return client;
    }
}
