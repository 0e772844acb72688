/*
 * Exercises HttpManager.get and post against the local Backend. The target class decides the
 * result: String gives the raw body, Void gives no item and only completion, and an entity class
 * gives a parsed object. Failures arrive as typed exceptions (ErrorException,
 * RequireLoginException, TokenInvalidException, ConnectException), which ThrowableConsumer turns
 * into toasts. Before each test a new token is fetched and stored, so no test starts logged in.
 */
package com.welvatia.stuliving.storage.remote;

import com.velbevel.utils.net.ErrorException;
import com.velbevel.utils.net.RequireLoginException;
import com.velbevel.utils.net.TokenInvalidException;
import com.velbevel.utils.toast.ToastUtil;
import com.welvatia.stuliving.common.ThrowableConsumer;
import com.welvatia.stuliving.storage.entity.IsCollectEntity;
import com.welvatia.stuliving.storage.entity.UserInfoEntity;
import com.welvatia.stuliving.storage.local.LocalManager;
import com.welvatia.stuliving.storage.rx.RxToken;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import io.reactivex.Flowable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        Backend.start(Backend.PORT);
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void token() {
        LocalManager.init(RuntimeEnvironment.getApplication());
        String token = RxToken.getToken().blockingFirst();
        // A second fetch must differ, which shows that each getToken asks the server for a new
        // token; only the first one is stored.
        assertNotEquals(token, RxToken.getToken().blockingFirst());
        LocalManager.apiProfile().put("api_local_token", token);
    }

    /**
     * Builds a map from alternating keys and values, for example ("id", "3") gives {id=3}; an odd
     * count throws at kv[i + 1], a repeated key keeps the last value, and null values are kept.
     */
    static Map<String, String> pairs(String... kv) {
        Map<String, String> pairs = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) pairs.put(kv[i], kv[i + 1]);
        return pairs;
    }

    /**
     * Waits up to 15 seconds and returns the first error; a call that completes without error
     * makes get(0) throw, which fails the test.
     */
    private static Throwable error(Flowable<?> call) {
        return call.test().awaitDone(15, TimeUnit.SECONDS).errors().get(0);
    }

    @Test
    public void stringVoidAndEntityTargets() throws Exception {
        // userValidate's "taken" answer reaches its caller as text, with the code it reads
        String taken = HttpManager.post(String.class, "User/userValidate",
                pairs("type", "phone", "val", "44|7700900001", "validate_type", "1")).blockingFirst();
        assertEquals(6010, new JSONObject(taken).getInt("code"));

        // a null value (an unset form field) is left out rather than failing the call
        String login = HttpManager.post(String.class, "Login/login",
                pairs("username", "7700900001", "password", "abc123", "unset", null)).blockingFirst();
        assertTrue(login.contains("\"username\":\"小明\""));
        // This works only because the login above attached a session to the stored token.
        UserInfoEntity user = HttpManager.get(UserInfoEntity.class, "User/index").blockingFirst();
        assertEquals("demo@stuliving.example", user.getData().getUser_info().getEmail());

        // A Void target emits nothing and completes; isCollect then reads status "1" for id 3,
        // which shows that statusSet took effect.
        HttpManager.post(Void.class, "Collect/statusSet", pairs("id", "3")).test()
                .awaitDone(15, TimeUnit.SECONDS).assertNoValues().assertComplete();
        IsCollectEntity status = HttpManager.post(IsCollectEntity.class, "Collect/isCollect", pairs("id", "3")).blockingFirst();
        assertEquals("1", status.getData().getResult().get(0).getStatus());
    }

    @Test
    public void errorsReachThrowableConsumer() throws Exception {
        // Built with a null first argument; only its toast output is checked.
        ThrowableConsumer<Throwable> consumer = new ThrowableConsumer<>(null, new ToastUtil(RuntimeEnvironment.getApplication()));
        Throwable failure = error(HttpManager.post(String.class, "Login/login", pairs("username", "7700900001", "password", "nope")));
        assertTrue(failure instanceof ErrorException);
        consumer.accept(failure);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        // The token from setup has no logged-in user, so User/index is refused; replacing the
        // token with an unknown value then fails even Country/list.
        assertTrue(error(HttpManager.get(String.class, "User/index")) instanceof RequireLoginException);
        LocalManager.apiProfile().put("api_local_token", "forged");
        assertTrue(error(HttpManager.get(String.class, "Country/list")) instanceof TokenInvalidException);

        // Stopped so the token request is refused at connect time; the consumer must map that to
        // its own toast.
        Backend.stop();
        try {
            Throwable refused = error(RxToken.getToken());
            assertTrue(refused instanceof ConnectException);
            consumer.accept(refused);
            assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());
        } finally {
            Backend.start(Backend.PORT);
        }
    }
}
