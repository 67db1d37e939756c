/*
 * Base for Robolectric screen tests. Before each test it starts an ApiStubServer and points the
 * app at it by writing base_url into the "api" preferences; after each test it stops the server.
 * Subclasses register and log in members over plain HTTP, and awaitUntil runs the main looper
 * until the app's asynchronous work shows its effect.
 */
package com.ixdaza.app;

import static org.junit.Assert.fail;

import android.content.Context;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import server.ApiStubServer;
import session.SessionManager;

/** Shared base of the screen tests: a fresh stand-in API server per test, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected ApiStubServer server;

    /**
     * A plain holder for what member reads from a register or login reply.
     */
    public static final class Member {
        public int memberId;
        public String token, mobile, name, status;
    }

    @Before
    public void startServer() throws Exception {
        server = new ApiStubServer(0);
        // commit writes synchronously, so the address is in place before any screen under test
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("api", Context.MODE_PRIVATE)
                .edit().putString("base_url", server.baseUrl()).commit();
        // Clears ApiClient's cached address so a previous test's server is not reused.
        api.ApiClient.cachedBaseUrl = null;
    }

    @After
    public void stopServer() {
        // server is null when startServer failed before the assignment.
        if (server != null) server.stop();
    }

    /** Registers through the server's register call. */
    protected Member register(String name, String mobile, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("member_name", name);
        body.addProperty("member_mobile", mobile);
        body.addProperty("member_password", password);
        body.addProperty("parent_referral_code", "");
        // A uuid built from the mobile differs for each member, and the referral code is left
        // empty. Registering alone saves nothing to the session.
        body.addProperty("uuid", "test-" + mobile);
        return member(post("register_member", body), mobile);
    }

    /** Logs in over HTTP and saves the member into the app's session as a real login does. */
    protected Member login(String mobile, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("username", mobile);
        body.addProperty("password", password);
        body.addProperty("uuid", "");
        Member m = member(post("login", body), mobile);
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // Writes the same keys the app writes at login, so screens treat this member as signed in.
        session.saveMember(m.memberId, m.name, m.mobile, m.token);
        session.saveMemberStatus(m.status);
        return m;
    }

    /** Runs the main looper (its clock moving with real time) until cond holds; fails after 10 s. */
    protected static void awaitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Advances the looper clock by 10 ms and runs the tasks due by then; the real sleep
            // below gives network threads time to work.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (cond.getAsBoolean()) return;
            // fail throws an AssertionError, which ends the test.
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static Member member(JsonObject r, String mobile) {
        // A reply whose status is not success fails the test, with the whole reply in the message.
        if (!"success".equals(r.get("status").getAsString())) fail("server refused: " + r);
        JsonObject d = r.getAsJsonObject("member_data");
        Member m = new Member();
        m.memberId = d.get("member_id").getAsInt();
        m.name = d.get("member_name").getAsString();
        // Taken from the argument, not from the reply.
        m.mobile = mobile;
        m.token = r.get("auth_token").getAsString();
        m.status = r.get("member_status").getAsString();
        return m;
    }

    private JsonObject post(String path, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for HTTP error codes, and the catch turns that into an
            // AssertionError that fails the test.
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
