// Stand-in for the host's plug-in framework: one step of a plug-in, run once a game tick.
package gg.normetro.client.plugins.fw;

public abstract class Task {
    int sleepTicks;

    /** Acts if it applies; true when it did. */
    public abstract boolean run();

    /** Skips this task for the next ticks. */
    protected void sleep(int ticks) {
        sleepTicks = ticks;
    }
}
