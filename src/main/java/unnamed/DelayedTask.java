package unnamed;

final class DelayedTask extends Thread {
    private int lifetime;
    private long creationTime;
    private final AutoDismissAlert owner;

    DelayedTask(AutoDismissAlert owner, int lifetime, long creationTime) {
        this.owner = owner;
        this.lifetime = lifetime;
        this.creationTime = creationTime;
    }

    /**
     * Sleeps for lifetime milliseconds. An interrupt only cuts the wait short and dismisses early.
     */
    public final void run() {
        try {
            sleep(this.lifetime);
        } catch (InterruptedException e) {
            // Ignore the interruption and continue with the task
        }

        // Dismiss only if the alert has not been shown again meanwhile
        if (this.creationTime == AutoDismissAlert.getShownAtMillis(this.owner)) {
            AutoDismissAlert.autoDismiss(this.owner);
        }
    }
}
