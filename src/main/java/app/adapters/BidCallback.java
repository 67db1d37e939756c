/*
 * Receives a market row's name, id and status when its play button is clicked.
 */
package app.adapters;

public interface BidCallback {
    void onBidPlaced(String marketName, int id, String marketStatus);
}
