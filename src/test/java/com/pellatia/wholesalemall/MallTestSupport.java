package com.pellatia.wholesalemall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pellatia.wholesalemall.api.ApiManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;

/** The app as Android starts it, against one mock mall server (ApiManager reads its address once). */
final class MallTestSupport {
    private static MockWebServer server;
    /**
     * A count of 0 makes await return at once, unless launchAndAwaitAnswer has armed it.
     */
    private static CountDownLatch launched = new CountDownLatch(0);

    /** Started at the first call, before the first ApiManager.Companion.get(). */
    static MockWebServer server() throws IOException {
        if (server == null) {
            server = new MockWebServer();
            server.start();
            // Must run before ApiManager is first built. Its lazy singleton keeps the addresses
            // for the whole JVM. Both end in "/", as Retrofit needs.
            System.setProperty("wholesalemall.business.url", server.url("/gsm_mg/").toString());
            System.setProperty("wholesalemall.payment.url", server.url("/Payment/").toString());
        }
        return server;
    }

    /** The server answers these paths (with their query) and 404 to any other. */
    static void answer(final Map<String, MockResponse> answers) throws IOException {
        server().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Holds each answer until launch() returns, or for at most 5 s, so the app's
                // callback comes after its activity is set up.
                launched.await(5, TimeUnit.SECONDS);
                // The key includes the query, for example "/gsm_mg/order_get.action?orderId=1001",
                // so parameter order and encoding must match exactly.
                MockResponse response = answers.get(request.getPath());
                return response != null ? response : new MockResponse().setResponseCode(404);
            }
        });
    }

    static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    /** Starts the manifest's launcher activity, as Android does. */
    static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Launches the app, lets the server answer once the launch has ended, and runs what the answer posts. */
    static Activity launchAndAwaitAnswer() throws Exception {
        launched = new CountDownLatch(1);
        Activity activity = launch();
        // Released only after setup, so answers held by the dispatcher go out now.
        launched.countDown();
        awaitBusinessCalls();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits until the business server's calls have ended (Retrofit calls back on OkHttp's thread here). */
    static void awaitBusinessCalls() throws Exception {
        Object handler = Proxy.getInvocationHandler(ApiManager.Companion.get().getBusinessApi());
        // Relies on the proxy's handler being an inner class of Retrofit that holds it in this$0.
        // If Retrofit changes that, this throws NoSuchFieldException.
        Field retrofit = handler.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        okhttp3.Dispatcher dispatcher = ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
        // Polls for up to 500 × 10 ms = 5 s and returns silently on timeout.
        for (int i = 0; i < 500 && dispatcher.runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
    }
}
