/*
 * Probes a server with a plain GET through one shared OkHttp client capped at five seconds to
 * connect and five to read. It also exposes its own cached thread pool, so that these blocking
 * probes run off the main thread.
 */
package api;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class UrlAvailabilityChecker {
    public static final Executor executor = Executors.newCachedThreadPool();
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    /**
     * Blocking: any HTTP answer, whatever its code, counts as reachable; a bad URL or a transport
     * failure does not.
     */
    public static boolean isReachable(String url) {
        // Try-with-resources closes the response, which releases the connection even though the
        // body is never read.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
