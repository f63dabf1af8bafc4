package goodix;

/**
 * Whether the link to the ring is ready for an upgrade: connected, services found and
 * notifications on.
 */
public class UpgradeReadyState {
    private static final UpgradeReadyState INSTANCE = new UpgradeReadyState();

    private volatile boolean ready;

    public static UpgradeReadyState getInstance() {
        return INSTANCE;
    }

    private UpgradeReadyState() {
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
