package com.zenrafen.vpn;

/** Tracks whether an earlier tunnel still needs confirmed cleanup. */
final class TrialCleanupGate {
    private boolean required;

    synchronized void requireCleanup() {
        required = true;
    }

    synchronized boolean required() {
        return required;
    }

    synchronized void complete(boolean confirmedDown) {
        // Only a confirmed-down result clears the flag. An unconfirmed completion leaves cleanup
        // required.
        if (confirmedDown) {
            required = false;
        }
    }
}
