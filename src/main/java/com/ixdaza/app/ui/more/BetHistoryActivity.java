/*
 * Loads the Delhi and Mumbai histories in parallel and merges them once both calls have finished.
 * A single raw Callback serves both requests and tells the replies apart by the class of the body.
 * pending counts the outstanding calls, and done decrements it on every reply or failure. The
 * adapter receives bets when it is created and is notified after the merge.
 */
package com.ixdaza.app.ui.more;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import app.adapters.BettingHistoryAdapter;
import app.ui.base.BaseGameActivity;
import helper.FormHelper;
import session.SessionManager;

import com.google.gson.JsonObject;
import com.ixdaza.app.R;
import com.ixdaza.app.model.DelhiBettingHistoryResponse;
import com.ixdaza.app.model.MumbaiBettingHistoryResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The member's Delhi and Mumbai bets in one list (Delhi first), through BettingHistoryAdapter. */
public class BetHistoryActivity extends BaseGameActivity implements Callback {
    public final ArrayList bets = new ArrayList();
    public final ArrayList delhiBets = new ArrayList();
    public final ArrayList mumbaiBets = new ArrayList();
    public RecyclerView betList;
    /**
     * Two requests are outstanding; done fills the list when this reaches 0.
     */
    public int pending = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_history);
        setupToolbar("Bet History");
        betList = findViewById(R.id.betHistoryList);
        betList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds bets itself, so filling that list later and notifying is enough.
        betList.setAdapter(new BettingHistoryAdapter(bets));
        SessionManager session = new SessionManager(this);
        // One body object is passed to both calls.
        JsonObject body = new JsonObject();
        FormHelper.putMemberId(session, body, "member_id");
        body.addProperty("auth_token", session.getAuthToken());
        trackCall(ApiClient.getInstance().getDelhiBetHistory(body), this);
        trackCall(ApiClient.getInstance().getMumbaiBetHistory(body), this);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Object body = response.body();
        // A null or unsuccessful body matches neither branch and adds nothing, but it still counts
        // toward done.
        if (body instanceof DelhiBettingHistoryResponse && ((DelhiBettingHistoryResponse) body).betList != null) {
            delhiBets.addAll(((DelhiBettingHistoryResponse) body).betList);
        } else if (body instanceof MumbaiBettingHistoryResponse && ((MumbaiBettingHistoryResponse) body).betList != null) {
            mumbaiBets.addAll(((MumbaiBettingHistoryResponse) body).betList);
        }
        done();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A cancelled call gets no toast but still decrements the counter.
        if (!call.isCanceled()) Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        done();
    }

    /** After both replies: Delhi bets, then Mumbai bets. */
    public void done() {
        // The first reply takes pending to 1 and returns; the second takes it to 0 and merges.
        // Failures count too, so the other call's bets still appear when one call fails.
        if (--pending > 0) return;
        bets.addAll(delhiBets);
        bets.addAll(mumbaiBets);
        // Every row is announced at once, after the merge.
        betList.getAdapter().notifyDataSetChanged();
    }
}
