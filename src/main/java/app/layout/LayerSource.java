/*
 * Interface that exposes an overlay and settings and accepts a callback.
 */
package app.layout;

public interface LayerSource {
    Overlay getOverlay();

    void setCallback(Callback painter);

    Settings getSettings();
}
