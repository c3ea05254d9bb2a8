package com.techappinnovation.lib.req;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.techappinnovation.lib.RuntimeHolder;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

// One Retrofit (Gson) on the base URL set by cnst.setBaseUrl; rebuilt when the base changes.
public class Api {
    private static Retrofit retrofit;

    public static synchronized Retrofit bridge() {
        if (retrofit == null) {
            if (RuntimeHolder.baseUrl == null) throw new IllegalStateException("Base URL not set");
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(RuntimeHolder.baseUrl)
                    .client(client)
                    // Callbacks on the main thread (Retrofit's Android default, also under a JVM host).
                    .callbackExecutor(new Executor() {
                        private final Handler main = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable r) {
                            main.post(r);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .build();
        }
        return retrofit;
    }

    public static synchronized void reset() {
        retrofit = null;
        AdPaths.update();
    }
}
