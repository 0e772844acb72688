/*
 * Builds one Retrofit client lazily, and get and post both pass the raw call through convert,
 * which applies a BodyConverter to each ResponseBody. BodyConverter reads the whole body, checks
 * the envelope code, then returns null, the text or a Gson object, and convert turns that null
 * into an empty Flowable. An OkHttp interceptor adds the stored token header at send time, so a
 * token saved after the client is built still goes out.
 */
package com.welvatia.stuliving.storage.remote;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velbevel.requestor.Converter;
import com.velbevel.utils.net.EmptyBodyException;
import com.velbevel.utils.net.ErrorException;
import com.velbevel.utils.net.RequireLoginException;
import com.velbevel.utils.net.TokenInvalidException;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.local.LocalManager;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Calls the API server: a path such as "User/index" under the base_url resource. Every call is a
 * cold Flowable (one request per subscription) that runs where it is subscribed, so callers add
 * their own schedulers. It emits the reply as the target class: String gives the raw text, Void
 * only completes, any other class is parsed with Gson.
 * <p>
 * The reply is {"code":"200","msg":…,"data":…}. Another code fails the call: "401" with
 * RequireLoginException, "403" (unknown token) with TokenInvalidException, any other with
 * ErrorException(msg). HTTP errors come as retrofit2.HttpException, network errors as they are.
 */
public class HttpManager {

    /**
     * Only for this exact path are the VALIDATE_CODES accepted like "200".
     */
    private static final String VALIDATE = "User/userValidate";
    /**
     * "Taken" and "unknown account" answers of User/userValidate: its callers read them.
     */
    private static final List<String> VALIDATE_CODES = Arrays.asList("6000", "6010", "6020", "6110");
    /**
     * One shared Gson instance; Gson keeps no per-call state in fromJson, so concurrent replies
     * can share it.
     */
    private static final Gson GSON = new Gson();

    /**
     * Built on first use by api(), which reads base_url through LocalManager, so LocalManager.init
     * must have run.
     */
    private static Api sApi;

    private interface Api {
        @GET
        Flowable<ResponseBody> get(@Url String path);

        @FormUrlEncoded
        @POST
        Flowable<ResponseBody> post(@Url String path, @FieldMap Map<String, String> pairs);
    }

    public static <T> Flowable<T> get(Class<T> target, String path) {
        return convert(api().get(path), target, path);
    }

    /**
     * Pairs with a null value are left out. The pairs are copied now, so the caller may reuse
     * its map.
     */
    public static <T> Flowable<T> post(Class<T> target, String path, Map<String, String> pairs) {
        // Retrofit rejects null values in a @FieldMap, so they are dropped here; an empty string
        // is still sent, e.g. {a:"", b:null} posts only a=.
        Map<String, String> form = new HashMap<>();
        for (Map.Entry<String, String> pair : pairs.entrySet()) {
            if (pair.getValue() != null) {
                form.put(pair.getKey(), pair.getValue());
            }
        }
        return convert(api().post(path, form), target, path);
    }

    private static <T> Flowable<T> convert(Flowable<ResponseBody> call, Class<T> target, String path) {
        // A new converter per call carries the path, so the code check can tell which endpoint
        // replied.
        Converter converter = new BodyConverter(path);
        return call.flatMap(body -> {
            T result = converter.apply(target, body);
            // Only a Void target yields null, so a Void call completes without emitting and other
            // targets emit one item or fail.
            return result == null ? Flowable.<T>empty() : Flowable.just(result);
        });
    }

    /**
     * synchronized so concurrent first calls build only one client.
     */
    private static synchronized Api api() {
        if (sApi == null) {
            // The device token goes with every request once token/get has given one.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // Read on every request, so a token saved or cleared later takes effect at
                        // once; the empty default sends no header.
                        String token = LocalManager.apiProfile().get("api_local_token", String.class, "");
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            // Retrofit needs a base URL ending in "/", so base_url must end with one for the
            // relative paths to resolve under it.
            sApi = new Retrofit.Builder()
                    .baseUrl(LocalManager.context().getString(R.string.base_url))
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return sApi;
    }

    /**
     * Checks the code of one reply of path and reads it as the target; null for Void.
     */
    private static class BodyConverter implements Converter {

        private final String path;

        BodyConverter(String path) {
            this.path = path;
        }

        @Override
        public <T> T apply(Class<T> what, ResponseBody body) throws IOException {
            // string() reads the whole reply and closes the body, so the body can be read only
            // once.
            String text = body.string();
            // Blank text is accepted only for Void: a "   " body completes a Void call but fails a
            // String call with EmptyBodyException.
            if (text.trim().isEmpty()) {
                if (what == Void.class) {
                    return null;
                }
                throw new EmptyBodyException(path);
            }
            // A reply that is not a JSON object, or one without code, throws here; inside flatMap
            // that becomes an error for the subscriber.
            JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
            String code = reply.get("code").getAsString();
            // Example: code "6010" passes on User/userValidate and reaches the caller, while the
            // same code on any other path throws ErrorException.
            if (!"200".equals(code) && !(VALIDATE.equals(path) && VALIDATE_CODES.contains(code))) {
                JsonElement msg = reply.get("msg");
                // A missing or JSON null msg becomes an empty message rather than a second
                // failure.
                String message = msg == null || msg.isJsonNull() ? "" : msg.getAsString();
                switch (code) {
                    case "401":
                        throw new RequireLoginException(message);
                    case "403":
                        throw new TokenInvalidException(message);
                    default:
                        throw new ErrorException(message);
                }
            }
            if (what == Void.class) {
                return null;
            }
            if (what == String.class) {
                // Returns the whole envelope text, not just data, so String callers such as
                // CacheManager parse code and data themselves.
                return what.cast(text);
            }
            // Parses the whole envelope, so the target class maps code, msg and a nested data.
            return GSON.fromJson(text, what);
        }
    }
}
