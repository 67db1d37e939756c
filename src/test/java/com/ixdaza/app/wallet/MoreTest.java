/*
 * Exercises the referral share, terms image and video list screens against the test server. Each
 * test starts an activity, waits for its background load, and then checks the Intents it fires or
 * the views it shows. The referral test changes share settings between launches and checks which
 * values stay in the session preferences. The video tests feed their own video lists to see how
 * each link form becomes an app or browser Intent, and what happens when nothing can handle it.
 */
package com.ixdaza.app.wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdaza.app.ui.more.ReferralActivity;
import com.ixdaza.app.ui.more.TermsActivity;
import com.ixdaza.app.ui.more.WatchVideoActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MoreTest extends WalletTestBase {

    @Test
    public void referralShares() {
        Member m = member("9000000401");
        ReferralActivity a = start(ReferralActivity.class, null);
        // The shared text is the share text, a newline and the link. Because share_append_id is on
        // by default, the member id is appended to the link. The screen finishes as soon as the
        // chooser is launched.
        assertEquals("Join and play with my referral code: \nhttps://app.example/download?ref=" + m.memberId, shared(a));
        assertTrue(a.isFinishing());
        SharedPreferences prefs = a.session.prefs;
        // The fetched link and append flag are kept in the session preferences; join renders them
        // as "link|flag".
        assertEquals("https://app.example/download?ref=|true", join(prefs.getString("share_link", ""), prefs.getBoolean("share_append_id", false)));

        server.setting("share_append_id", false);
        server.setting("share_text", "Play with me");
        // With share_append_id off, the link is shared without the id, and the new share_text
        // replaces the default opening line.
        assertEquals("Play with me\nhttps://app.example/download?ref=", shared(start(ReferralActivity.class, null)));

        server.setting("share_text", null);
        server.setting("share_link", null);
        // With both text and link cleared, the screen only shows a toast and starts no activity.
        ReferralActivity none = start(ReferralActivity.class, null);
        awaitToast("Share settings not configured");
        assertNull(shadowOf(none).getNextStartedActivity());
        // The preferences still hold the text from the earlier launch, so a missing setting does
        // not overwrite the cached value.
        assertEquals("Play with me", prefs.getString("share_text", ""));
    }

    @Test
    public void termsImage() {
        TermsActivity a = start(TermsActivity.class, null);
        // The progress bar going GONE marks the end of the get_terms load; only after that is the
        // image view's visibility meaningful.
        awaitUntil(() -> a.progressBar.getVisibility() == View.GONE);
        assertEquals("1", shown(a.imageView));
        assertTrue(server.requests().contains("get_terms"));
    }

    @Test
    public void videosListAndOpen() {
        WatchVideoActivity a = videos();
        RecyclerView list = (RecyclerView) a.contentView;
        // "00" means the loading and empty views are both hidden once the list is shown. Each
        // row's text is a play glyph followed by the link.
        assertEquals("00", shown(a.loadingView, a.emptyView));
        assertEquals("▶  https://youtu.be/stubvideo02", text(row(list, 1)));
        row(list, 1).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        // A short-form link opens through the vnd.youtube scheme, with the package pinned to the
        // YouTube app.
        assertEquals("vnd.youtube:stubvideo02|com.google.android.youtube", join(open.getDataString(), open.getPackage()));

        server.data.add("videos", new JsonArray());
        WatchVideoActivity empty = start(WatchVideoActivity.class, null);
        awaitUntil(() -> empty.emptyView.getVisibility() == View.VISIBLE);
        // With an empty videos array, only the empty view is visible; the list and the loading
        // view stay hidden.
        assertEquals("010", shown(empty.contentView, empty.emptyView, empty.loadingView));
    }

    @Test
    public void videoIdsAndFallbacks() {
        // Each pair is a stored link and the data string expected when its row is clicked. Watch,
        // short, embed, shorts and live links reduce to the id before any query or extra path
        // segment. Other links open unchanged, and a blank link starts nothing (null).
        String[][] forms = {{"https://www.youtube.com/watch?v=abc1&t=30", "vnd.youtube:abc1"},
                {"https://youtu.be/abc2?si=x", "vnd.youtube:abc2"}, {"https://www.youtube.com/embed/abc3?rel=0", "vnd.youtube:abc3"},
                {"https://youtube.com/shorts/abc4/more?x=1", "vnd.youtube:abc4"}, {"https://www.youtube.com/live/abc5?feature=share", "vnd.youtube:abc5"},
                {"https://video.example/clip", "https://video.example/clip"}, {"  ", null}};
        JsonArray videos = new JsonArray();
        for (String[] f : forms) {
            JsonObject v = new JsonObject();
            v.addProperty("youtube_url", f[0]);
            videos.add(v);
        }
        server.data.add("videos", videos);
        WatchVideoActivity a = videos();
        RecyclerView list = (RecyclerView) a.contentView;
        for (int i = 0; i < forms.length; i++) {
            row(list, i).performClick();
            Intent open = shadowOf(a).getNextStartedActivity();
            // The link is passed as the assertion message, so a failing case names its own form.
            assertEquals(forms[i][0], forms[i][1], open == null ? null : open.getDataString());
        }

        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for Intents that
        // no registered activity handles. The YouTube Intent for row 0 therefore fails, and the
        // screen shows its failure toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickForToast(row(list, 0), "YouTube open nahi ho paya");
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // Registering an activity that handles https VIEW Intents lets the next click fall back to
        // a web Intent. The expected data is a watch link built from the id, with the time
        // parameter dropped.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(browser, web);
        row(list, 0).performClick();
        assertEquals("https://www.youtube.com/watch?v=abc1", shadowOf(a).getNextStartedActivity().getDataString());
    }

    /**
     * Waits until the list view is visible, which marks the end of the video load, so rows can be
     * read straight away.
     */
    private WatchVideoActivity videos() {
        WatchVideoActivity a = start(WatchVideoActivity.class, null);
        awaitUntil(() -> a.contentView.getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Waits for the chooser the referral screen starts and checks that it wraps a plain-text
     * ACTION_SEND. Returns the shared text.
     */
    private static String shared(ReferralActivity a) {
        awaitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // This typed getParcelableExtra overload exists only from API 33.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND + "|text/plain", join(send.getAction(), send.getType()));
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
