package app.api;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.config.AppUrls;
import io.reactivex.rxjava3.core.Observable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import reactive.ApiObservable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit service per key (business_service, pay_service, user_service, log_service,
 * res_service), all on the API base URL of the settings (AppUrls).
 */
public final class ServiceLocator {

    private static final Map<String, Object> services = new ConcurrentHashMap<>();
    private static OkHttpClient client;

    private ServiceLocator() {
    }

    public static String getBaseUrl() {
        return AppUrls.getApiUrl();
    }

    /**
     * The HTTP client of the API and account calls. Full addresses written into the code (resource
     * files, billing, geo) are sent to the configured server too, with their path.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (client == null) {
            HttpUrl server = HttpUrl.get(getBaseUrl());
            client = new OkHttpClient.Builder().addInterceptor(chain -> {
                HttpUrl url = chain.request().url();
                if (url.host().equals(server.host()) && url.port() == server.port()) {
                    return chain.proceed(chain.request());
                }
                HttpUrl routed = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                return chain.proceed(chain.request().newBuilder().url(routed).build());
            }).build();
        }
        return client;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(String key, Class<T> type) {
        return (T) services.computeIfAbsent(key + type.getName(), k -> new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(getHttpClient())
                .addCallAdapterFactory(new ApiObservableAdapterFactory())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(type));
    }

    /** Service methods declared as ApiObservable<X> get RxJava's Observable<X>, wrapped. */
    static final class ApiObservableAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != ApiObservable.class) {
                return null;
            }
            Type item = returnType instanceof ParameterizedType ? getParameterUpperBound(0, (ParameterizedType) returnType) : Object.class;
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Observable<Object>> next = (CallAdapter<Object, Observable<Object>>)
                    retrofit.nextCallAdapter(this, TypeToken.getParameterized(Observable.class, item).getType(), annotations);
            return new CallAdapter<Object, ApiObservable<Object>>() {
                @Override
                public Type responseType() {
                    return next.responseType();
                }

                @Override
                public ApiObservable<Object> adapt(Call<Object> call) {
                    return new ApiObservable<>(next.adapt(call));
                }
            };
        }
    }
}
