/*
 * Base activity whose only added step is registering a NoConnectionActivity instance in GameApp as
 * soon as it is created.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdaza.app.GameApp;
import com.ixdaza.app.ui.NoConnectionActivity;

/**
 * Base of the screens that need no session or requests.
 */
public class ThemedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-connection screen is kept app-wide; its onDestroy clears the reference.
        if (this instanceof NoConnectionActivity) {
            // Each new instance overwrites the field, so the most recently created one is held.
            GameApp.noConnectionActivity = (NoConnectionActivity) this;
        }
    }
}
