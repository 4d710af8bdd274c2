package com.cyvinex.ssa;

/**
 * Tracks time. Can be paused or resumed so you can track only the play time of a video for example.
 */
class Timer {

    /**
     * Stored in lastResumeTimestamp to mean paused. A real millisecond timestamp is never -1.
     */
    private static final int IDLE = -1;

    private long time;
    private long lastResumeTimestamp;

    Timer() {
        reset();
    }

    private long getTimeInMillis() {
        if (isIdle()) {
            return time;
        }

        // While running, adds the span since the last resume. For example, 4000 ms banked plus
        // 1500 ms running gives 5.5 s.
        return time + (System.currentTimeMillis() - lastResumeTimestamp);
    }

    private boolean isIdle() {
        return lastResumeTimestamp == IDLE;
    }

    double getTimeInSeconds() {
        return getTimeInMillis() / 1000.0;
    }

    boolean pause() {
        if (isIdle()) {
            return false;
        }
        // Banks the running span into time before marking the timer idle.
        time += System.currentTimeMillis() - lastResumeTimestamp;
        lastResumeTimestamp = IDLE;

        return true;
    }

    void reset() {
        time = 0;
        lastResumeTimestamp = IDLE;
    }

    boolean resume() {
        if (!isIdle()) {
            return false;
        }
        lastResumeTimestamp = System.currentTimeMillis();

        return true;
    }
}
