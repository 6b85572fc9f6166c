/*
 * Checks AbstractPacket's text framing through a minimal subclass. Bytes go out as hex text
 * between '~' and '\r' with a negated checksum and come back as bytes. The length checksum and the
 * shared sequence counter are checked too.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valtarex.taf.commons.rdusdk.enums.DoorAccessResult;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class AbstractPacketTest {
    /**
     * The least a library caller writes to frame its own packets.
     */
    private static final class Packet extends AbstractPacket {
        @Override
        public DoorAccessResult decodeResult(ByteBuf dataIn) {
            return null;
        }
    }

    @Test
    void framesAPayloadAsHexTextWithAChecksumAndReadsItBack() {
        Packet packet = new Packet();
        // The two trailing zero bytes make room for the checksum, which beforeSend fills in.
        ByteBuf frame = packet.beforeSend(new byte[]{0x10, 0x01, (byte) 0xAB, 0, 0});
        // '1','0','0','1','A','B' sum to 0x145, sent negated: 0xFEBB
        assertEquals("~1001ABFEBB\r", frame.toString(StandardCharsets.US_ASCII));
        assertArrayEquals(new byte[]{0x10, 0x01, (byte) 0xAB, (byte) 0xFE, (byte) 0xBB}, ByteBufUtil.getBytes(packet.afterReceive(frame)));
    }

    @Test
    void checksTheLengthAndWrapsTheSequence() {
        Packet packet = new Packet();
        assertEquals(0, packet.checkLenSum(0));
        // 9 becomes the 12-bit value 0x012, twice 9, and the top nibble 0xD makes all four nibbles
        // sum to 16.
        assertEquals(0xD012, packet.checkLenSum(9));
        // The counter is static, so setting it here affects every packet.
        AbstractPacket.atomicSequenceId.set(254);
        assertEquals(255, packet.nextSequenceId());
        // After 255 the sequence wraps to 1, skipping 0.
        assertEquals(1, packet.nextSequenceId());
    }
}
