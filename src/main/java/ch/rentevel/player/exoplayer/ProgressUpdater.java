/*
 * Runs a background thread that sleeps one second at a time and calls the listener's tick whenever
 * it is not paused. The object starts paused: the thread runs from construction but ticks only
 * after start or resume. stop ends the loop by clearing the thread field, which the running thread
 * checks, and a later start creates a new thread. pause and resume only toggle a flag.
 */
package ch.rentevel.player.exoplayer;

/**
 *Thread that ticks every 1 second and notifies a listener
 */
public class ProgressUpdater {

    private static final int TICK_TIME = 1000;
    private volatile boolean paused = true;
    private volatile boolean working = true;
    private volatile Thread thread;
    private OnTickListener onTickListener;

    public ProgressUpdater(OnTickListener onTickListener) {
        this.onTickListener = onTickListener;
        initThread();
    }

    private void initThread() {
        thread = new Thread(() -> {
            // The identity check lets a stopped thread exit even if a later start sets working
            // back to true and installs a replacement thread.
            while (working && thread == Thread.currentThread()) {
                try {
                    Thread.sleep(TICK_TIME);
                } catch (InterruptedException e) {
                    // An interrupt is only logged and falls through, so the loop keeps going.
                    e.printStackTrace();
                }
                // Checked again after the sleep, so a pause or stop during the wait suppresses
                // that tick. The first tick comes about a second after resume.
                if (paused || thread != Thread.currentThread()) {
                    continue;
                }
                // tick is called on this background thread, not on the main thread.
                onTickListener.tick();
            }
        });
        thread.start();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * An existing thread is kept, so repeated start calls do not spawn extra threads.
     */
    public void start() {
        paused = false;
        working = true;
        if (thread == null) {
            initThread();
        }
    }

    public void stop() {
        working = false;
        // Clearing the field makes the running thread's identity check fail. The thread then exits
        // after its current sleep without ticking again; it is not interrupted.
        thread = null;
    }

    public interface OnTickListener {
        void tick();
    }
}
