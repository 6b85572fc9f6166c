/*
 * Checks the control password that both control request types place in their bodies.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valtarex.taf.commons.rdusdk.Frames;

import java.nio.charset.Charset;

import org.junit.jupiter.api.Test;

class ControlRequestsTest {
    private static String password(Message request) {
        // The password sits at byte 11 of the body as eight ASCII characters, padded with spaces.
        return Frames.body(request).toString(11, 8, Charset.forName("US-ASCII"));
    }

    @Test
    void sendTheControlPasswordFromItsSettingElseTheDefault() {
        assertEquals("123456  ", password(new ControlRequest(1, 1, 101, 2, 25f)));
        // The property is read each time a request is built, and it is cleared in finally so that
        // other tests see the default again.
        System.setProperty("rdusdk.controlPassword", "4321");
        try {
            assertEquals("4321    ", password(new ControlRequest(1, 1, 101, 2, 25f)));
            assertEquals("4321    ", password(new ControlStringRequest(1, 2, 301, 10, "open")));
        } finally {
            System.clearProperty("rdusdk.controlPassword");
        }
    }
}
