/*
 * Counts service instances. requested and created open a new generation only after the previous
 * one has been destroyed, so a start request and the onCreate that follows share one number.
 * destroyed records only the newest generation and wakes waiters.
 */
package com.zenrafen.vpn;

/** Monotonic identity of one Android VpnService object and its stop completion. */
final class TrialDriverLifecycle {
    private long generation;
    private long destroyed;

    synchronized long requested() {
        if (generation == destroyed) {
            generation++;
        }
        return generation;
    }

    synchronized long created() {
        return requested();
    }

    synchronized void destroyed(long instance) {
        if (instance == generation) {
            destroyed = instance;
            notifyAll();
        }
    }

    synchronized boolean stopped() {
        return generation == destroyed;
    }

    synchronized boolean awaitStopped(long timeoutMillis) throws InterruptedException {
        // 1500 ms becomes 1,500,000,000 ns and is waited as 1500 ms plus 0 ns. The remaining time
        // is recomputed from the deadline after every wakeup.
        long remaining = Math.max(0L, timeoutMillis) * 1_000_000L;
        long deadline = System.nanoTime() + remaining;
        while (!stopped()) {
            if (remaining <= 0L) {
                return false;
            }
            wait(remaining / 1_000_000L, (int) (remaining % 1_000_000L));
            remaining = deadline - System.nanoTime();
        }
        return true;
    }
}
