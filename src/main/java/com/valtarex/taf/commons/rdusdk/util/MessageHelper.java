package com.valtarex.taf.commons.rdusdk.util;

import com.valtarex.taf.commons.rdusdk.message.generic.Message;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public abstract class MessageHelper {
    private MessageHelper() {
    }

    private static final DateTimeFormatter DATE_TIME_FORMATTER = ISODateTimeFormat
            .dateTime().withZoneUTC();

    public static final int INVALID_VALUE = -9999;

    /**
     * 3,600,000 ms.
     */
    public static final int ONE_HOUR_MILL_SECONDS = 1 * 60 * 60 * 1000;

    private static ObjectMapper OBJECT_MAPPER;

    public static String convertToUTCDateFormat(long timestamp) {
        return DATE_TIME_FORMATTER.print(timestamp);
    }

    /**
     * The cast truncates, so values such as -9999.5 also count as invalid.
     */
    public static boolean isInvalidValue(double value) {
        return (int) value == INVALID_VALUE;
    }

    /**
     * Returns the raw offset plus one hour while DST is in effect now. For example, UTC+1 in
     * summer gives 7,200,000 ms.
     */
    public static long getZoneRawOffset() {
        TimeZone defaultZone = TimeZone.getDefault();
        // Add one hour while daylight saving time is in effect
        return defaultZone.inDaylightTime(new Date()) ? defaultZone.getRawOffset() + ONE_HOUR_MILL_SECONDS :
                defaultZone.getRawOffset();
    }

    public static int getZoneRawOffsetHour() {
        // Integer division truncates toward zero, so UTC+5:30 gives 5 and UTC-3:30 gives -3.
        return (int) (getZoneRawOffset() / ONE_HOUR_MILL_SECONDS);
    }

    /**
     * 配置消息体的字符集
     *
     *
     * @param clientType 客户端类型
     * @param message 消息体
     */
    public static void configMessageCharset(int clientType, Message message)
    {
        // The client type who's lower than 9 will use the GB2312 as message charset
        if (clientType < 9) {
            message.setCharset(Message.CHARSET_GB2312);
        }
        else {
            message.setCharset(Message.CHARSET_UTF8);
        }
    }

    /**
     * The password sent in control and setting requests: the system property
     * rdusdk.controlPassword (up to eight characters) when set, else defaultPassword; padded with
     * spaces to its eight-byte field.
     */
    public static String controlPassword(String defaultPassword) {
        return StringUtils.rightPad(System.getProperty("rdusdk.controlPassword", defaultPassword), 8);
    }

    /**
     * Created lazily on first use. If serialization fails, the object's own toString is returned
     * instead.
     */
    public static String toJsonString(Object object){
        if (OBJECT_MAPPER == null) {
            OBJECT_MAPPER = new ObjectMapper();
        }
        try {
            return OBJECT_MAPPER.writeValueAsString(object);
        }
        catch (JsonProcessingException e) {
            return object.toString();
        }
    }

    /**
     * Reads a 4-byte big-endian length, then decodes that many bytes starting at the reader index.
     * The reader index moves past the text.
     */
    public static String readString(ByteBuf buffer){
        int len = buffer.readInt();
        return buffer.readCharSequence(len, Charset.defaultCharset()).toString();
    }

    /**
     * Prefix is the byte count in the default charset, not the character count, matching
     * readString.
     */
    public static ByteBuf writeString(String value){
        ByteBuf result = Unpooled.buffer();

        byte[] bytes = value.getBytes(Charset.defaultCharset());
        result.writeInt(bytes.length);
        result.writeBytes(bytes);

        return result;
    }

    public static void writeString( ByteBuf buffer, String value ) {
        byte[] bytes = value.getBytes( Charset.defaultCharset() );
        buffer.writeInt( bytes.length );
        buffer.writeBytes( bytes );
    }

    /**
     * Convert bytes of the source buffer to hex string format,
     * the result will append a space for each byte and change the characters to lower type,
     * such as:<br/>
     * <p/>
     * <code><pre>
     * byte[]{(byte)0x01,(byte) 0xF8, (byte) 0x06} will be "01 f8 06 "
     * byte[]{(byte)0x01,(byte) 0x02, (byte) 0x03} will be "01 02 03 "
     * </pre></code>
     *
     * @param buffer source buffer
     * @return hex string
     */
    public static String bytes2HexString(ByteBuf buffer){
        byte[] bytes = ByteBufUtil.getBytes(buffer);
        return bytes2HexString(bytes);
    }

    public static String bytes2HexString(byte[] buffer){
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < buffer.length; ++i) {
            // Masking with 0xFF avoids sign extension: (byte) 0xF8 gives "f8", not "fffffff8".
            String hex = Integer.toHexString(buffer[i] & 0xFF);

            if (hex.length() == 1) {
                hex = '0' + hex;
            }

            result.append(hex.toLowerCase() + " ");
        }

        return result.toString();
    }

    public static String bytes2DecimalString(ByteBuf buffer){
        byte[] bytes = ByteBufUtil.getBytes(buffer);
        return bytes2DecimalString(bytes);
    }

    /**
     * Bytes are signed, so 0xF8 prints as "-8". Every value, including the last, is followed by ",
     * ".
     */
    public static String bytes2DecimalString(byte[] buffer){
        StringBuilder result = new StringBuilder();

        for(int i = 0; i < buffer.length; ++i){
            String dec = Integer.toString(buffer[i]);
            result.append(dec + ", ");
        }

        return result.toString();
    }

    /**
     * Only valid for 0 to 99. For example, 45 becomes 45 + 4 * 6 = 69 = 0x45.
     */
    public static byte decimal2Bcd(byte decimal){
        return (byte) (decimal + (decimal / 10) * 6);
    }

    /**
     * Maps 0 to 9 to '0' to '9' and 10 to 15 to 'A' to 'F'.
     */
    public static byte valueToAscii(byte value) {
        if(value > 0x09) {
            return (byte) (value + 0x41 - 0x0A);
        }
        else {
            return (byte) (value + 0x30);
        }
    }

    public static byte asciiToValue(byte ascii) {
        byte result;
        // The mask makes lowercase work too. 'B' (0x42) gives 0x0B, and 'b' (0x62) gives 0x2B,
        // which masks to 0x0B.
        if(ascii > 0x39) {
            result = (byte) (ascii + 0x0A - 0x41);
            result = (byte) (result & 0x0F);
        }
        else {
            result = (byte) (ascii - 0x30);
            result = (byte) (result & 0x0F);
        }
        return result;
    }

    public static String bytes2AsciiString( byte[] source ) {
        return new String( source );
    }

    /**
     * Uses the whole backing array, whatever the reader and writer indexes are. The buffer must be
     * heap-backed.
     */
    public static String bytes2AsciiString( ByteBuf source ) {
        return bytes2AsciiString( source.array() );
    }

    public static byte[] decimalString2BcdBytes(String decimal) {
        // Odd lengths get a leading zero, so "123" becomes {0x01, 0x23}.
        if ((decimal.length() % 2) != 0) {
            decimal = "0" + decimal;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        char[] chars = decimal.toCharArray();
        for (int i = 0; i < chars.length; i = i + 2) {
            int high = chars[i] - '0';
            int low = chars[i + 1] - '0';
            os.write((high << 4) | low);
        }
        return os.toByteArray();
    }

    /**
     * Convert the decimal card no to a byte array in big endian model.
     *
     * @param cardNoString card no in decimal string
     * @param cardNoLength byte length of card no
     * @return converted byte array
     */
    public static byte[] decimalCardNo2Bytes( String cardNoString, int cardNoLength) {
        // Keeps the low cardNoLength bytes of the big-endian long, so cardNoLength must be 0 to 8.
        // For example, "305419896" (0x12345678) with length 3 gives {0x34, 0x56, 0x78}.
        long cardNo = Long.parseLong(cardNoString);
        ByteBuf longBytes = Unpooled.buffer(8);
        longBytes.writeLong(cardNo);
        ByteBuf result = Unpooled.buffer(cardNoLength);
        result.writeBytes(longBytes, 8 - cardNoLength, cardNoLength);
        return result.array();
    }

    public static byte[] hexString2Bytes( String source )
    {
        // The length must be even; an odd length throws on the last pair.
        int len = source.length();
        byte[] dataOut = new byte[len / 2];
        for ( int i = 0; i < len; i += 2 ){
            dataOut[i / 2] =
                    (byte) ( ( Character.digit( source.charAt( i ), 16 ) << 4 )
                            + Character.digit( source.charAt( i + 1 ), 16 ) );
        }
        return dataOut;
    }
}
