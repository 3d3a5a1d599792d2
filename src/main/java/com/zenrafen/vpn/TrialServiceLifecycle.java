package com.zenrafen.vpn;

/** Reports once that a trial which had been running has stopped. */
final class TrialServiceLifecycle {
    private boolean started;
    private boolean finishing;

    boolean shouldFinish(boolean trialRunning) {
        if (trialRunning) {
            started = true;
            return false;
        }
        // Returns true at most once, and only after a running trial was seen.
        if (started && !finishing) {
            finishing = true;
            return true;
        }
        return false;
    }
}
