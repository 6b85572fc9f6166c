/*
 * Holds one entrance log record read from a device buffer and prints it as JSON. deserialize reads
 * a fixed part (sequence id, device id, timestamp and remark), then reads the door number and card
 * number only for card-related remarks. isEntranceLog decides both that extra read and which
 * records callers keep. Timestamps are kept as formatted UTC text, not as numbers.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess;

import com.valtarex.taf.commons.rdusdk.enums.RemarkType;
import com.valtarex.taf.commons.rdusdk.message.generic.Message;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.netty.buffer.ByteBuf;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class EntranceLog
{
    /**
     * Card numbers are always read as exactly this many bytes, padding included.
     */
    public static final int CARD_NO_LENGTH = 10;
    private static final DateTimeFormatter DATE_TIME_FORMATTER = ISODateTimeFormat.dateTime().withZoneUTC();
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    private int sequenceId;

    public int getSequenceId() {
        return sequenceId;
    }

    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }

    private int deviceId;

    public int getDeviceId() {
        return deviceId;
    }

    private String timestampString;

    public String getTimestampString() {
        return timestampString;
    }

    private int doorNo;

    public int getDoorNo() {
        return doorNo;
    }

    private RemarkType remark;

    public RemarkType getRemark() {
        return remark;
    }

    public EntranceLog(
            int sequenceId,
            String cardNo,
            int deviceId,
            String timestampString,
            int doorNo,
            RemarkType remark)
    {
        this.sequenceId = sequenceId;
        this.cardNo = cardNo;
        this.deviceId = deviceId;
        this.timestampString = timestampString;
        this.doorNo = doorNo;
        this.remark = remark;
    }

    /**
     * Reads, in order, a 4-byte sequence id, a 4-byte device id, an unsigned 4-byte timestamp and
     * a 4-byte remark; card remarks then add 4 skipped bytes, a 1-byte door and a 10-byte card
     * number, while other records get door -1 and an empty card number.
     */
    public static EntranceLog deserialize(ByteBuf dataIn, boolean isUtcTimestamp)
    {
        int sequenceId = dataIn.readInt();
        int deviceId = dataIn.readInt();
        // The formatter below treats the value returned by fixTimestamp as epoch milliseconds.
        final long timestamp = Message.fixTimestamp(dataIn.readUnsignedInt(), isUtcTimestamp);
        RemarkType remark = RemarkType.valueOf(dataIn.readInt());
        int doorNo = -1;
        String cardNo = "";
        if (isEntranceLog(remark)) {
            dataIn.readInt();
            // readByte is signed, so a door byte above 127 comes out negative.
            doorNo = dataIn.readByte();
            byte[] source = new byte[CARD_NO_LENGTH];
            dataIn.readBytes(source);
            cardNo = new String(source);
        }
        return new EntranceLog(
                sequenceId,
                cardNo,
                deviceId,
                DATE_TIME_FORMATTER.print(timestamp),
                doorNo, remark);
    }

    public boolean isEntranceLog()
    {
        return isEntranceLog(remark);
    }

    public static boolean isEntranceLog(RemarkType remark)
    {
        return remark == RemarkType.ValidCard
                || remark == RemarkType.InvalidCard
                || remark == RemarkType.ExpiredCard
                || remark == RemarkType.PermissionDenied;
    }

    @Override
    public String toString()
    {
        // Jackson serializes through the public getters, and that includes isEntranceLog as a
        // boolean property.
        return toJsonString(this);
    }

    private static String toJsonString(Object object)
    {
        try {
            return OBJECT_MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            return object.toString();
        }
    }
}
