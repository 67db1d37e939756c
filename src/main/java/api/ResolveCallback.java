/*
 * Receives the URL a UrlCheckTask found reachable, or null when none answered.
 */
package api;

public interface ResolveCallback {
    void onUrlResolved(String url);
}
