/*
 * Fragment that lists the member's transactions. onCreateView inflates the layout, creates the
 * session, binds the views and sets swipe-to-refresh to an ActivityRef with code 5. Each onResume
 * calls loadTransactions, which posts the member id and enqueues the call through an
 * ApiCallWrapper with code 10 around a CallbackDispatcher with code 21. Every call is recorded in
 * pendingCalls, and onDestroyView cancels and forgets them all.
 */
package app.wallet.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;

import api.ApiClient;

import com.ixdaza.app.R;
import app.callback.CallbackDispatcher;
import app.ui.base.ApiCallWrapper;

import app.ref.ActivityRef;

import session.SessionManager;

public class TransactionListFragment extends Fragment {

	public SessionManager session;
	public TextView emptyText;
	public RecyclerView recyclerView;
	public SwipeRefreshLayout swipeRefresh;
	public final ArrayList<Call<?>> pendingCalls = new ArrayList<>();

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_transactions, container, false);
		// loadTransactions reads the member id from session, and onResume runs after onCreateView,
		// so session must be set here.
		session = new SessionManager(requireContext());
		emptyText = view.findViewById(R.id.tv_empty);
		recyclerView = view.findViewById(R.id.rv_transactions);
		swipeRefresh = view.findViewById(R.id.swipe_refresh);
		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		swipeRefresh.setOnRefreshListener(new ActivityRef(5, this));
		return view;
	}

	@Override
	public final void onResume() {
		// Fragment throws SuperNotCalledException unless the super method runs.
		super.onResume();
		loadTransactions();
	}

	public final void loadTransactions() {
		JsonObject body = new JsonObject();
		body.addProperty("member_id", session.getMemberId());
		Call<?> call = ApiClient.getService().getTransactions(body);
		CallbackDispatcher callback = new CallbackDispatcher(21, this);
		// The call is recorded before enqueue, so onDestroyView can cancel it even while it is
		// still in flight.
		pendingCalls.add(call);
		call.enqueue(new ApiCallWrapper(this, 10, callback));
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Requests started for this view are cancelled once the view is destroyed, and clearing
		// the list keeps it from growing across view recreations.
		for (Call<?> call : pendingCalls) {
			call.cancel();
		}
		pendingCalls.clear();
	}
}
