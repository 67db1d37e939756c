/*
 * Lists Mumbai results in a vertical RecyclerView, loaded by a request whose CallbackDispatcher
 * receives this activity. loadResults resets showingGames and the toolbar title before each
 * request. While showingGames is true, Back reloads the list instead of leaving; no code in this
 * class sets it true.
 */
package com.ixdaza.app.ui.result;

import api.ApiClient;
import app.ui.base.BaseGameActivity;
import app.callback.CallbackDispatcher;
import com.ixdaza.app.R;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;

public class MumbaiResultActivity extends BaseGameActivity {

    public RecyclerView resultList;
    public boolean showingGames = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_result);

        setupToolbar("Mumbai Results");

        resultList = findViewById(R.id.resultList);
        resultList.setLayoutManager(new LinearLayoutManager(this));

        loadResults();

    }

    /**
     * Each call sends a fresh request, so going back with Back always refetches rather than
     * reusing earlier results.
     */
    public final void loadResults() {

        showingGames = false;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Mumbai Results");
        }

        Call<?> call = ApiClient.getInstance().getMumbaiResults();

        trackCall(call, new CallbackDispatcher(17,this));


    }

    @Override
    public final void onBackPressed() {
        if (showingGames) {
            loadResults(); // back to results
        } else {
            super.onBackPressed(); // exit activity
        }
    }
}
