/*
 * Pins the rules of the trial's small state holders without Android: a support draft's single
 * attachment id, the lease guard's token and deadline checks, the driver lifecycle's request
 * numbers, and the cleanup and service-finish gates.
 */
package com.zenrafen.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TrialStateTest {
    @Test
    public void supportDraftKeepsItsAttachmentAcrossRetries() {
        SupportDraft draft = new SupportDraft(null, "Subject", "Text", "content://image");
        // Repeating the same id is accepted; a different or empty id throws and leaves the first
        // id in place.
        draft.rememberImage("image-1");
        draft.rememberImage("image-1");
        assertThrows(IllegalArgumentException.class, () -> draft.rememberImage("image-2"));
        assertThrows(IllegalArgumentException.class, () -> draft.rememberImage(""));
        assertEquals("image-1", draft.imageId());
        assertTrue(SupportDraft.definitelyRejected(400));
        // Only 400 counts as a definite rejection; 408, 409 and 503 do not.
        assertFalse(SupportDraft.definitelyRejected(408));
        assertFalse(SupportDraft.definitelyRejected(409));
        assertFalse(SupportDraft.definitelyRejected(503));
    }

    @Test
    public void leaseGuardAcceptsOnlyCurrentShortLeases() {
        TrialLeaseGuard guard = new TrialLeaseGuard();
        long token = guard.begin();
        assertFalse(guard.valid(token, 1_000L));
        // Acceptance needs the current token, an answer not before the start and before start plus
        // 30 000, and at most 30 000 between the last two arguments: 30 001, an answer at 900, one
        // at 31 000 and the full long range all fail.
        assertFalse(guard.accept(token, 1_000L, 1_200L, 0L, 30_001L));
        assertFalse(guard.accept(token, 1_000L, 900L, 0L, 30_000L));
        assertFalse(guard.accept(token, 1_000L, 31_000L, 0L, 30_000L));
        assertFalse(guard.accept(token, 1_000L, 1_200L, Long.MIN_VALUE, Long.MAX_VALUE));
        assertTrue(guard.accept(token, 1_000L, 1_200L, 0L, 30_000L));
        // The deadline runs from the request's start, not from the answer.
        assertEquals(29_800L, guard.remaining(1_200L));
        // With a start of 1 000 the deadline is 31 000, so 30 999 is still valid and 31 000 is
        // not, nor does it accept an answer.
        assertTrue(guard.valid(token, 30_999L));
        assertFalse(guard.valid(token, 31_000L));
        assertFalse(guard.accept(token, 31_000L, 31_100L, 0L, 30_000L));
        // A new begin retires the old token, and stop retires the newest one, leaving 0 remaining.
        long next = guard.begin();
        assertFalse(guard.accept(token, 2_000L, 2_100L, 0L, 30_000L));
        guard.stop();
        assertFalse(guard.accept(next, 2_000L, 2_100L, 0L, 30_000L));
        assertEquals(0L, guard.remaining(2_100L));
    }

    @Test
    public void driverLifecycleIgnoresStaleDestroys() throws Exception {
        TrialDriverLifecycle lifecycle = new TrialDriverLifecycle();
        assertTrue(lifecycle.awaitStopped(0L));
        long first = lifecycle.requested();
        assertEquals(first, lifecycle.created());
        assertFalse(lifecycle.awaitStopped(10L));
        lifecycle.destroyed(first);
        assertTrue(lifecycle.stopped());
        long second = lifecycle.requested();
        // A destroy carrying the first request's number, after a second request, leaves the driver
        // running.
        lifecycle.destroyed(first);
        assertFalse(lifecycle.stopped());
        new Thread(() -> lifecycle.destroyed(second)).start();
        assertTrue(lifecycle.awaitStopped(5_000L));
    }

    @Test
    public void cleanupAndServiceFinishGates() {
        TrialCleanupGate gate = new TrialCleanupGate();
        gate.requireCleanup();
        gate.complete(false);
        assertTrue(gate.required());
        gate.complete(true);
        assertFalse(gate.required());

        TrialServiceLifecycle service = new TrialServiceLifecycle();
        assertFalse(service.shouldFinish(false));
        assertFalse(service.shouldFinish(true));
        // A true call arms the gate; the next false call returns true once, and then the gate is
        // spent.
        assertTrue(service.shouldFinish(false));
        assertFalse(service.shouldFinish(false));
    }
}
