/*
 * Checks server-issued trial leases against a local elapsed-time clock. begin opens an epoch whose
 * token each response must carry. accept turns the server's issued-to-expires span into a deadline
 * counted from the request start, and stop ends the epoch. A deadline of 0 means no lease has been
 * accepted yet.
 */
package com.zenrafen.vpn;

final class TrialLeaseGuard {
    static final long MAX_TTL_MILLIS = 30_000L;

    private long generation;
    private long deadline;
    private boolean pending;

    /** Opens a monotonic epoch and invalidates every earlier response token. */
    synchronized long begin() {
        generation++;
        deadline = 0L;
        pending = true;
        return generation;
    }

    synchronized void stop() {
        generation++;
        deadline = 0L;
        pending = false;
    }

    synchronized boolean current(long token) {
        return pending && generation == token;
    }

    synchronized boolean valid(long token, long elapsedNow) {
        return current(token) && deadline > elapsedNow;
    }

    synchronized long remaining(long elapsedNow) {
        return pending ? Math.max(0L, deadline - elapsedNow) : 0L;
    }

    /** Accepts a response only for the current token and a lease of at most MAX_TTL_MILLIS. */
    synchronized boolean accept(long token, long requestStartedElapsed,
            long responseFinishedElapsed, long issuedAtMillis, long expiresAtMillis) {
        // Rejects a stale epoch, a negative start, timestamps that run backwards, and any response
        // finishing at or after an already accepted deadline.
        if (!current(token) || requestStartedElapsed < 0L
                || responseFinishedElapsed < requestStartedElapsed
                || (deadline != 0L && responseFinishedElapsed >= deadline)) {
            return false;
        }
        long ttl;
        try {
            ttl = Math.subtractExact(expiresAtMillis, issuedAtMillis);
        } catch (ArithmeticException overflow) {
            return false;
        }
        if (ttl <= 0L || ttl > MAX_TTL_MILLIS) {
            return false;
        }
        long candidate;
        try {
            // A request started at 10,000 with a ttl of 20,000 gives a deadline of 30,000, which
            // counts only if the response finished before 30,000.
            candidate = Math.addExact(requestStartedElapsed, ttl);
        } catch (ArithmeticException overflow) {
            return false;
        }
        if (candidate <= responseFinishedElapsed) {
            return false;
        }
        deadline = candidate;
        return true;
    }
}
