// Replacement for Dmitry Saviuk's BlurView (not served): the settings chain that
// BlurView.setupWith returns.
package eightbitlab.com.blurview;

public interface BlurViewFacade {
    BlurViewFacade setBlurRadius(float radius);

    /** Turns refreshing the blur as the content behind scrolls or lays out on or off. */
    BlurViewFacade setBlurAutoUpdate(boolean autoUpdate);

    BlurViewFacade setOverlayColor(int overlayColor);
}
