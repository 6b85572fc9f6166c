/*
 * Checks the byte layout of generic query and control requests and how their replies decode. A
 * request is encoded, and its body is read back field by field in wire order through the Frames
 * helpers. A reply is written by hand into a body and wrapped in a frame. A response is then built
 * from that frame's header, and decodeBody reads the same frame. The historical signal test
 * changes the JVM default time zone and restores it in finally, because decoding under client type
 * 5 depends on that zone.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtarex.taf.commons.rdusdk.Frames;
import com.valtarex.taf.commons.rdusdk.enums.ControlResult;
import com.valtarex.taf.commons.rdusdk.enums.HistoricalSignalResult;
import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.enums.RemarkType;
import com.valtarex.taf.commons.rdusdk.enums.SignalType;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.EntranceLogRequest;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.EntranceLogResponse;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

/**
 * The queries no RduProxy method sends, encoded as a device reads them and their replies decoded.
 */
class QueryMessagesTest {
    /**
     * Bytes that open the control requests checked here. After skipping them, each body continues
     * with a short, so the first int after that short starts 19 + 2 bytes in.
     */
    private static final int CONTROL_PREFIX = 11 + 8;

    /**
     * Replies framed here carry client type RDU_501. The historical signal test frames one with
     * client type 5 directly to get the zone-dependent decoding.
     */
    private static ByteBuf frame(MessageType type, ByteBuf body) {
        return Frames.frame(MessageHeader.CLIENT_TYPE_RDU_501, type, body);
    }

    @Test
    void writesHeadersThatReadBack() {
        // The constructor order is system device id, device id, then device type id, as the header
        // asserts below show.
        SignalConfigRequest request = new SignalConfigRequest(7, 2, 301);
        // Set before encode so the header written carries data index 3.
        request.setDataIndex(3);
        ByteBuf frame = request.encode();
        // The packet length counts the header as well: this request adds 4 body bytes, so the
        // length is HEAD_LEN + 4.
        assertEquals(MessageHeader.HEAD_LEN + 4, Message.getPacketLength(frame));
        MessageHeader header = Frames.header(frame);
        assertEquals(MessageType.SignalConfigRequest, header.getMessageType());
        assertEquals(7, header.getSysDeviceId());
        assertEquals(3, header.getDataIndex());
        assertEquals(2, header.getDeviceId());
        assertEquals(301, header.getDeviceTypeId());

        // DeviceRequest has no body, so the whole frame is exactly HEAD_LEN bytes.
        ByteBuf device = new DeviceRequest(7).encode();
        assertEquals(MessageHeader.HEAD_LEN, device.readableBytes());
        assertEquals(MessageType.DeviceRequest, Frames.header(device).getMessageType());
    }

    @Test
    void queriesHistoricalSignals() {
        // Times are written as whole seconds, with the fraction dropped: 60500 ms becomes 60 and
        // 120000 ms becomes 120. Then come the id 5 and the two float bounds in argument order.
        ByteBuf body = Frames.body(new HistoricalSignalRequest(1, 2, 101, new DateTime(60500L), new DateTime(120000L), 5, -1f, 99f));
        assertEquals(60, body.readInt());
        assertEquals(120, body.readInt());
        assertEquals(5, body.readInt());
        assertEquals(-1f, body.readFloat());
        assertEquals(99f, body.readFloat());

        // Reply layout: result 0, count 1, then for each record a timestamp in seconds, an id, a
        // float value and a boolean alarm flag.
        ByteBuf reply = Unpooled.buffer().writeInt(0).writeInt(1).writeInt(1765778400).writeInt(5).writeFloat(24.5f).writeBoolean(true);
        ByteBuf frame = frame(MessageType.HistoricalSignalResponse, reply);
        HistoricalSignalResponse response = new HistoricalSignalResponse(Frames.header(frame));
        response.decodeBody(frame);
        assertEquals(HistoricalSignalResult.Success, response.getResultFlag());
        HistoricalSignal signal = response.getHistoricalSignls().get(0);
        // Under RDU_501 the seconds are only scaled to milliseconds, with no zone shift, whatever
        // the default zone is.
        assertEquals(1765778400000L, signal.getTimestamp());
        assertEquals(5, signal.getId());
        assertEquals(24.5f, signal.getValue());
        assertTrue(signal.isAlarming());

        // Client type 5 decodes the device time in the default zone, so the zone is pinned at
        // GMT+8 to make the expected shift fixed. It is restored in finally so later tests see the
        // original zone.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
            // The reply's reader index is rewound so the same bytes can be framed again, now under
            // client type 5.
            frame = Frames.frame(5, MessageType.HistoricalSignalResponse, reply.resetReaderIndex());
            response = new HistoricalSignalResponse(Frames.header(frame));
            response.decodeBody(frame);
            // The stored seconds are read as GMT+8 wall time, which is 8 × 3600 s earlier in UTC.
            // That gives (1765778400 − 28800) × 1000 ms.
            assertEquals((1765778400L - 8 * 3600) * 1000, response.getHistoricalSignls().get(0).getTimestamp());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    void queriesRealtimeSignalsInBatches() {
        DeviceParameter parameter = new DeviceParameter(5);
        parameter.getRealtimeSignalParameters().add(new RealtimeSignalParameter(SignalType.Sample, 1));
        parameter.getRealtimeSignalParameters().add(new RealtimeSignalParameter(SignalType.Alarm, 4));
        ByteBuf body = Frames.body(new RealtimeSignalBatchRequest(1, 5, 101, Collections.singletonList(parameter)));
        // Layout: device count 1, a zero int, device id 5, signal count 2, then a type byte and an
        // int id per signal. That is 4 × 4 + 2 × (1 + 4) = 26 bytes.
        assertEquals(26, body.readableBytes());
        assertEquals(1, body.readInt());
        assertEquals(0, body.readInt());
        assertEquals(5, body.readInt());
        assertEquals(2, body.readInt());
        assertEquals(SignalType.Sample.getIndex(), body.readByte());
        assertEquals(1, body.readInt());
        assertEquals(SignalType.Alarm.getIndex(), body.readByte());
        assertEquals(4, body.readInt());
        // A device with no signal parameters: after the first three ints (12 bytes), the count
        // slot holds DeviceParameter.ALL_SIGNAL and nothing follows.
        body = Frames.body(new RealtimeSignalBatchRequest(1, 6, 101, Collections.singletonList(new DeviceParameter(6))));
        body.skipBytes(12);
        assertEquals(DeviceParameter.ALL_SIGNAL, body.readInt());
        assertEquals(0, body.readableBytes());

        // Each reply entry is only a float value and an alarm-state byte, after a leading count of
        // 2.
        ByteBuf frame = frame(MessageType.RealtimeSignalBatchResponse, Unpooled.buffer().writeInt(2).writeFloat(1.5f).writeByte(0).writeFloat(2.5f).writeByte(1));
        RealtimeSignalBatchResponse response = new RealtimeSignalBatchResponse(Frames.header(frame));
        response.decodeBody(frame);
        List<RealtimeSignal> signals = response.getSignals();
        // The reply carries no index, so the 1 here comes from the entry's position in the reply.
        assertEquals(1, signals.get(1).getIndex());
        assertEquals(2.5f, signals.get(1).getValue());
        assertEquals(1, signals.get(1).getAlarmState());
    }

    /**
     * The ValidCard record has an int, a flag byte and a ten-character card number after its four
     * ints, while the Reboot record stops after its four. The decoder therefore has to size each
     * record by its remark.
     */
    private static ByteBuf entranceLogs(int result) {
        ByteBuf body = Unpooled.buffer().writeInt(result).writeInt(2);
        body.writeInt(1).writeInt(2).writeInt(1765778400).writeInt(RemarkType.ValidCard.getIndex());
        body.writeInt(0).writeByte(1).writeBytes("0012345678".getBytes(Charset.forName("US-ASCII")));
        body.writeInt(2).writeInt(2).writeInt(1765778460).writeInt(RemarkType.Reboot.getIndex());
        return frame(MessageType.EntranceLogResponse, body);
    }

    @Test
    void queriesEntranceLogsKeepingOnlyCardRecords() {
        ByteBuf body = Frames.body(new EntranceLogRequest(1, 2, 301, LocalDateTime.of(1970, 1, 1, 0, 1), LocalDateTime.of(1970, 1, 1, 0, 2)));
        // The LocalDateTime bounds are written as seconds from the epoch without a zone shift:
        // 00:01 becomes 60 and 00:02 becomes 120.
        assertEquals(60, body.readInt());
        assertEquals(120, body.readInt());
        assertEquals(-1, body.readInt());

        ByteBuf frame = entranceLogs(0);
        EntranceLogResponse response = new EntranceLogResponse(Frames.header(frame));
        response.decodeBody(frame);
        // Two records arrive but only the one with a card number is kept.
        assertEquals(1, response.getEntranceLogs().size());
        assertEquals("0012345678", response.getEntranceLogs().get(0).getCardNo());

        // Result 1 yields no logs even though the same two records follow it.
        frame = entranceLogs(1);
        response = new EntranceLogResponse(Frames.header(frame));
        response.decodeBody(frame);
        assertTrue(response.getEntranceLogs().isEmpty());
    }

    @Test
    void modifiesSignalThresholds() {
        List<SignalStoragePolicy> policies = Arrays.asList(new SignalStoragePolicy(3, true, 0.5f), new SignalStoragePolicy(4, false, 2f));
        // After the prefix come a short and an int, both 2 here, then the policy count 2. Each
        // policy follows as an int id, a boolean flag and a float.
        ByteBuf body = Frames.body(new ModifySignalThresholdRequest(1, 2, 101, policies)).skipBytes(CONTROL_PREFIX);
        assertEquals(2, body.readShort());
        assertEquals(2, body.readInt());
        assertEquals(2, body.readInt());
        assertEquals(3, body.readInt());
        assertTrue(body.readBoolean());
        assertEquals(0.5f, body.readFloat());
        assertEquals(4, body.readInt());

        // Skipping the prefix plus the short and int (6 bytes) lands on the count slot. For an
        // empty list that slot holds NOSIGNAL, and nothing follows it.
        body = Frames.body(new ModifySignalThresholdRequest(1, 2, 101, Collections.emptyList())).skipBytes(CONTROL_PREFIX + 6);
        assertEquals(ModifySignalThresholdRequest.NOSIGNAL, body.readInt());
        assertEquals(0, body.readableBytes());
    }

    @Test
    void modifiesTheStorageInterval() {
        ModifyStorageIntervalRequest request = new ModifyStorageIntervalRequest(1, 2, 101, 300f);
        assertEquals(MessageType.ModifyStorageIntervalRequest, Frames.header(request.encode()).getMessageType());
        // After the prefix come a short, an int and then the float interval.
        ByteBuf body = Frames.body(request).skipBytes(CONTROL_PREFIX);
        assertEquals(2, body.readShort());
        assertEquals(2, body.readInt());
        assertEquals(300f, body.readFloat());

        // The reply is a single result byte, and 3 decodes to ControlResult.OutOfRange.
        ByteBuf frame = frame(MessageType.ModifyStorageIntervalResponse, Unpooled.buffer().writeByte(3));
        ModifyStorageIntervalResponse response = new ModifyStorageIntervalResponse(Frames.header(frame));
        response.decodeBody(frame);
        assertEquals(ControlResult.OutOfRange, response.getResultFlag());
    }
}
