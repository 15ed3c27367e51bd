/*
 * Builds one shared Retrofit instance on first use and uses it to create implementations of the
 * API interfaces. The calls on those implementations return RxJava Observables, and their bodies
 * are decoded with Gson.
 */
package com.dralelor.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.dralelor.constant.Constant.E_QUANTA_DOMAIN;

/**
 * 用来创建Server对象
 */
public class ServiceProducers<T> {
    private static Retrofit retrofit = null;

    public static <T> T getService(Class<T> service) {
        if (null == retrofit) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(E_QUANTA_DOMAIN)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // Each call makes a new proxy for the given interface; only the Retrofit instance itself
        // is cached.
        return retrofit.create(service);
    }
}
