/*
 * Runs RduProxy end to end against an RduStandIn on loopback, built for each test from
 * stubs/site.json with the first device padded by generated signals and history. Each test drives
 * one group of calls: discovery, login and tokens, paged reads, renames, control commands, and
 * card and fingerprint jobs. It checks both the replies and what RduStandIn recorded. NO_RDU has
 * no listener and shows how each call reports an unreachable device. A fresh proxy and RduStandIn
 * are made before and closed after every test, so no state carries over.
 */
package com.valtarex.taf.commons.rdusdk.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtarex.taf.commons.rdusdk.enums.ControlResult;
import com.valtarex.taf.commons.rdusdk.enums.DoorAccessResult;
import com.valtarex.taf.commons.rdusdk.enums.ProtocolType;
import com.valtarex.taf.commons.rdusdk.enums.RegisterResult;
import com.valtarex.taf.commons.rdusdk.enums.ResultFlag;
import com.valtarex.taf.commons.rdusdk.enums.SignalType;
import com.valtarex.taf.commons.rdusdk.enums.TimeGroupType;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.chd200.AddFingerprintUserPayload;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.chd200.DeleteFingerprintPayload;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.chd200.DeleteFingerprintUserPayload;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.chd200.DeleteJ2ZFingerprintPayload;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.chd200.SetFingerprintPayload;
import com.valtarex.taf.commons.rdusdk.message.generic.ConfigSignal;
import com.valtarex.taf.commons.rdusdk.message.generic.Device;
import com.valtarex.taf.commons.rdusdk.message.generic.DeviceResponse;
import com.valtarex.taf.commons.rdusdk.message.generic.HistoricalAlarm;
import com.valtarex.taf.commons.rdusdk.message.generic.RealtimeAlarm;
import com.valtarex.taf.commons.rdusdk.message.generic.RealtimeSignal;
import com.valtarex.taf.commons.rdusdk.message.generic.TokenResponse;
import com.valtarex.taf.commons.rdusdk.model.TimeGroupItem;
import com.valtarex.taf.commons.rdusdk.model.TimeScope;
import com.valtarex.taf.commons.rdusdk.model.TimeScopeItem;
import com.valtarex.taf.commons.rdustub.RduStandIn;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each job through RduProxy against the RDU stand-in on 127.0.0.1, with stubs/site.json grown so
 * that the air conditioner's signals and history span several pages.
 */
class RduProxyTest {
    private static final String RDU = "127.0.0.1";
    /**
     * Loopback, but nothing listens here, so requests to it fail to connect.
     */
    private static final String NO_RDU = "127.0.0.2";
    private static final int SYS = 1;
    private static final int AC = 1;
    private static final int AC_TYPE = 101;
    private static final int DOOR = 2;
    private static final int DOOR_TYPE = 301;
    private static final int SIGNALS = 205;
    /**
     * Epoch seconds; the API returns times in milliseconds, hence the factor 1000 in the checks.
     */
    private static final long ALARM_START = 1765778400L;

    private RduStandIn standIn;
    private RduProxy proxy;

    @BeforeEach
    void startRdu() throws Exception {
        ObjectNode site = (ObjectNode) new ObjectMapper().readTree(new File("stubs/site.json"));
        ObjectNode ac = (ObjectNode) site.path("devices").path(0);
        ArrayNode signals = (ArrayNode) ac.path("signals");
        // Generated signals continue the ids after those already in the file, up to 205. Each has
        // value id/2 and alarm state id%3, which the realtime test checks on the last one.
        for (int id = signals.size() + 1; id <= SIGNALS; id++) {
            signals.addObject().put("SIG_ID", id).put("SIG_TYPE", 0).put("SIG_NAME", "信号" + id)
                    .put("SIG_NAME_EN", "Signal " + id).put("value", id / 2f).put("alarmState", id % 3);
        }
        ArrayNode history = (ArrayNode) ac.path("history");
        for (int i = 0; i < 23; i++) {
            // Adds 23 history entries one minute apart after ALARM_START, with ids 100 to 122 and
            // values 0 to 22.
            history.addObject().put("start", ALARM_START + 60 * (i + 1)).put("end", 0).put("id", 100 + i).put("level", 1).put("value", i);
        }
        standIn = new RduStandIn(RDU, site);
        standIn.start();
        // The proxy starts without a session; tests that need one call login themselves.
        proxy = new RduProxy(RDU, "", RduProxy.CLIENT_TYPE_RDU_501);
    }

    @AfterEach
    void stopRdu() throws Exception {
        proxy.release();
        standIn.close();
    }

    @Test
    void discoversTheRduAndItsDevices() throws Exception {
        DeviceResponse site = RduProxy.requestDevice(RDU, 2000).get();
        assertEquals(21, site.getClientType());
        assertEquals(3, site.getProjectVersion());
        assertEquals(2, site.getDevices().size());
        Device ac = site.getDevices().get(0);
        assertEquals(AC_TYPE, ac.getTypeId());
        assertEquals("精密空调", ac.getName());
        assertEquals("Room 1", ac.getEnglishPosition());
        assertEquals(2.1f, ac.getDriverVersion());
        assertEquals("Door Controller", site.getDevices().get(1).getEnglishName());

        // An unreachable address gives an empty Optional after the 300 timeout instead of an
        // exception.
        assertFalse(RduProxy.requestDevice(NO_RDU, 300).isPresent());
    }

    @Test
    void logsInGetsFreshTokensAndReleasesTheConnection() throws Exception {
        assertEquals(RegisterResult.Success, proxy.login());
        TokenResponse token = proxy.requestToken(RDU).get();
        assertFalse(token.getToken().isEmpty());
        assertEquals(ProtocolType.HTTPS, token.getProtocolType());
        assertEquals(3600, token.getValidTime());
        // Each requestToken call issues a new token.
        assertNotEquals(token.getToken(), proxy.requestToken(RDU).get().getToken());

        RduProxy absent = new RduProxy(NO_RDU);
        // A login to an unreachable device comes back as NetworkException rather than as a thrown
        // exception.
        assertEquals(RegisterResult.NetworkException, absent.login());
        assertFalse(absent.requestToken(NO_RDU).isPresent());
        absent.release();

        // The single open connection belongs to the logged-in proxy; the unreachable proxy never
        // reached the server.
        assertEquals(1, standIn.openConnections());
        proxy.release();
        // The server side may see the close later than release returns, so the count is polled
        // every 20 ms for up to about one second.
        for (int i = 0; i < 50 && standIn.openConnections() > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, standIn.openConnections());
    }

    @Test
    void readsTheSignalConfigurationOverSeveralPages() {
        List<ConfigSignal> signals = proxy.requestSignalConfig(SYS, AC, AC_TYPE);
        assertEquals(SIGNALS, signals.size());
        // Ids start at 1, so index 5 holds signal 6, the control setpoint on channel 2 that
        // sendsControlCommands writes.
        ConfigSignal setpoint = signals.get(5);
        assertEquals(6, setpoint.getId());
        assertEquals("温度设定", setpoint.getName());
        assertEquals(SignalType.Control, setpoint.getSignalType());
        assertEquals(2, setpoint.getControlChannelId());
        assertEquals(30f, setpoint.getMax());
        // The last generated signal shows that every page was read and kept in order.
        assertEquals("Signal 205", signals.get(SIGNALS - 1).getEnglishName());

        // An unknown device id gives an empty list, not an error.
        assertTrue(proxy.requestSignalConfig(SYS, 9, AC_TYPE).isEmpty());
    }

    @Test
    void readsRealtimeSignalsOverSeveralPagesOnlyAfterLogin() {
        // Without login the realtime read returns an empty list.
        assertTrue(proxy.requestRealtimeSignal(SYS, AC, AC_TYPE).isEmpty());

        proxy.login();
        List<RealtimeSignal> signals = proxy.requestRealtimeSignal(SYS, AC, AC_TYPE);
        assertEquals(SIGNALS, signals.size());
        for (int i = 0; i < SIGNALS; i++) {
            // Indexes run from 0 to 204 across page boundaries, with no gap or repeat.
            assertEquals(i, signals.get(i).getIndex());
        }
        assertEquals(24.5f, signals.get(0).getValue());
        // From the generator: 205/2 = 102.5 and 205 % 3 = 1.
        assertEquals(SIGNALS / 2f, signals.get(SIGNALS - 1).getValue());
        assertEquals(SIGNALS % 3, signals.get(SIGNALS - 1).getAlarmState());
    }

    @Test
    void readsRealtimeAlarms() {
        Map<Integer, RealtimeAlarm> alarms = proxy.requestRealtimeAlarm(SYS, AC, AC_TYPE).get();
        assertEquals(1, alarms.size());
        // The map holds the one active alarm, under key 4.
        RealtimeAlarm alarm = alarms.get(4);
        assertEquals(2, alarm.getSeverity());
        assertEquals(ALARM_START * 1000, alarm.getTimestamp());
        assertEquals(31.5f, alarm.getValue());
    }

    @Test
    void readsHistoricalAlarmsFromTheStartOverSeveralPages() {
        List<HistoricalAlarm> alarms = proxy.requestHistoricalAlarm(SYS, AC, AC_TYPE, new DateTime(ALARM_START * 1000)).get();
        // One entry at ALARM_START itself plus the 23 generated, so the given start time is
        // included.
        assertEquals(24, alarms.size());
        assertEquals(4, alarms.get(0).getId());
        assertEquals(ALARM_START * 1000, alarms.get(0).getStartTimestamp());
        // The last generated entry: id 100 + 22, started 23 minutes after ALARM_START.
        assertEquals(122, alarms.get(23).getId());
        assertEquals((ALARM_START + 60 * 23) * 1000, alarms.get(23).getStartTimestamp());
    }

    @Test
    void renamesDevicesAndSignalsAndChangesAlarmSeverity() throws Exception {
        // true writes the Chinese name and false the English one, as the two reads below show.
        assertEquals(ResultFlag.Success, proxy.modifyDeviceName(SYS, AC, AC_TYPE, "二号空调", true));
        assertEquals(ResultFlag.Success, proxy.modifyDeviceName(SYS, AC, AC_TYPE, "AC 2", false));
        // Reading again through discovery shows the rename changed the device list RduStandIn
        // reports.
        Device ac = RduProxy.requestDevice(RDU, 2000).get().getDevices().get(0);
        assertEquals("二号空调", ac.getName());
        assertEquals("AC 2", ac.getEnglishName());

        assertEquals(ResultFlag.Success, proxy.modifySignalName(SYS, AC, AC_TYPE, 1, 0, "送风温度", true));
        assertEquals(ResultFlag.Success, proxy.modifySignalName(SYS, AC, AC_TYPE, 1, 0, "Supply Air", false));
        // The severity is sent as text and reads back as the integer 3.
        assertEquals(ResultFlag.Success, proxy.modifyAlarmSeverity(SYS, AC, AC_TYPE, 1, 0, "3"));
        ConfigSignal signal = proxy.requestSignalConfig(SYS, AC, AC_TYPE).get(0);
        assertEquals("送风温度", signal.getName());
        assertEquals("Supply Air", signal.getEnglishName());
        assertEquals(3, signal.getAlarmSeverity());

        // Signal 999 does not exist, and the proxy reports that as ResultFlag.Failed.
        assertEquals(ResultFlag.Failed, proxy.modifySignalName(SYS, AC, AC_TYPE, 999, 0, "None", true));
    }

    @Test
    void sendsControlCommands() {
        // Control works without login; only the realtime read that checks its effect needs one.
        assertEquals(ControlResult.Success, proxy.command(SYS, AC, AC_TYPE, 2, 25f));
        proxy.login();
        // Channel 2 drives signal 6, which sits at index 5 of the realtime list.
        assertEquals(25f, proxy.requestRealtimeSignal(SYS, AC, AC_TYPE).get(5).getValue());
        // Channel 99 is rejected as OutOfRange rather than ignored.
        assertEquals(ControlResult.OutOfRange, proxy.command(SYS, AC, AC_TYPE, 99, 1f));

        assertEquals(ControlResult.Success, proxy.command(SYS, DOOR, DOOR_TYPE, 10, "open"));
        assertEquals(ControlResult.Success, proxy.commandLine(SYS, DOOR, DOOR_TYPE, 11, "line"));
        // RduStandIn records each text command as channel:text, in the order it was sent.
        assertEquals(Arrays.asList("10:open", "11:line"), standIn.controlTexts());

        RduProxy absent = new RduProxy(NO_RDU);
        // No connection gives ControlResult.NoReply.
        assertEquals(ControlResult.NoReply, absent.command(SYS, DOOR, DOOR_TYPE, 10, "open"));
        absent.release();
    }

    @Test
    void authorisesCancelsAndClearsCards() {
        LocalDate expiry = LocalDate.of(2027, 3, 31);
        assertEquals(DoorAccessResult.Success, proxy.cardAuth(SYS, DOOR, DOOR_TYPE, 7, expiry, TimeGroupType.Group1, "0012345678", "1234"));
        assertEquals(DoorAccessResult.Success, proxy.j5CardAuth(SYS, DOOR, DOOR_TYPE, 8, expiry, TimeGroupType.Group0, "0087654321", "4321"));
        // The authorisation reached RduStandIn: the card appears under key 1 with the user and
        // expiry that were sent.
        assertEquals("user=7 expiry=2027-03-31 levels=40 40 40 01", standIn.cards().get(1).get("0012345678"));
        assertEquals(DoorAccessResult.Success, proxy.cancelCardAuth(SYS, DOOR, DOOR_TYPE, "0012345678"));
        // Cancelling again fails because the card is already gone; the J5 pair below behaves the
        // same way.
        assertEquals(DoorAccessResult.Failed, proxy.cancelCardAuth(SYS, DOOR, DOOR_TYPE, "0012345678"));
        assertEquals(DoorAccessResult.Success, proxy.cancelJ5CardAuth(SYS, DOOR, DOOR_TYPE, "0087654321"));
        assertEquals(DoorAccessResult.Failed, proxy.cancelJ5CardAuth(SYS, DOOR, DOOR_TYPE, "0087654321"));

        proxy.cardAuth(SYS, DOOR, DOOR_TYPE, 7, expiry, TimeGroupType.Group1, "0012345678", "1234");
        // Clearing key 1 removes the re-added card, so cancelling it afterwards fails.
        assertEquals(DoorAccessResult.Success, proxy.clearCardAuth(SYS, DOOR, DOOR_TYPE, 1));
        assertEquals(DoorAccessResult.Failed, proxy.cancelCardAuth(SYS, DOOR, DOOR_TYPE, "0012345678"));
        proxy.cardAuth(SYS, DOOR, DOOR_TYPE, 7, expiry, TimeGroupType.Group1, "0012345678", "1234");
        assertEquals(DoorAccessResult.Success, proxy.deleteAllCardAuth(SYS, DOOR, DOOR_TYPE));
        // deleteAllCardAuth leaves no card at all.
        assertTrue(standIn.cards().isEmpty());
    }

    @Test
    void enablesTheDoorAccessMenu() {
        proxy.enableDoorAccessMenu(true);
        // The flag reaches RduStandIn unchanged.
        assertEquals(Boolean.TRUE, standIn.doorAccessMenu());
    }

    @Test
    void setsATimeGroup() {
        TimeScope scope = new TimeScope("2", 1, true, TimeScopeItem.allTimeScopeItems());
        assertEquals(ControlResult.Success, proxy.setTimeGroup(SYS, DOOR, DOOR_TYPE, 20, TimeGroupType.Group2, 3, scope));
        // setTimeGroup sends one text command on the given channel, 20, whose text is
        // combineTimeScope of the group, index and scope.
        assertEquals(Arrays.asList("20:" + TimeGroupItem.combineTimeScope(TimeGroupType.Group2, 3, scope)), standIn.controlTexts());

        RduProxy absent = new RduProxy(NO_RDU);
        // As with command, an unreachable device gives NoReply.
        assertEquals(ControlResult.NoReply, absent.setTimeGroup(SYS, DOOR, DOOR_TYPE, 20, TimeGroupType.Group2, 3, scope));
        absent.release();
    }

    @Test
    void sendsFingerprintPayloadsOnTheirCommandIds() {
        assertEquals(ControlResult.Success, proxy.addFingerprintUser(SYS, DOOR, DOOR_TYPE, "12345678", 12, "1234", 1));
        // The calls after addFingerprintUser are checked only through what RduStandIn records, not
        // through their return values.
        proxy.setFingerprint(SYS, DOOR, DOOR_TYPE, 1, 12, 0, "ABCD");
        proxy.deleteFingerprint(SYS, DOOR, DOOR_TYPE, 1, 12);
        proxy.deleteAllFingerprint(SYS, DOOR, DOOR_TYPE, 1);
        proxy.deleteJ2ZFingerprint(SYS, DOOR, DOOR_TYPE, 1, 12, 2);
        proxy.deleteFingerprintUser(SYS, DOOR, DOOR_TYPE, 1, 12);
        proxy.deleteAllFingerprintUser(SYS, DOOR, DOOR_TYPE, 1);
        // Payloads compare by their string form. addFingerprintUser's arguments reach the payload
        // in a different order. Both delete-all calls reuse the single-delete ids: 109 with 12
        // replaced by 0, and 108 with the one-argument payload.
        assertEquals(Arrays.asList(
                "106:" + new AddFingerprintUserPayload(12, "1234", "12345678", 1),
                "111:" + new SetFingerprintPayload(1, 12, 0, "ABCD"),
                "109:" + new DeleteFingerprintPayload(1, 12, 0),
                "109:" + new DeleteFingerprintPayload(1, 0, 0),
                "109:" + new DeleteJ2ZFingerprintPayload(1, 12, 2),
                "108:" + new DeleteFingerprintUserPayload(1, 12),
                "108:" + new DeleteFingerprintUserPayload(1)), standIn.controlTexts());
    }
}
