/*
 * Shows a mixed list of Delhi and Mumbai bets in one RecyclerView and picks each row's format from
 * the runtime type of its item. Every row uses the same layout and BetViewHolder. Each bind
 * therefore sets visibility for both optional views, which undoes whatever a recycled holder
 * showed before. Null text fields are shown as empty strings. An item of any other type matches no
 * branch and leaves the recycled row's old content in place.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdaza.app.R;
import com.ixdaza.app.model.DelhiBettingHistoryResponse;
import com.ixdaza.app.model.MumbaiBettingHistoryResponse;

import java.util.ArrayList;
import java.util.List;

public final class BettingHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list, not a copy; changes appear only after the owner calls a notify
     * method.
     */
    public final List bets;

    public BettingHistoryAdapter(ArrayList bets) {
        this.bets = bets;
    }

    @Override
    public final int getItemCount() {
        return bets.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_betting_history, parent, false);
        BetViewHolder holder = new BetViewHolder(view);
        holder.titleView = view.findViewById(R.id.tvGameName);
        holder.dateView = view.findViewById(R.id.tvDateTime);
        holder.numberView = view.findViewById(R.id.tvBetNo);
        holder.amountView = view.findViewById(R.id.tvAmount);
        holder.winAmountView = view.findViewById(R.id.tvWinAmount);
        // betDateView is used as the "B.Date" line in Delhi rows and is hidden in all other rows.
        holder.betDateView = view.findViewById(R.id.tvBetDate);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BetViewHolder betViewHolder = (BetViewHolder) holder;
        Object item = bets.get(position);
        // Starts empty so a Delhi bet without serverTime fails the non-empty test below and hides
        // the B.Date line.
        String bDateStr = "";

        if (item instanceof DelhiBettingHistoryResponse.DelhiBet) {
            DelhiBettingHistoryResponse.DelhiBet bet = (DelhiBettingHistoryResponse.DelhiBet) item;
            TextView titleView = betViewHolder.titleView;
            StringBuilder sb = new StringBuilder();
            String marketName = bet.marketName;
            // The title is "market - game", e.g. market "A" and game "B" give "A - B"; a null part
            // leaves only the separator around the other.
            StringBuilder sbAppend1 = sb.append(marketName == null ? "" : marketName).append(" - ");
            String gameName = bet.gameName;
            titleView.setText(sbAppend1.append(gameName == null ? "" : gameName).toString());

            // Delhi rows prefix the date and time with "R.Date ", while Mumbai rows below show
            // them bare.
            StringBuilder sbDate = new StringBuilder("R.Date ");
            String bettingDate = bet.bettingDate;
            StringBuilder sbDateAppend1 = sbDate.append(bettingDate == null ? "" : bettingDate).append(" ");
            String bettingTime = bet.bettingTime;
            String dateTimeStr = sbDateAppend1.append(bettingTime == null ? "" : bettingTime).toString();
            betViewHolder.dateView.setText(dateTimeStr);

            StringBuilder sbBetNo = new StringBuilder("Bet No.: ");
            String bettingNumber = bet.bettingNumber;
            String betNoStr = sbBetNo.append(bettingNumber == null ? "" : bettingNumber).toString();
            betViewHolder.numberView.setText(betNoStr);

            StringBuilder sbAmount = new StringBuilder();
            String transactionAmount = bet.transactionAmount;
            // The amount string is shown as is with " ₹" after it, e.g. "100 ₹"; it is never
            // parsed as a number.
            String amountStr = sbAmount.append(transactionAmount == null ? "" : transactionAmount).append(" ₹").toString();
            betViewHolder.amountView.setText(amountStr);

            // The win amount view is hidden in both branches.
            betViewHolder.winAmountView.setVisibility(View.GONE);

            // Only Disawar markets show the bid date
            String marketName2 = bet.marketName;
            // Upper-casing makes the test case-insensitive: "Disawar Bazar" and "disawar" both
            // match, but extra spaces or other spellings do not.
            String marketNameUpper = (marketName2 == null ? "" : marketName2).toUpperCase();
            boolean isDisawar = marketNameUpper.equals("DISAWAR") || marketNameUpper.equals("DISAWAR BAZAR");

            // The B.Date value comes from serverTime, not from bettingDate.
            String time = bet.serverTime;
            if (time != null) {
                bDateStr = time;
            }

            TextView bDateView = betViewHolder.betDateView;
            // The line is shown only when all three conditions hold: a Disawar market, a non-empty
            // serverTime, and a value other than the literal "N/A".
            if (isDisawar && !bDateStr.isEmpty() && !bDateStr.equals("N/A")) {
                bDateView.setVisibility(View.VISIBLE);
                bDateView.setText("B.Date: " + bDateStr);
            } else {
                bDateView.setVisibility(View.GONE);
            }
        } else if (item instanceof MumbaiBettingHistoryResponse.MumbaiBet) {
            MumbaiBettingHistoryResponse.MumbaiBet bet = (MumbaiBettingHistoryResponse.MumbaiBet) item;

            String playType = bet.playType;
            // The play type is appended as " - type" only when non-empty, so a Mumbai title reads
            // "market - game - type" or just "market - game".
            String playTypeStr = (playType != null && !playType.isEmpty()) ? " - " + bet.playType : "";

            TextView titleView = betViewHolder.titleView;
            StringBuilder sb = new StringBuilder();
            String marketName = bet.marketName;
            StringBuilder sbAppend1 = sb.append(marketName == null ? "" : marketName).append(" - ");
            String gameName = bet.gameName;
            titleView.setText(sbAppend1.append(gameName == null ? "" : gameName).append(playTypeStr).toString());

            StringBuilder sbDate = new StringBuilder();
            String bettingDate = bet.bettingDate;
            StringBuilder sbDateAppend1 = sbDate.append(bettingDate == null ? "" : bettingDate).append(" ");
            String bettingTime = bet.bettingTime;
            String dateTimeStr = sbDateAppend1.append(bettingTime == null ? "" : bettingTime).toString();
            betViewHolder.dateView.setText(dateTimeStr);

            StringBuilder sbBetNo = new StringBuilder("Bet No.: ");
            String bettingNumber = bet.bettingNumber;
            String betNoStr = sbBetNo.append(bettingNumber == null ? "" : bettingNumber).toString();
            betViewHolder.numberView.setText(betNoStr);

            StringBuilder sbAmount = new StringBuilder();
            String transactionAmount = bet.transactionAmount;
            String amountStr = sbAmount.append(transactionAmount != null ? transactionAmount : "").append(" ₹").toString();
            betViewHolder.amountView.setText(amountStr);

            betViewHolder.winAmountView.setVisibility(View.GONE);
            // Mumbai rows never show the bid-date line.
            betViewHolder.betDateView.setVisibility(View.GONE);
        }
    }
}
