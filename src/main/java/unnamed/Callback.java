package unnamed;

/**
 * Parameterless callback fired by timers, the loading indicator and the scheduler.
 */
public interface Callback {
    /**
     * Takes no arguments, so any data must come from the implementing object.
     */
    void call();
}
