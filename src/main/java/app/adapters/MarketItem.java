package app.adapters;

/** One market row of the Mumbai or Delhi home list. */
public final class MarketItem {
    public final int id;
    public final String name;
    public final String result;
    public final String timing;
    public final String status;
    public final String statusText;

    public MarketItem(int marketId, String marketName, String mumbaiNumber, String hours, String activeStatus, String msg) {
        this.id = marketId;
        this.name = marketName;
        this.result = mumbaiNumber;
        this.timing = hours;
        this.status = activeStatus;
        this.statusText = msg;
    }
}
