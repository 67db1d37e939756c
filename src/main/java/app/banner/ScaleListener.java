/*
 * Callback that receives a new banner aspect ratio to resize to.
 */
package app.banner;

public interface ScaleListener {
    void resizeBanner(float ratio);
}
