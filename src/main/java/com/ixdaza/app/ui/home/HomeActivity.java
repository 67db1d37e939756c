/*
 * Runs the main screen: a drawer with the user's details and menu entries, a row of nav tiles, and
 * a container whose fragment is swapped as the user navigates. onCreate binds the views and shows
 * the balance cached in the session. It then sends the home, balance and balance-info requests
 * through trackCall, each with its own BalanceCallback, and loads HomeFragment or GameFragment
 * based on stored game preferences. The session field is state shared by onCreate, refreshBalance,
 * loadSelectedGame, showSessionExpired and the static openSupport helper, so it must be assigned
 * before any of them run. The balance is shown again and re-requested on every resume after the
 * first, and whenever the wallet tab opens, including through a new intent.
 */
package com.ixdaza.app.ui.home;

import helper.FormHelper;

import insets.NavigationBarInsetsListener;
import insets.SystemBarsInsetsListener;

import app.adapters.ActionClickListener;
import games.GameFragment;
import app.home.HomeFragment;
import app.ui.base.BaseGameActivity;
import base.DialogClickListener;
import base.ValueClickListener;
import app.wallet.actions.TransactionListFragment;

import api.ApiClient;

import homescreen.BalanceCallback;
import homescreen.NavClickListener;
import homescreen.RefreshListener;
import homescreen.SessionEndedListener;
import homescreen.VersionCheckTask;

import com.ixdaza.app.R;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import session.SessionManager;

/**
 * Home screen with the side-navigation drawer, the balance refresh on resume,
 * a daily version check and WhatsApp integration for customer support.
 */
public class HomeActivity extends BaseGameActivity {

    /**
     * Created in onCreate and read by the other methods and by openSupport through the activity
     * reference; it holds the cached name, contact, balance, member ID, token and prefs.
     */
    public SessionManager session;
    public android.widget.TextView balanceText;
    public android.widget.TextView walletBalanceText;
    public android.widget.TextView nameText;
    public android.widget.TextView avatarInitialText;
    public android.widget.TextView contactText;

    // Label of each nav tile
    public android.widget.TextView navLabelPrimary;
    public android.widget.TextView navLabelSecondary;
    public android.widget.TextView navLabelTertiary;
    public android.widget.TextView navLabelQuaternary;
    public android.widget.TextView navLabelQuinary;
    public androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    /**
     * Overwritten in onCreate and in loadSelectedGame with the "home_game" preference, whose
     * default is "mumbai", so this initial "delhi" value is replaced before loadSelectedGame uses
     * it.
     */
    public String selectedGame = "delhi";

    public androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    /**
     * The first three tiles are required: onCreate finishes the activity if any is missing. The
     * fourth and fifth may be null, and every use of them or their labels is null-checked.
     */
    public android.widget.LinearLayout navPrimary;
    public android.widget.LinearLayout navSecondary;
    public android.widget.LinearLayout navTertiary;
    public android.widget.LinearLayout navQuaternary;
    public android.widget.LinearLayout navQuinary;




    /**
     * Always false for this screen; system-bar insets are handled by the listeners that onCreate
     * attaches to the main and app-bar views.
     */
    @Override
    public final boolean needsPaddingFix() { return false; }

    @Override
    public final void showSessionExpired(String msg) {
        // The session is cleared before the dialog appears, so it is already gone even if the
        // activity is destroyed before the user taps OK.
        session.clearSession();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Session Ended");
        builder.setMessage(msg);
        // Not cancelable, so back and outside taps cannot dismiss it; only OK, handled by
        // SessionEndedListener, closes it.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new SessionEndedListener(this));
        builder.show();
    }

    @Override
    public final void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it show the exit
        // dialog instead of finishing.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            android.app.Dialog exitDialog = new android.app.Dialog(this);
            exitDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            exitDialog.setContentView(com.ixdaza.app.R.layout.rate_us_activity);
            if (exitDialog.getWindow() != null) {
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                exitDialog.getWindow().setBackgroundDrawable(
                        new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Width is 82% of the screen, truncated to int: on a 1080 px wide display, 1080 *
                // 0.82 = 885.6 gives 885 px.
                exitDialog.getWindow().setLayout(
                        (int)(getResources().getDisplayMetrics().widthPixels * 0.82),
                        android.view.WindowManager.LayoutParams.WRAP_CONTENT);
            }
            // With cancel disabled, the dialog can only be left through one of its three buttons.
            // Rate-us and No share DialogClickListener, while Exit gets ActionClickListener with
            // action 1.
            exitDialog.setCancelable(false);

            exitDialog.findViewById(R.id.BtnRateus).setOnClickListener(
                    new DialogClickListener(exitDialog));

            exitDialog.findViewById(R.id.BtnExit).setOnClickListener(
                    new ActionClickListener(this, 1, exitDialog));

            exitDialog.findViewById(R.id.BtnNo).setOnClickListener(
                    new DialogClickListener(exitDialog));

            exitDialog.show();
        }
    }

    /**
     * Compares a dotted version against "2.0" numerically, segment by segment, padding the shorter
     * one with zeros. For example, "2.0.1" ties on 2 and 0 and then wins 1 > 0, so it is true.
     * "10.1" wins on 10 > 2, so it is true. "2.0" ties everywhere and returns false.
     */
    public static boolean isVersionNewerThanTwo(String version) {
        try {
            String[] parts = version.split("\\.");
            String[] baseParts = "2.0".split("\\.");
            int length = Math.max(parts.length, baseParts.length);

            for (int i = 0; i < length; i++) {
                // Non-digits are stripped from each segment before parsing, so "3b" reads as 3. A
                // segment with no digits becomes empty and makes parseInt throw, which the catch
                // turns into false, as it does for a null version.
                int versionNum = i < parts.length ? Integer.parseInt(parts[i].replaceAll("[^0-9]", "")) : 0;
                int baseNum = i < baseParts.length ? Integer.parseInt(baseParts[i].replaceAll("[^0-9]", "")) : 0;

                if (versionNum > baseNum) return true;
                if (versionNum < baseNum) return false;
            }
            return false;
        } catch (Exception e) {
            // If parsing fails, assume not newer
            return false;
        }
    }

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);


        // Must come before every later step, since the user data, prefs and request bodies below
        // all read from it.
        session = new SessionManager(this);

        // ================== DRAWER INIT ==================
        drawerLayout = findViewById(R.id.drawerLayout);

        navPrimary = findViewById(R.id.navWallet);
        navSecondary = findViewById(R.id.navPreNavi);
        navTertiary = findViewById(R.id.navGameHost);
        navQuaternary = findViewById(R.id.navFourthtab);
        navQuinary = findViewById(R.id.navFifthTab);



        // Verify views were found
        if (navPrimary == null || navSecondary == null || navTertiary == null) {
            android.widget.Toast.makeText(this, "Error loading navigation menu", android.widget.Toast.LENGTH_SHORT).show();
            finish();
            return;
        }


        // ✅ Fetch text views — scoped correctly to each tile
        navLabelPrimary    = navPrimary.findViewById(R.id.navLabelPrimary);
        navLabelSecondary  = navSecondary.findViewById(R.id.navLabelSecondary);
        navLabelTertiary   = navTertiary.findViewById(R.id.navLabelTertiary);
        if (navQuaternary != null) {
            navLabelQuaternary = navQuaternary.findViewById(R.id.navLabelFourth);
        }
        if (navQuinary != null) {
            navLabelQuinary = navQuinary.findViewById(R.id.navLabelFifth);
        }

        // Validate all labels were found
        if (navLabelPrimary == null || navLabelSecondary == null || navLabelTertiary == null) {
            android.widget.Toast.makeText(this, "Error loading navigation labels", android.widget.Toast.LENGTH_SHORT).show();
            finish();
            return;
        }



        // =================================================

        // Apply window insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new SystemBarsInsetsListener());
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.appBar), new NavigationBarInsetsListener(findViewById(R.id.bottomNav)));

        // These views are bound before refreshBalance runs below, which writes the cached balance
        // into balanceText and walletBalanceText.
        balanceText                           = findViewById(R.id.WalletBalance);
        android.widget.ImageButton aboutUsButton  = findViewById(R.id.AboutUs);


        avatarInitialText  = findViewById(R.id.maleBtn);
        nameText           = findViewById(R.id.NameTxt);
        contactText        = findViewById(R.id.Mobno);
        walletBalanceText  = findViewById(R.id.walletBalTxt);

        // Start the background animation if present
        android.view.View shimmerLayout = findViewById(R.id.registerLl);
        if (shimmerLayout != null && shimmerLayout.getBackground() instanceof android.graphics.drawable.AnimationDrawable) {
            android.graphics.drawable.AnimationDrawable animation =
                    (android.graphics.drawable.AnimationDrawable) shimmerLayout.getBackground();
            animation.start();
        }

        // ✅ Load user data (use SessionManager)
        String userName    = session.getName();
        String userContact = session.getContact();

        if (userName != null && !userName.isEmpty()) {
            nameText.setText(userName);
            // The avatar shows the upper-cased first character of the name, for example "ravi"
            // gives "R". It is only set when the name is non-empty, so substring(0, 1) cannot
            // fail.
            avatarInitialText.setText(userName.substring(0, 1).toUpperCase());
        }

        if (userContact != null && !userContact.isEmpty()) {
            contactText.setText(userContact);
        }


        if (walletBalanceText != null) {
            walletBalanceText.setText("₹ " + session.getWalletBalance());
        }

        // ✅ Display Member ID in drawer
        android.widget.TextView memberIdText = findViewById(R.id.MemberIdTxt);
        if (memberIdText != null) {
            int memberId = session.getMemberId();
            memberIdText.setText("ID: " + memberId);

            memberIdText.setOnClickListener(new ValueClickListener(memberId, this));
        }

        // ✅ Swipe to refresh
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));


        // Direct balance update on start (ensure balance shows immediately)
        refreshBalance();

        // ✅ Fetch home data from API
        com.google.gson.JsonObject homeJson = new com.google.gson.JsonObject();
        FormHelper.putMemberId(session, homeJson, "member_id");
        homeJson.addProperty("auth_token", session.getAuthToken());

        // The request body carries member_id and auth_token. The response goes to BalanceCallback
        // with code 0, while refreshBalance uses code 1 and the balance-info call below uses code
        // 2.
        trackCall(ApiClient.getInstance().fetchHome(homeJson), new BalanceCallback(this, 0));

        // ================= ICON CLICK =================
        aboutUsButton.setOnClickListener(new NavClickListener(this, 2));

        // ================= GAME HOST CLICK =================
        android.widget.LinearLayout navHost = findViewById(R.id.navHost);
        navHost.setOnClickListener(new NavClickListener(this, 3));

        findViewById(R.id.navProfile).setOnClickListener(new NavClickListener(this, 4));

        // ✅ Navigation handlers for all drawer menu items
        findViewById(R.id.navDelhi).setOnClickListener(new NavClickListener(this, 8));
        findViewById(R.id.navMumbai).setOnClickListener(new NavClickListener(this, 11));
        findViewById(R.id.navHelp).setOnClickListener(new NavClickListener(this, 12));
        findViewById(R.id.navSupport).setOnClickListener(new NavClickListener(this, 13));
        findViewById(R.id.navBank).setOnClickListener(new NavClickListener(this, 14));
        findViewById(R.id.navTransactions).setOnClickListener(new NavClickListener(this, 15));
        findViewById(R.id.navBetHistory).setOnClickListener(new NavClickListener(this, 16));
        findViewById(R.id.navWithdraw).setOnClickListener(new NavClickListener(this, 17));
        findViewById(R.id.navDeposit).setOnClickListener(new NavClickListener(this, 18));
        findViewById(R.id.navPlayFourth).setOnClickListener(new NavClickListener(this, 19));
        findViewById(R.id.navDelhiResult).setOnClickListener(new NavClickListener(this, 9));
        findViewById(R.id.navMumbaiResult).setOnClickListener(new NavClickListener(this, 10));

        // Both game flags default to true when absent, so a fresh install treats both games as
        // active.
        boolean delhiActive = session.prefs.getBoolean("delhi_active", true);
        boolean mumbaiActive = session.prefs.getBoolean("mumbai_active", true);

        // Show/hide Play Fourth tab based on active games
        android.view.View playFourthTab = findViewById(R.id.navPlayFourth);
        if (playFourthTab != null) {
            // The Play Fourth entry appears only when both games are active and is hidden from
            // layout otherwise; its click listener above is attached either way.
            playFourthTab.setVisibility((delhiActive && mumbaiActive) ? android.view.View.VISIBLE : android.view.View.GONE);
        }

        trackCall(ApiClient.getInstance().fetchBalanceInfo(), new BalanceCallback(this, 2));

        selectedGame = session.prefs.getString("home_game", "mumbai");

        // Load the selected game on first creation
        if (savedInstanceState == null) {
            try {
                loadSelectedGame();
            } catch (Exception e) {
                android.widget.Toast.makeText(this, "Error loading home: " + e.getMessage(), android.widget.Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }


        // ================= NAV TILE CLICKS =================
        navPrimary.setOnClickListener(new NavClickListener(this, 5));
        if (navQuaternary != null) {
            navQuaternary.setOnClickListener(new NavClickListener(this, 6));
        }
        if (navQuinary != null) {
            navQuinary.setOnClickListener(new NavClickListener(this, 7));
        }
        navSecondary.setOnClickListener(new NavClickListener(this, 0));
        navTertiary.setOnClickListener(new NavClickListener(this, 1));

        // Handle wallet deep-link
        if ("wallet".equals(getIntent().getStringExtra("open_tab"))) {
            openWalletTab();
        }

        // ================= DAILY VERSION CHECK =================
        long lastCheck = session.prefs.getLong("version_check_timestamp", 0);
        long currentTime = System.currentTimeMillis();
        // The interval is 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int. A missing
        // timestamp defaults to 0, so the first launch always runs the check. The task runs on its
        // own thread, off the UI thread.
        if (currentTime - lastCheck > (24 * 60 * 60 * 1000)) {
            new Thread(new VersionCheckTask(this)).start();
        }
    }

    @Override
    public final void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(intent);
        if ("wallet".equals(intent.getStringExtra("open_tab"))) {
            openWalletTab();
        }
    }

    /**
     * False until the first onResume, which follows onCreate; it lets that first resume skip a
     * balance refresh already done in onCreate.
     */
    public boolean resumed = false;

    @Override
    public final void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
        } else {
            refreshBalance();
        }
    }

    /**
     * Writes the session's cached balance to both labels, each null-checked, so the UI updates
     * before the network answers. It then requests the fresh balance, which BalanceCallback with
     * code 1 handles.
     */
    public final void refreshBalance() {
        if (balanceText != null) {
            balanceText.setText("₹ " + session.getWalletBalance());
        }
        if (walletBalanceText != null) {
            walletBalanceText.setText("₹ " + session.getWalletBalance());
        }
        com.google.gson.JsonObject balJson = new com.google.gson.JsonObject();
        FormHelper.putMemberId(session, balJson, "member_id");
        balJson.addProperty("auth_token", session.getAuthToken());
        trackCall(ApiClient.getInstance().fetchBalance(balJson), new BalanceCallback(this, 1));
    }

    public final void replaceFragment(Fragment fragment) {
        try {
            if (swipeRefresh != null) {
                // Pull-to-refresh is turned off while a transaction list, game or home fragment is
                // shown and turned on for any other fragment.
                swipeRefresh.setEnabled(!(
                        fragment instanceof TransactionListFragment ||
                        fragment instanceof GameFragment ||
                        fragment instanceof HomeFragment
                ));
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.playContainer, fragment);
            // Committing with state loss avoids the IllegalStateException that a plain commit
            // throws after the state is saved, for example when called from a network callback.
            // The cost is that such a transaction may not survive a restore.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            android.widget.Toast.makeText(this, "Error loading fragment: " + e.getMessage(), android.widget.Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Clears the tile highlights and refreshes the balance before showing the transaction list, so
     * the wallet opens with current figures.
     */
    public final void openWalletTab() {
        resetNavColors();
        refreshBalance();
        replaceFragment(new TransactionListFragment());
    }

    public final void resetNavColors() {
        // Recoloring happens only when the three required labels exist; the optional fourth and
        // fifth are recolored only when present.
        if (navLabelPrimary != null && navLabelSecondary != null && navLabelTertiary != null) {
            navLabelPrimary.setTextColor(android.graphics.Color.parseColor("#333333"));
            navLabelSecondary.setTextColor(android.graphics.Color.parseColor("#333333"));
            navLabelTertiary.setTextColor(android.graphics.Color.parseColor("#333333"));
            if (navLabelQuaternary != null) {
                navLabelQuaternary.setTextColor(android.graphics.Color.parseColor("#333333"));
            }
            if (navLabelQuinary != null) {
                navLabelQuinary.setTextColor(android.graphics.Color.parseColor("#333333"));
            }
        }
    }

    /**
     * Re-reads the preferences on every call, so a changed game choice or active flag takes effect
     * the next time this runs.
     */
    public final void loadSelectedGame() {
        selectedGame = session.prefs.getString("home_game", "mumbai");
        boolean delhiActive = session.prefs.getBoolean("delhi_active", true);
        boolean mumbaiActive = session.prefs.getBoolean("mumbai_active", true);

        Fragment fragment;
        // Outcome per case: with "mumbai" selected, HomeFragment is shown unless Mumbai is
        // inactive and Delhi active, which gives GameFragment. Any other value gives GameFragment,
        // unless Delhi is inactive and Mumbai active, which gives HomeFragment. The "mumbai" match
        // ignores case.
        if ("mumbai".equalsIgnoreCase(selectedGame)) {
            // Mumbai selected but inactive: fall back to Delhi when Delhi is active
            if (!mumbaiActive && delhiActive) {
                fragment = new GameFragment();
            } else if (!mumbaiActive) {
                fragment = new HomeFragment();
            } else {
                fragment = new HomeFragment();
            }
        } else { // "delhi" or default
            // Delhi selected but inactive: fall back to Mumbai when Mumbai is active
            if (!delhiActive && mumbaiActive) {
                fragment = new HomeFragment();
            } else if (!delhiActive) {
                fragment = new GameFragment();
            } else {
                fragment = new GameFragment();
            }
        }
        replaceFragment(fragment);

        // Reset nav colors
        resetNavColors();
    }

    /**
     * With a non-blank customQuery, the link or number is taken from that query; otherwise the
     * number stored under "wa_no" in prefs is used. Every failure ends in a short toast rather
     * than an exception.
     */
    public static void openSupport(HomeActivity activity, String customQuery) {
        boolean hasCustom = customQuery != null && !customQuery.trim().isEmpty();
        if (hasCustom) {
            try {
                String contact = customQuery;
                if (contact.contains("t.me") || contact.contains("telegram")) {
                    String url = contact.startsWith("http") ? contact : "https://" + contact;
                    activity.startActivity(new android.content.Intent(
                            android.content.Intent.ACTION_VIEW,
                            android.net.Uri.parse(url)));
                } else {
                    String digits = contact.replaceAll("[^0-9]", "");
                    // Keeps only digits and prefixes "91" to a 10-digit result. For example,
                    // "98765 43210" becomes "919876543210", while "+91 98765-43210" already has 12
                    // digits and stays "919876543210".
                    if (digits.length() == 10) digits = "91" + digits;
                    try {
                        android.content.Intent waIntent = new android.content.Intent(
                                android.content.Intent.ACTION_VIEW,
                                android.net.Uri.parse("https://wa.me/" + digits));
                        // Restricting the intent to the WhatsApp package makes startActivity throw
                        // ActivityNotFoundException when that app is missing, which triggers the
                        // fallback below.
                        waIntent.setPackage("com.whatsapp");
                        activity.startActivity(waIntent);
                    } catch (android.content.ActivityNotFoundException e) {
                        // ✅ WhatsApp not installed — open in browser as fallback
                        activity.startActivity(new android.content.Intent(
                                android.content.Intent.ACTION_VIEW,
                                android.net.Uri.parse("https://wa.me/" + digits)));
                    }
                }
            } catch (Exception e) {
                android.widget.Toast.makeText(activity, "Support link not available",
                        android.widget.Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // An absent preference reads as "", and blank values stop here with a toast before any
        // link is built.
        String waNoRaw = activity.session.prefs.getString("wa_no", "");
        if (waNoRaw == null || waNoRaw.trim().isEmpty()) {
            android.widget.Toast.makeText(activity, "Support not available",
                    android.widget.Toast.LENGTH_SHORT).show();
            return;
        }

        String waNo = waNoRaw.replaceAll("[^0-9]", "");
        if (waNo.length() == 10) waNo = "91" + waNo;
        try {
            android.content.Intent waIntent = new android.content.Intent(
                    android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse("https://wa.me/" + waNo));
            waIntent.setPackage("com.whatsapp");
            activity.startActivity(waIntent);
        } catch (android.content.ActivityNotFoundException e) {
            // ✅ WhatsApp not installed — open in browser as fallback
            try {
                activity.startActivity(new android.content.Intent(
                        android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse("https://wa.me/" + waNo)));
            } catch (Exception ex) {
                android.widget.Toast.makeText(activity, "Could not open WhatsApp",
                        android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }
}
