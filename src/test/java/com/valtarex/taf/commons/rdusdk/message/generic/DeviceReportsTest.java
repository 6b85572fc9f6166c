/*
 * Feeds hand-built frames to the report decoders through Frames and checks the decoded alarms,
 * entrance logs and names. It also checks the body bytes of the two acknowledgement messages. Each
 * decoder is first given the header read off the frame, so decodeBody starts at the body. Charset
 * and time-zone handling depend on the client type in that header.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtarex.taf.commons.rdusdk.Frames;
import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.enums.RemarkType;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.EntranceLog;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.EntranceLogAck;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.EntranceLogReport;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.nio.charset.Charset;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/**
 * What an RDU reports on its own, and the acknowledgements the library sends back.
 */
class DeviceReportsTest {
    private static final long TIME = 1765778400L;

    private static List<RealtimeAlarm> alarmReport(int clientType) {
        // Body: alarm1 count 1, an unchecked 0, alarm count 2, then for each alarm an int time in
        // seconds, an int 4, a severity byte and a float value.
        ByteBuf body = Unpooled.buffer().writeInt(1).writeInt(0).writeInt(2);
        body.writeInt((int) TIME).writeInt(4).writeByte(2).writeFloat(31.5f);
        // Severity 0 marks the second alarm as ended.
        body.writeInt((int) TIME + 60).writeInt(4).writeByte(0).writeFloat(24f);
        ByteBuf frame = Frames.frame(clientType, MessageType.RealtimeAlarmReport, body);
        RealtimeAlarmReport report = new RealtimeAlarmReport(Frames.header(frame));
        report.decodeBody(frame);
        assertEquals(1, report.getAlarm1Count());
        assertEquals(2, report.getAlarmCount());
        return report.getAlarms();
    }

    @Test
    void decodesRealtimeAlarmReportsInUtcOrLocalTime() {
        List<RealtimeAlarm> alarms = alarmReport(MessageHeader.CLIENT_TYPE_RDU_501);
        assertEquals(2, alarms.size());
        assertEquals(TIME * 1000, alarms.get(0).getTimestamp());
        assertEquals(2, alarms.get(0).getSeverity());
        assertEquals(31.5f, alarms.get(0).getValue());
        // For CLIENT_TYPE_RDU_501 the time is taken as UTC seconds and only multiplied by 1000.
        assertTrue(alarms.get(1).isEnded());

        TimeZone zone = TimeZone.getDefault();
        try {
            // Client type 5 is read as local time, so under GMT+08:00 the same number decodes
            // eight hours earlier; the default zone is restored in finally.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
            assertEquals((TIME - 8 * 3600) * 1000, alarmReport(5).get(0).getTimestamp());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    void acknowledgesRealtimeAlarmsAndEntranceLogs() {
        RealtimeAlarmAck alarmAck = new RealtimeAlarmAck(1, 2, 301, 1);
        // Offset 6 is the message-type short, after SOI, the length and the client type.
        assertEquals(MessageType.RealtimeAlarmAck.getIndex(), alarmAck.encode().getUnsignedShort(6));
        // The alarm ack body is just its last constructor argument as one byte; the entrance log
        // ack body is the sequence id as a long.
        assertArrayEquals(new byte[]{1}, ByteBufUtil.getBytes(Frames.body(alarmAck)));
        EntranceLogAck logAck = new EntranceLogAck(1, 2, 301, 42);
        assertEquals(MessageType.EntranceLogAck.getIndex(), logAck.encode().getUnsignedShort(6));
        assertEquals(42L, Frames.body(logAck).readLong());
    }

    @Test
    void decodesEntranceLogReports() {
        // Card body: sequence 9, an int 2, time, remark, an int 0, door byte 3, then the ten ASCII
        // card digits to the end.
        ByteBuf card = Unpooled.buffer().writeInt(9).writeInt(2).writeInt((int) TIME).writeInt(RemarkType.InvalidCard.getIndex());
        card.writeInt(0).writeByte(3).writeBytes("0012345678".getBytes(Charset.forName("US-ASCII")));
        ByteBuf frame = Frames.frame(MessageHeader.CLIENT_TYPE_RDU_501, MessageType.EntranceLogReport, card);
        EntranceLogReport report = new EntranceLogReport(Frames.header(frame));
        report.decodeBody(frame);
        EntranceLog log = report.getEntranceLog();
        assertEquals(9, log.getSequenceId());
        assertEquals(RemarkType.InvalidCard, log.getRemark());
        assertEquals(3, log.getDoorNo());
        assertEquals("0012345678", log.getCardNo());
        assertEquals("2025-12-15T06:00:00.000Z", log.getTimestampString());

        // A remote-open body stops after the remark; the missing door and card decode as -1 and
        // the empty string.
        ByteBuf remote = Unpooled.buffer().writeInt(10).writeInt(2).writeInt((int) TIME).writeInt(RemarkType.RemoteOpen.getIndex());
        frame = Frames.frame(MessageHeader.CLIENT_TYPE_RDU_501, MessageType.EntranceLogReport, remote);
        report = new EntranceLogReport(Frames.header(frame));
        report.decodeBody(frame);
        assertEquals(-1, report.getEntranceLog().getDoorNo());
        assertEquals("", report.getEntranceLog().getCardNo());
    }

    private static DeviceNameReport nameReport(int clientType, int flag, String charset) throws Exception {
        // Body: a flag byte, then the 'Chinese|English' names in the given charset.
        ByteBuf body = Unpooled.buffer().writeByte(flag).writeBytes("机房空调|Room AC".getBytes(charset));
        ByteBuf frame = Frames.frame(clientType, MessageType.NameReportRequest, body);
        DeviceNameReport report = new DeviceNameReport(Frames.header(frame));
        report.decodeBody(frame);
        return report;
    }

    @Test
    void decodesDeviceNameReportsInTheCharsetOfTheClientType() throws Exception {
        // Client type 5 is read as GB2312 and 21 as UTF-8; reading with the other charset would
        // garble the Chinese name.
        assertEquals("机房空调", nameReport(5, 0, "GB2312").getName());
        DeviceNameReport report = nameReport(21, 0, "UTF-8");
        assertEquals("机房空调", report.getName());
        assertEquals("Room AC", report.getEnglishName());
        // Flag 1 leaves the name unset.
        assertNull(nameReport(21, 1, "UTF-8").getName());
    }
}
