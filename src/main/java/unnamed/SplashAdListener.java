package unnamed;

/**
 * Listens to the splash screen's interstitial. When the ad closes, the splash screen's navigate
 * step runs again; with the ad used up it finds none loaded and opens the main screen.
 */
public class SplashAdListener {

    public Runnable next;

    public SplashAdListener(Runnable next) {
        this.next = next;
    }

    public void onAdClosed() {
        next.run();
    }
}
