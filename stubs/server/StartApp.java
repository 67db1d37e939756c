// The start command (README): starts the stand-in API server (ApiStubServer), stores its address
// in the app's base-URL setting, launches the manifest's launcher activity under Robolectric, runs
// the app until its screens settle and prints what each screen shows. Not part of `mvn test`
// (the name matches no Surefire pattern): mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public final class StartApp {
    @Test
    public void start() throws Exception {
        ApiStubServer server = new ApiStubServer(0);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("api", Context.MODE_PRIVATE).edit().putString("base_url", server.baseUrl()).commit();
        System.out.println("API server (stand-in) at " + server.baseUrl());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (next == null) throw new AssertionError("no launcher activity in the manifest");
        Activity current = null;
        String seen = "", printed = "";
        long changed = System.currentTimeMillis(), end = changed + 60_000;
        // A screen is printed once it has not changed for 1 s; the run ends after 5 s without change.
        while (System.currentTimeMillis() < end) {
            if (next != null) {
                if (current != null && !seen.equals(printed)) print(current, seen);
                printed = "";
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            next = shadowOf(app).getNextStartedActivity();
            String now = describe(current.getWindow().getDecorView(), new StringBuilder()).toString();
            long t = System.currentTimeMillis();
            if (!now.equals(seen)) {
                seen = now;
                changed = t;
            } else if (t - changed >= 1000 && !seen.equals(printed)) {
                print(current, seen);
                printed = seen;
            } else if (t - changed >= 5000 && next == null) {
                break;
            }
        }
        System.out.println("API calls served: " + server.requests());
        server.stop();
    }

    private static void print(Activity a, String screen) {
        System.out.println("=== " + a.getClass().getSimpleName() + "\n" + screen);
    }

    /** Visible leaf views: a TextView's text (an empty EditText's hint in brackets), else [ViewClass]. */
    private static StringBuilder describe(View v, StringBuilder out) {
        if (!v.isShown()) return out;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), out);
        } else if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) t = "[" + ((EditText) v).getHint() + "]";
            if (t.length() > 0) out.append("  ").append(t).append('\n');
        } else {
            out.append("  [").append(v.getClass().getSimpleName()).append("]\n");
        }
        return out;
    }
}
