/*
 * Decodes a signal configuration page: a result int, a count, then "|"-separated signals whose
 * fields are "~"-separated NAME=value pairs. It checks the field mapping, the signal order and the
 * charset chosen by client type. It also checks that a failed result leaves the list empty.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtarex.taf.commons.rdusdk.Frames;
import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.enums.SignalType;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.Charset;
import java.util.List;

import org.junit.jupiter.api.Test;

class SignalConfigResponseTest {
    /**
     * The names are non-ASCII, so their bytes differ between GB2312 and UTF-8, and decoding with
     * the wrong charset would not give them back. The second signal's SIG_TYPE=1 and
     * CTRL_CHANNEL=7 test the control fields.
     */
    private static final String PAGE = "SIG_ID=1~SIG_TYPE=0~SIG_NAME=温度~SIG_NAME_EN=Temperature~SIG_UNIT=C~ALARM_LEVEL=2~MIN=-10~MAX=60"
            + "|SIG_ID=2~SIG_TYPE=1~SIG_NAME=开关~SIG_NAME_EN=Switch~CTRL_CHANNEL=7";

    /**
     * deserializeHeader runs before decodeBody so the response knows the client type that picks
     * the charset. The body is a result int, the count 2 and the page encoded in the given
     * charset.
     */
    private static SignalConfigResponse decode(int clientType, int result, String charset) {
        ByteBuf body = Unpooled.buffer().writeInt(result).writeInt(2);
        body.writeBytes(PAGE.getBytes(Charset.forName(charset)));
        SignalConfigResponse response = new SignalConfigResponse();
        ByteBuf frame = Frames.frame(clientType, MessageType.SignalConfigResponse, body);
        response.deserializeHeader(frame);
        response.decodeBody(frame);
        return response;
    }

    @Test
    void decodesThePageInOrderInTheCharsetOfTheClientType() {
        // Client type 21 with UTF-8 bytes and client type 5 with GB2312 bytes must decode to
        // identical signals.
        for (SignalConfigResponse response : new SignalConfigResponse[]{decode(21, 0, "UTF-8"), decode(5, 0, "GB2312")}) {
            assertTrue(response.isSuccess());
            assertEquals(2, response.getSignalCount());
            List<ConfigSignal> signals = response.getSignals();
            assertEquals(2, signals.size());
            ConfigSignal first = signals.get(0);
            assertEquals(1, first.getId());
            assertEquals("温度", first.getName());
            assertEquals("Temperature", first.getEnglishName());
            assertEquals("C", first.getUnit());
            assertEquals(2, first.getAlarmSeverity());
            // The MIN and MAX texts "-10" and "60" come back as the floats −10 and 60.
            assertEquals(-10f, first.getMin());
            assertEquals(60f, first.getMax());
            assertEquals("开关", signals.get(1).getName());
            assertEquals(SignalType.Control, signals.get(1).getSignalType());
            assertEquals(7, signals.get(1).getControlChannelId());
        }
    }

    @Test
    void failedResultGivesNoSignals() {
        // Result 1 gives no signals even though the page bytes still follow.
        SignalConfigResponse response = decode(21, 1, "UTF-8");
        assertFalse(response.isSuccess());
        assertTrue(response.getSignals().isEmpty());
    }
}
