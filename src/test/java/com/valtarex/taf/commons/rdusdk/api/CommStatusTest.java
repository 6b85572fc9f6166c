/*
 * Checks RduProxy.isCommStatusChanged, which returns true only when the reported state flips; a
 * loss is reported only after five NotCommunicating reports in a row.
 */
package com.valtarex.taf.commons.rdusdk.api;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtarex.taf.commons.rdusdk.enums.CommunicationStatus;

import org.junit.jupiter.api.Test;

class CommStatusTest {
    @Test
    void reportsALossOnlyAfterFiveFailuresInARow() {
        RduProxy proxy = new RduProxy("127.0.0.1");
        // The first Normal counts as a change from the proxy's starting state.
        assertTrue(proxy.isCommStatusChanged(CommunicationStatus.Normal));
        for (int i = 0; i < 4; i++) {
            assertFalse(proxy.isCommStatusChanged(CommunicationStatus.NotCommunicating));
        }
        // A Normal inside the run resets the count, so the next four failures still report
        // nothing.
        assertFalse(proxy.isCommStatusChanged(CommunicationStatus.Normal));
        for (int i = 0; i < 4; i++) {
            assertFalse(proxy.isCommStatusChanged(CommunicationStatus.NotCommunicating));
        }
        assertTrue(proxy.isCommStatusChanged(CommunicationStatus.NotCommunicating));
        // Once the link is lost, further failures are no change, and the next Normal is one.
        assertFalse(proxy.isCommStatusChanged(CommunicationStatus.NotCommunicating));
        assertTrue(proxy.isCommStatusChanged(CommunicationStatus.Normal));
        proxy.release();
    }
}
