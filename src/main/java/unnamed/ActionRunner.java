/*
 * Runnable that, when run, hands its stored ResultAlert to the static ResultAlert.fireSuccess.
 */
package unnamed;

final class ActionRunner
implements Runnable {
    private final ResultAlert target;

    ActionRunner(ResultAlert resultAlert) {
        this.target = resultAlert;
    }

    @Override
    public final void run() {
        ResultAlert.fireSuccess(this.target);
    }
}
