/*
 * Feeds hand-written '~'-separated key=value strings to ConfigSignal.deserialize and checks how
 * enumerations, units, empty values, items without '=' and the communication-status signal come
 * out.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtarex.taf.commons.rdusdk.enums.ValueCategory;

import org.junit.jupiter.api.Test;

class ConfigSignalTest {
    private static ConfigSignal parse(String text) {
        ConfigSignal signal = new ConfigSignal();
        signal.deserialize(text);
        return signal;
    }

    @Test
    void readsEnumerationsInBothLanguagesAndTheNaUnit() {
        // BROKEN has no '=' and is skipped without error; SIG_NAME= gives an empty name, and the
        // unit NA reads as empty.
        ConfigSignal signal = parse("SIG_ID=3~SIG_UNIT=NA~VALUE_TYPE=5{停止,运行}{Stopped,Running}~ISVISIBLE=1~BROKEN~SIG_NAME=");
        assertEquals(ValueCategory.Enumeration, signal.getValueCategory());
        assertArrayEquals(new String[]{"停止", "运行"}, signal.getEnumValue());
        assertArrayEquals(new String[]{"Stopped", "Running"}, signal.getEnglishEnumValue());
        assertEquals("", signal.getUnit());
        assertEquals("", signal.getName());
        assertTrue(signal.isVisible());
        // VALUE_TYPE=1 with no braces gives Integer.
        assertEquals(ValueCategory.Integer, parse("VALUE_TYPE=1").getValueCategory());
    }

    @Test
    void alwaysHidesCommunicationStatus() {
        // The communication-status name forces visibility off despite ISVISIBLE=1, and THRESHOLD=5
        // reads back as 1.
        ConfigSignal signal = parse("SIG_NAME=通信状态~ISVISIBLE=1~THRESHOLD=5");
        assertFalse(signal.isVisible());
        assertEquals(1f, signal.getThreshold());
    }
}
