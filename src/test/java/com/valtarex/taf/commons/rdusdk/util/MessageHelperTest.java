/*
 * Pins the conversions in MessageHelper with small worked values: hex and decimal text, BCD, card
 * numbers, nibble characters, a string write-and-read round trip and UTC date text. It also checks
 * that configMessageCharset changes how many bytes a request body takes.
 */
package com.valtarex.taf.commons.rdusdk.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valtarex.taf.commons.rdusdk.Frames;
import com.valtarex.taf.commons.rdusdk.message.generic.ModifyConfigRequest;

import io.netty.buffer.ByteBuf;

import org.junit.jupiter.api.Test;

class MessageHelperTest {
    private static final byte[] BYTES = {0x01, (byte) 0xF8, 0x06};

    @Test
    void writesBytesAsHexAndDecimalText() {
        // Each byte becomes two lowercase hex digits and a space, trailing space included. Decimal
        // text uses signed bytes, so 0xF8 gives −8.
        assertEquals("01 f8 06 ", MessageHelper.bytes2HexString(BYTES));
        assertEquals("1, -8, 6, ", MessageHelper.bytes2DecimalString(BYTES));
        // Uppercase hex is accepted when parsing back.
        assertArrayEquals(BYTES, MessageHelper.hexString2Bytes("01F806"));
    }

    @Test
    void convertsDecimalsToBcdAndCardNumbersToBytes() {
        // Each decimal digit goes into a nibble, so 45 becomes 0x45.
        assertEquals(0x45, MessageHelper.decimal2Bcd((byte) 45));
        // An odd digit count is padded with a leading zero nibble: "123" becomes 0x01 0x23.
        assertArrayEquals(new byte[]{0x01, 0x23}, MessageHelper.decimalString2BcdBytes("123"));
        // 305419896 is 0x12345678. With a length of 3, only the low three bytes 0x34 0x56 0x78 are
        // kept.
        assertArrayEquals(new byte[]{0x34, 0x56, 0x78}, MessageHelper.decimalCardNo2Bytes("305419896", 3));
    }

    @Test
    void convertsNibblesToAsciiAndBack() {
        assertEquals('9', MessageHelper.valueToAscii((byte) 9));
        // Values above 9 map to uppercase letters, while asciiToValue accepts both cases.
        assertEquals('B', MessageHelper.valueToAscii((byte) 11));
        assertEquals(11, MessageHelper.asciiToValue((byte) 'B'));
        assertEquals(11, MessageHelper.asciiToValue((byte) 'b'));
        assertEquals(7, MessageHelper.asciiToValue((byte) '7'));
    }

    @Test
    void readsStringsBackInTheOrderTheyWereWritten() {
        // The second call appends to the same buffer, and the two reads return each string on its
        // own, in order.
        ByteBuf buffer = MessageHelper.writeString("SN-1");
        MessageHelper.writeString(buffer, "engine");
        assertEquals("SN-1", MessageHelper.readString(buffer));
        assertEquals("engine", MessageHelper.readString(buffer));
    }

    @Test
    void formatsUtcDates() {
        assertEquals("2025-12-15T06:00:00.000Z", MessageHelper.convertToUTCDateFormat(1765778400000L));
    }

    @Test
    void picksTheCharsetByClientType() {
        // The request's body encoding follows the last configMessageCharset call, so the body is
        // read again after each call.
        ModifyConfigRequest request = new ModifyConfigRequest(1, 2, 101, "机房", true);
        MessageHelper.configMessageCharset(5, request);
        // The fixed 12 + 2 bytes are the same under both client types. The two-character value
        // takes 4 bytes in GB2312 (type 5) and 6 bytes in UTF-8 (type 21).
        assertEquals(12 + 2 + 4, Frames.body(request).readableBytes());
        MessageHelper.configMessageCharset(21, request);
        assertEquals(12 + 2 + 6, Frames.body(request).readableBytes());
    }
}
