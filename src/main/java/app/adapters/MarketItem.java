/*
 * Immutable value holding one market row's id and display strings, all set once by the constructor
 * and read directly.
 */
package app.adapters;

/** One market row of the Mumbai or Delhi home list. */
public final class MarketItem {
    public final int id;
    public final String name;
    public final String result;
    public final String timing;
    public final String status;
    public final String statusText;

    public MarketItem(int id, String name, String result, String timing, String status, String statusText) {
        this.id = id;
        this.name = name;
        this.result = result;
        this.timing = timing;
        this.status = status;
        this.statusText = statusText;
    }
}
