/*
 * Client for a remote unit that exchanges binary request/response messages over TCP, plus a UDP
 * discovery probe. There are two transport paths. Login, token, signal-config, realtime and
 * config-edit calls lock the sync object of the single keyed PooledConnection built in the
 * constructor. Control, door-access, fingerprint and historical-alarm calls go through the private
 * request method, which opens a fresh socket for each exchange. Paged reads repeat a request with
 * a data index until the reply's index reaches zero. Failed exchanges come back as empty
 * Optionals, empty or partial lists, or default results such as NoReply, Failed or
 * NetworkException, rather than as thrown exceptions.
 */
package com.valtarex.taf.commons.rdusdk.api;

import com.valtarex.taf.commons.rdusdk.enums.CommunicationStatus;
import com.valtarex.taf.commons.rdusdk.enums.ControlResult;
import com.valtarex.taf.commons.rdusdk.enums.DoorAccessResult;
import com.valtarex.taf.commons.rdusdk.enums.RegisterResult;
import com.valtarex.taf.commons.rdusdk.enums.ResultFlag;
import com.valtarex.taf.commons.rdusdk.enums.TimeGroupType;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.CancelCardAuthRequest;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.CancelJ5CardAuthRequest;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.CardAuthRequest;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.ClearCardAuthRequest;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.EnableDoorAccessMenuRequest;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.EntranceLogResponse;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.J5CardAuthRequest;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.ResultResponse;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.chd200.AddFingerprintUserPayload;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.chd200.DeleteFingerprintPayload;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.chd200.DeleteFingerprintUserPayload;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.chd200.DeleteJ2ZFingerprintPayload;
import com.valtarex.taf.commons.rdusdk.message.dooraccess.chd200.SetFingerprintPayload;
import com.valtarex.taf.commons.rdusdk.message.generic.ConfigSignal;
import com.valtarex.taf.commons.rdusdk.message.generic.ControlRequest;
import com.valtarex.taf.commons.rdusdk.message.generic.ControlResponse;
import com.valtarex.taf.commons.rdusdk.message.generic.ControlStringRequest;
import com.valtarex.taf.commons.rdusdk.message.generic.DeviceResponse;
import com.valtarex.taf.commons.rdusdk.message.generic.HistoricalAlarm;
import com.valtarex.taf.commons.rdusdk.message.generic.HistoricalAlarmRequest;
import com.valtarex.taf.commons.rdusdk.message.generic.HistoricalAlarmResponse;
import com.valtarex.taf.commons.rdusdk.message.generic.HistoricalSignalResponse;
import com.valtarex.taf.commons.rdusdk.message.generic.Message;
import com.valtarex.taf.commons.rdusdk.message.generic.MessageHeader;
import com.valtarex.taf.commons.rdusdk.message.generic.ModifyConfigRequest;
import com.valtarex.taf.commons.rdusdk.message.generic.ModifyConfigResponse;
import com.valtarex.taf.commons.rdusdk.message.generic.RealtimeAlarm;
import com.valtarex.taf.commons.rdusdk.message.generic.RealtimeAlarmRequest;
import com.valtarex.taf.commons.rdusdk.message.generic.RealtimeAlarmResponse;
import com.valtarex.taf.commons.rdusdk.message.generic.RealtimeSignal;
import com.valtarex.taf.commons.rdusdk.message.generic.RealtimeSignalRequest;
import com.valtarex.taf.commons.rdusdk.message.generic.RealtimeSignalResponse;
import com.valtarex.taf.commons.rdusdk.message.generic.RegisterRequest;
import com.valtarex.taf.commons.rdusdk.message.generic.RegisterResponse;
import com.valtarex.taf.commons.rdusdk.message.generic.SignalConfigRequest;
import com.valtarex.taf.commons.rdusdk.message.generic.SignalConfigResponse;
import com.valtarex.taf.commons.rdusdk.message.generic.TokenRequest;
import com.valtarex.taf.commons.rdusdk.message.generic.TokenResponse;
import com.valtarex.taf.commons.rdusdk.model.TimeGroupItem;
import com.valtarex.taf.commons.rdusdk.model.TimeScope;
import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RduProxy {

    private static final Logger LOGGER = LoggerFactory.getLogger(RduProxy.class);

    /**
     * TCP port used both for the pooled connection and for every socket opened by request().
     */
    public static final int DEFAULT_RDU_PORT = 13392;
    /**
     * Key under which the constructor registers the one pooled connection; every pooled method
     * looks the connection up by this key.
     */
    private static final String REALTIME_SIGNAL = "REALTIME_SIGNAL";
    /**
     * Size of the byte array handed to readBytesFromInputStream for each TCP reply in request().
     */
    public static final int BUFFER_SIZE = 2048;
    /**
     * Only this client type is treated as sending UTC timestamps; any other type makes
     * requestHistoricalAlarm shift its start time.
     */
    public static final int CLIENT_TYPE_RDU_501 = MessageHeader.CLIENT_TYPE_RDU_501;
    /**
     * Read timeout in milliseconds for the pooled connection and for each historical-alarm page.
     */
    public static final int SHORT_READ_TIMEOUT = 1000;
    /**
     * Read timeout in milliseconds, so 30 s, for control, door-access and fingerprint commands and
     * for each signal-config page.
     */
    public static final int COMMAND_TIMEOUT = 30000;
    /**
     * 0xFFFF is 65535 bytes, the receive buffer size for the discovery reply.
     */
    public static final int UDP_BUFFER_SIZE = 0xFFFF;

    /**
     * UDP port the discovery probe in requestUdp is sent to; it is separate from the TCP port.
     */
    public static final int DEFAULT_DEVICE_PORT = 5657;

    /**
     * Control channel ids sent through command(..., String) by the fingerprint methods; each
     * delete id is shared by more than one method.
     */
    private static final int ADD_FINGERPRINT_USER_CMD_ID = 106;
    private static final int ADD_FINGERPRINT_CMD_ID = 111;
    private static final int DELETE_FINGERPRINT_CMD_ID = 109;
    private static final int DELETE_FINGERPRINT_USER_CMD_ID = 108;

    private String ipString;
    /**
     * Set to DEFAULT_RDU_PORT by the constructor and read only by request().
     */
    private int port;
    private String engineName;
    /**
     * Decides timestamp handling through isUtcTimestamp, and the charset used for name edits
     * through MessageHelper.configMessageCharset.
     */
    private int clientType;
    /**
     * Only stored and exposed to callers; nothing in this class reads it to change behaviour.
     */
    private boolean canSubscribed;

    public String getIpString() {
        return ipString;
    }

    public String getEngineName() {
        return engineName;
    }

    public boolean canSubscribed() {
        return canSubscribed;
    }

    public void setSubscribed(boolean canSubscribed) {
        this.canSubscribed = canSubscribed;
    }

    /**
     * Decides whether requestHistoricalAlarm sends its start time unchanged or first adds the zone
     * offset.
     */
    public boolean isUtcTimestamp() {
        return clientType == CLIENT_TYPE_RDU_501;
    }

    /**
     * Count of consecutive NotCommunicating reports; any other status resets it to zero.
     */
    private long commTicks;
    /**
     * Holds the one keyed connection; its sync object serialises all pooled exchanges across
     * threads.
     */
    private final KeyPooledConnectionFactory keyPooledConnectionFactory = new KeyPooledConnectionFactory();
    /**
     * These request and response objects are reused across calls, so they are only modified while
     * the pooled connection's sync object is held, as the realtime methods do.
     */
    private final RealtimeSignalRequest realtimeSignalRequest = new RealtimeSignalRequest();
    private final RealtimeSignalResponse realtimeSignalResponse = new RealtimeSignalResponse();
    private final RealtimeAlarmRequest realtimeAlarmRequest = new RealtimeAlarmRequest();

    /**
     * Uses an empty engine name, client type 0 and subscription off.
     */
    public RduProxy(String ipString) {
        this(ipString, "", 0);
    }

    public RduProxy(String ipString, String engineName, int clientType) {
        this(ipString, engineName, clientType, false);
    }

    public RduProxy(String ipString, String engineName, int clientType, boolean canSubscribed) {
        this.ipString = ipString;
        this.engineName = engineName;
        this.clientType = clientType;
        this.canSubscribed = canSubscribed;

        // request() reads this field, while the pooled connection is created with the constant
        // directly.
        port = DEFAULT_RDU_PORT;
        // Only registers the connection; later methods call connect or check isConnected before
        // using it.
        keyPooledConnectionFactory.createConnection(REALTIME_SIGNAL, ipString, DEFAULT_RDU_PORT, SHORT_READ_TIMEOUT);
    }

    /**
     * Any status other than NotCommunicating clears the count at once. Example, starting from
     * Normal: calls one to four with NotCommunicating return false, the fifth returns true, and a
     * single Normal call afterwards returns true again. The very first call returns true whatever
     * its input, because oldCommStatus starts as Undefined and the computed status is always
     * Normal or NotCommunicating.
     */
    public boolean isCommStatusChanged(CommunicationStatus newCommStatus) {
        // only report loss of communication after five consecutive failures
        commTicks = newCommStatus == CommunicationStatus.NotCommunicating ? commTicks + 1 : 0;
        // The argument is overwritten here, so from this point on only the debounced status is
        // compared.
        newCommStatus = commTicks >= 5 ? CommunicationStatus.NotCommunicating : CommunicationStatus.Normal;

        boolean isChanged = oldCommStatus != newCommStatus;
        oldCommStatus = newCommStatus;
        return isChanged;
    }

    /**
     * Last status produced by isCommStatusChanged; it is compared against the next computed
     * status.
     */
    private CommunicationStatus oldCommStatus = CommunicationStatus.Undefined;

    /**
     * Discovery probe payload, encoded with the platform default charset.
     */
    private static final byte[] discoveryRequest = "upsite".getBytes(Charset.defaultCharset());

    /**
     * Sends the discovery probe and decodes the received datagram as a DeviceResponse. An empty
     * Optional means no reply arrived within the timeout, or the socket failed. The whole receive
     * array is wrapped, so it stays 65535 bytes long even after a short reply.
     */
    public static Optional<DeviceResponse> requestDevice(String ipString, int timeout) throws Exception {
        DeviceResponse dataOut = null;
        Optional<byte[]> response = requestUdp(ipString, discoveryRequest, UDP_BUFFER_SIZE, timeout);
        if (response.isPresent()) {
            ByteBuf buffer = Unpooled.wrappedBuffer(response.get());
            dataOut = new DeviceResponse();
            dataOut.decodeBody(buffer);
        }
        return Optional.ofNullable(dataOut);
    }

    /**
     * Sends one datagram to DEFAULT_DEVICE_PORT and waits up to timeout milliseconds for one
     * reply. Any exception, including a receive timeout, is logged and turned into an empty
     * Optional. The returned array is always bufSize long and is not trimmed to the received
     * length.
     */
    public static Optional<byte[]> requestUdp(String ipString, byte[] request, int bufSize, int timeout) {
        byte[] recvBuf;
        try (DatagramSocket socket = new DatagramSocket()) {
            InetAddress server = InetAddress.getByName(ipString);
            socket.setSoTimeout(timeout);
            DatagramPacket packet = new DatagramPacket(request, request.length, server, DEFAULT_DEVICE_PORT);
            socket.send(packet);

            recvBuf = new byte[bufSize];
            packet = new DatagramPacket(recvBuf, recvBuf.length);
            socket.receive(packet);
        } catch (Exception e) {
            recvBuf = null;
            LOGGER.error("Cannot deserialize message: {}", e.getMessage());
        }
        return Optional.ofNullable(recvBuf);
    }

    /**
     * Pages through the signal configuration, sending page indexes 0, 1, 2 and so on until a reply
     * is unsuccessful or its data index is zero. The third argument to conn.request is index * 30,
     * so 0, 30 and 60 for the first three pages. The list is returned only if its size equals the
     * sum of the pages' reported counts. Example: counts of 30 and 12 with 42 decoded signals
     * return all 42, but 41 decoded signals return an empty list, as does any failed request.
     */
    public List<ConfigSignal> requestSignalConfig(int sysDeviceId, int deviceId, int deviceTypeId) {
        PooledConnection conn = keyPooledConnectionFactory.getPooledConnection(REALTIME_SIGNAL);
        synchronized (conn.getSyncObject()) {
            conn.connect();

            List<ConfigSignal> dataOut = new ArrayList<>();
            int signalCount = 0;
            int index = -1;
            int dataIndex;
            SignalConfigRequest request = new SignalConfigRequest(sysDeviceId, deviceId, deviceTypeId);
            SignalConfigResponse response;
            do {
                request.setDataIndex(++index);
                response = new SignalConfigResponse();
                if (!conn.request(request, response, index * 30, COMMAND_TIMEOUT))
                    return Collections.emptyList();

                dataOut.addAll(response.getSignals());
                signalCount += response.getSignalCount();
                dataIndex = response.getDataIndex();
            } while (response.isSuccess() && dataIndex > 0);

            return signalCount == dataOut.size() ? dataOut : Collections.emptyList();
        }
    }

    /**
     * Sends a register request over the pooled connection. A failed connect or a failed exchange
     * maps to NetworkException; otherwise the device's own result flag is returned.
     */
    public RegisterResult login() {
        PooledConnection conn = keyPooledConnectionFactory.getPooledConnection(REALTIME_SIGNAL);
        synchronized (conn.getSyncObject()) {
            if (!conn.connect())
                return RegisterResult.NetworkException;

            RegisterRequest request = new RegisterRequest(1);
            RegisterResponse response = new RegisterResponse();
            if (!conn.request(request, response, 0))
                return RegisterResult.NetworkException;

            return response.getResultFlag();
        }
    }

    /**
     * Connects, registers through login(), then asks for a token for the given address. Calling
     * login() re-enters the same sync object, which a Java monitor allows for the thread that
     * already holds it. Any failed step returns an empty Optional.
     */
    public Optional<TokenResponse> requestToken(String ipString) {
        PooledConnection conn = keyPooledConnectionFactory.getPooledConnection(REALTIME_SIGNAL);
        synchronized (conn.getSyncObject()) {
            if (!conn.connect())
                return Optional.empty();

            if (login() != RegisterResult.Success)
                return Optional.empty();

            TokenRequest request = new TokenRequest(ipString, 1);
            TokenResponse response = new TokenResponse();
            if (!conn.request(request, response, 0))
                return Optional.empty();

            return Optional.of(response);
        }
    }

    /**
     * Unlike the other pooled methods, this one never connects: it returns an empty list unless
     * the connection is already up, for instance after login(). Pages are requested with indexes
     * 0, 1, 2 and index * 200 as the third argument, until the reply's data index is zero. A
     * failed page returns whatever was gathered so far.
     */
    public List<RealtimeSignal> requestRealtimeSignal(int sysDeviceId, int deviceId, int deviceTypeId) {
        List<RealtimeSignal> dataOut = new ArrayList<>();
        PooledConnection conn = keyPooledConnectionFactory.getPooledConnection(REALTIME_SIGNAL);
        synchronized (conn.getSyncObject()) {
            if (!conn.isConnected())
                return Collections.emptyList();

            // The shared request field is modified here only because this thread holds the sync
            // object.
            realtimeSignalRequest.setRequestParameter(sysDeviceId, deviceId, deviceTypeId);

            int index = -1;
            int dataIndex;
            do {
                realtimeSignalRequest.setDataIndex(++index);
                if (!conn.request(realtimeSignalRequest, realtimeSignalResponse, index * 200))
                    return dataOut;

                dataOut.addAll(realtimeSignalResponse.getSignals());
                dataIndex = realtimeSignalResponse.getDataIndex();
            } while (dataIndex > 0);

            return dataOut;
        }
    }

    /**
     * Recreates the socket before connecting, then makes a single request with data index 0. The
     * alarm map is copied into a new HashMap, so the returned map is separate from the reused
     * response object. Returns empty when the connect or the exchange fails.
     */
    public Optional<Map<Integer, RealtimeAlarm>> requestRealtimeAlarm(int sysDeviceId, int deviceId, int deviceTypeId) {
        PooledConnection conn = keyPooledConnectionFactory.getPooledConnection(REALTIME_SIGNAL);
        synchronized (conn.getSyncObject()) {
            conn.createSocket();
            if (!conn.connect())
                return Optional.empty();

            realtimeAlarmRequest.setRequestParameter(sysDeviceId, deviceId, deviceTypeId);
            realtimeAlarmRequest.setDataIndex(0);
            RealtimeAlarmResponse response = new RealtimeAlarmResponse();
            if (!conn.request(realtimeAlarmRequest, response, 0))
                return Optional.empty();

            Map<Integer, RealtimeAlarm> dataOut = new HashMap<>(response.getAlarms());
            return Optional.of(dataOut);
        }
    }

    /**
     * Bypasses the pooled connection: each page goes through request(), which opens its own socket
     * with the short timeout. A null page discards the alarms already collected and returns an
     * empty Optional.
     */
    public Optional<List<HistoricalAlarm>> requestHistoricalAlarm(int sysDeviceId, int deviceId, int deviceTypeId, DateTime startTime) {
        // The offset is added as whole hours. For example, if the helper returns 8, a start of
        // 10:00 is sent as 18:00.
        if (!isUtcTimestamp())
            startTime = startTime.plusHours(MessageHelper.getZoneRawOffsetHour());
        // The same instant is passed for both time arguments.
        HistoricalAlarmRequest request = new HistoricalAlarmRequest(sysDeviceId, deviceId, deviceTypeId,
            startTime, startTime);

        List<HistoricalAlarm> result = new ArrayList<>();

        int dataIndex;
        do {
            Message message = request(request, SHORT_READ_TIMEOUT);
            if (message == null)
                return Optional.empty();

            HistoricalAlarmResponse response = (HistoricalAlarmResponse) message;
            result.addAll(response.getAlarms());
            dataIndex = response.getDataIndex();
            // Unlike the realtime loops, the next page index is the value the device returned, not
            // a local counter.
            request.setDataIndex(dataIndex);
        } while (dataIndex > 0);

        return Optional.of(result);
    }

    /**
     * The result stays Failed unless an exchange completes, in which case the device's flag
     * replaces it.
     */
    public ResultFlag modifyDeviceName(int sysDeviceId, int deviceId, int deviceTypeId, String newValue, boolean isChinese) {
        ResultFlag result = ResultFlag.Failed;
        PooledConnection conn = keyPooledConnectionFactory.getPooledConnection(REALTIME_SIGNAL);
        synchronized (conn.getSyncObject()) {
            conn.connect();
            ModifyConfigRequest request = new ModifyConfigRequest(sysDeviceId, deviceId, deviceTypeId, newValue, isChinese);
            // Lets the helper pick the request's charset from the client type before the request
            // is encoded.
            MessageHelper.configMessageCharset(clientType, request);
            ModifyConfigResponse response = new ModifyConfigResponse();
            if (conn.request(request, response, 0))
                result = response.getResultFlag();
        }

        return result;
    }

    /**
     * Same flow as modifyDeviceName, but the request also carries a signal id and a signal type.
     */
    public ResultFlag modifySignalName(int sysDeviceId, int deviceId, int deviceTypeId, int signalId, int signalTypeId, String newValue, boolean isChinese) {
        ResultFlag result = ResultFlag.Failed;
        PooledConnection conn = keyPooledConnectionFactory.getPooledConnection(REALTIME_SIGNAL);
        synchronized (conn.getSyncObject()) {
            conn.connect();
            ModifyConfigRequest request = new ModifyConfigRequest(sysDeviceId, deviceId, deviceTypeId, signalId, signalTypeId, newValue, isChinese);
            MessageHelper.configMessageCharset(clientType, request);
            ModifyConfigResponse response = new ModifyConfigResponse();
            if (conn.request(request, response, 0))
                result = response.getResultFlag();
        }

        return result;
    }

    /**
     * Same flow as modifySignalName, but without isChinese and without the charset step.
     */
    public ResultFlag modifyAlarmSeverity(int sysDeviceId, int deviceId, int deviceTypeId, int signalId, int signalTypeId, String newValue) {
        ResultFlag result = ResultFlag.Failed;
        PooledConnection conn = keyPooledConnectionFactory.getPooledConnection(REALTIME_SIGNAL);
        synchronized (conn.getSyncObject()) {
            conn.connect();
            ModifyConfigRequest request = new ModifyConfigRequest(sysDeviceId, deviceId, deviceTypeId, signalId, signalTypeId, newValue);
            ModifyConfigResponse response = new ModifyConfigResponse();
            if (conn.request(request, response, 0))
                result = response.getResultFlag();
        }

        return result;
    }

    /**
     * Synchronized on this proxy rather than on the pooled connection's sync object; request()
     * uses its own socket anyway. The encoded request is printed to standard output as hex before
     * it is sent. A null reply leaves the result at NoReply.
     */
    public synchronized ControlResult command(int sysDeviceId, int deviceId, int deviceTypeId, int controlChannelId, float value) {
        ControlResult result = ControlResult.NoReply;
        ControlRequest request = new ControlRequest(sysDeviceId, deviceId, deviceTypeId, controlChannelId, value);
        System.out.println(MessageHelper.bytes2HexString(request.encode()));
        Message message = request(request, COMMAND_TIMEOUT);
        if (message != null) {
            ControlResponse response = (ControlResponse) message;
            result = response.getResultFlag();
        }

        return result;
    }

    /**
     * String-valued control; it has the same NoReply default and the same cast of the reply to
     * ControlResponse.
     */
    public synchronized ControlResult command(int sysDeviceId, int deviceId, int deviceTypeId, int controlChannelId, String value) {
        ControlResult result = ControlResult.NoReply;
        ControlStringRequest request = new ControlStringRequest(sysDeviceId, deviceId, deviceTypeId, controlChannelId, value);
        Message message = request(request, COMMAND_TIMEOUT);
        if (message != null) {
            ControlResponse response = (ControlResponse) message;
            result = response.getResultFlag();
        }

        return result;
    }

    /**
     * Access levels come from the time-group type and are sent with the constant 1, the card
     * number and the password. The reply is read as a ResultResponse; a null reply gives NoReply.
     */
    public synchronized DoorAccessResult cardAuth(int sysDeviceId, int deviceId, int deviceTypeId, int userNo, LocalDate expirationDate, TimeGroupType groupType, String cardNo, String password) {
        DoorAccessResult dataOut = DoorAccessResult.NoReply;
        byte[] accessLevels = groupType.getAccessLevels();
        CardAuthRequest request = new CardAuthRequest(sysDeviceId, deviceId, deviceTypeId, userNo, expirationDate, 1, accessLevels, cardNo, password);
        Message message = request(request, COMMAND_TIMEOUT);
        if (message != null) {
            dataOut = ((ResultResponse) message).getResultFlag();
        }

        return dataOut;
    }

    /**
     * Revokes one card number, sending the constant 1 with it; the reply is handled as in
     * cardAuth.
     */
    public synchronized DoorAccessResult cancelCardAuth(int sysDeviceId, int deviceId, int deviceTypeId, String cardNo) {
        DoorAccessResult dataOut = DoorAccessResult.NoReply;
        CancelCardAuthRequest request = new CancelCardAuthRequest(sysDeviceId, deviceId, deviceTypeId, 1, cardNo);
        Message message = request(request, COMMAND_TIMEOUT);
        if (message != null) {
            dataOut = ((ResultResponse) message).getResultFlag();
        }

        return dataOut;
    }

    /**
     * Sends a clear request for one door number; the reply is handled as in cardAuth.
     */
    public synchronized DoorAccessResult clearCardAuth(int sysDeviceId, int deviceId, int deviceTypeId, int doorNo) {
        DoorAccessResult dataOut = DoorAccessResult.NoReply;
        ClearCardAuthRequest request = new ClearCardAuthRequest(sysDeviceId, deviceId, deviceTypeId, doorNo);
        Message message = request(request, COMMAND_TIMEOUT);
        if (message != null) {
            dataOut = ((ResultResponse) message).getResultFlag();
        }

        return dataOut;
    }

    /**
     * Uses the ClearCardAuthRequest constructor without a door number, unlike clearCardAuth.
     */
    public synchronized DoorAccessResult deleteAllCardAuth(int sysDeviceId, int deviceId, int deviceTypeId) {
        DoorAccessResult dataOut = DoorAccessResult.NoReply;
        ClearCardAuthRequest request = new ClearCardAuthRequest(sysDeviceId, deviceId, deviceTypeId);
        Message message = request(request, COMMAND_TIMEOUT);
        if (message != null) {
            dataOut = ((ResultResponse) message).getResultFlag();
        }

        return dataOut;
    }

    /**
     * Same as cardAuth, but builds a J5CardAuthRequest, which the assignment shows is a
     * CardAuthRequest.
     */
    public synchronized DoorAccessResult j5CardAuth(int sysDeviceId, int deviceId, int deviceTypeId, int userNo, LocalDate expirationDate, TimeGroupType groupType, String cardNo, String password) {
        DoorAccessResult dataOut = DoorAccessResult.NoReply;
        byte[] accessLevels = groupType.getAccessLevels();
        CardAuthRequest request = new J5CardAuthRequest(sysDeviceId, deviceId, deviceTypeId, userNo, expirationDate, 1, accessLevels, cardNo, password);
        Message message = request(request, COMMAND_TIMEOUT);
        if (message != null) {
            dataOut = ((ResultResponse) message).getResultFlag();
        }

        return dataOut;
    }

    /**
     * J5 variant of cancelCardAuth; unlike it, no constant 1 is passed.
     */
    public synchronized DoorAccessResult cancelJ5CardAuth(int sysDeviceId, int deviceId, int deviceTypeId, String cardNo) {
        DoorAccessResult dataOut = DoorAccessResult.NoReply;
        CancelJ5CardAuthRequest request = new CancelJ5CardAuthRequest(sysDeviceId, deviceId, deviceTypeId, cardNo);
        Message message = request(request, COMMAND_TIMEOUT);
        if (message != null) {
            dataOut = ((ResultResponse) message).getResultFlag();
        }

        return dataOut;
    }

    /**
     * The reply, or its absence, is discarded.
     */
    public synchronized void enableDoorAccessMenu(boolean enable) {
        EnableDoorAccessMenuRequest request = new EnableDoorAccessMenuRequest(enable);
        request(request, COMMAND_TIMEOUT);
    }

    /**
     * One exchange on a new TCP socket to ipString and port: encode and write the message, read
     * the reply through readBytesFromInputStream, parse the header, then decode the response class
     * that matches the header's message type. Unknown types, timeouts and any exception give null,
     * and exceptions are logged. Callers cast the result to the type they expect.
     */
    private Message request(Message message, int readTimeout) {
        Message dataOut = null;
        ByteBuf sendBuf = null, recvBuf = null;
        try (Socket socket = new Socket(ipString, port);
            OutputStream out = socket.getOutputStream();
            InputStream in = socket.getInputStream()) {

            // Set before writing, so the blocking read below waits at most readTimeout
            // milliseconds.
            socket.setSoTimeout(readTimeout);
            sendBuf = message.encode();
            // Writes the whole backing array of the encoded buffer.
            out.write(sendBuf.array());
            out.flush();

            MessageHeader header = new MessageHeader();
            recvBuf = PooledConnection.readBytesFromInputStream(in, new byte[BUFFER_SIZE]);
            header.deserialize(recvBuf);

            switch (header.getMessageType()) {
                case ControlResponse:
                    dataOut = new ControlResponse(header);
                    dataOut.decodeBody(recvBuf);
                    break;
                case EntranceLogResponse:
                    dataOut = new EntranceLogResponse(header);
                    dataOut.decodeBody(recvBuf);
                    break;
                case HistoricalSignalResponse:
                    dataOut = new HistoricalSignalResponse(header);
                    dataOut.decodeBody(recvBuf);
                    break;
                case HistoricalAlarmResponse:
                    dataOut = new HistoricalAlarmResponse(header);
                    dataOut.decodeBody(recvBuf);
                    break;
                case ModifyConfigResponse:
                    dataOut = new ModifyConfigResponse(header);
                    dataOut.decodeBody(recvBuf);
                    break;
                // All three door-access reply types decode into ResultResponse, which is the type
                // the card methods cast to.
                case CardAuthResponse:
                case CancelCardAuthResponse:
                case ClearCardAuthResponse:
                    dataOut = new ResultResponse(header);
                    dataOut.decodeBody(recvBuf);
                    break;
                case TokenResponse:
                    dataOut = new TokenResponse(header);
                    dataOut.decodeBody(recvBuf);
                    break;
                // Any other message type leaves dataOut null, which callers cannot tell apart from
                // a failed exchange.
                default:
                    break;
            }
        } catch (Exception e) {
            LOGGER.error("Request: {}", e.getMessage());
        } finally {
            if (sendBuf != null)
                sendBuf.release();
            if (recvBuf != null)
                recvBuf.release();
        }

        return dataOut;
    }

    /**
     * Releases the pooled connections; any Throwable, Errors included, is swallowed.
     */
    public void release() {
        try {
            keyPooledConnectionFactory.release();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Behaves the same as command(..., String) under another name; setTimeGroup calls it.
     */
    public synchronized ControlResult commandLine(int sysDeviceId, int deviceId, int deviceTypeId, int controlChannelId, String value) {
        ControlResult result = ControlResult.NoReply;
        ControlStringRequest request = new ControlStringRequest(sysDeviceId, deviceId, deviceTypeId, controlChannelId, value);
        Message message = request(request, COMMAND_TIMEOUT);
        if (message != null) {
            ControlResponse response = (ControlResponse) message;
            result = response.getResultFlag();
        }
        return result;
    }

    /**
     * Builds a command string from the time-group type, the day and the scope, and sends it on the
     * given control channel.
     */
    public ControlResult setTimeGroup(int sysDeviceId, int originalDeviceId, int deviceTypeId, int controlChannelId, TimeGroupType timeGroupType, int weekOfDay, TimeScope timeScope) {
        String command = TimeGroupItem.combineTimeScope(timeGroupType, weekOfDay, timeScope);
        return commandLine(sysDeviceId, originalDeviceId, deviceTypeId, controlChannelId, command);
    }

    /**
     * Sends a delete payload with zeros after the network id, on the same channel id that
     * deleteFingerprint uses.
     */
    public ControlResult deleteAllFingerprint(int sysDeviceId, int originalDeviceId, int deviceTypeId, int networkId) {
        DeleteFingerprintPayload payload = new DeleteFingerprintPayload(networkId, 0, 0);
        return command(sysDeviceId, originalDeviceId, deviceTypeId, DELETE_FINGERPRINT_CMD_ID, payload.toString());
    }

    /**
     * The payload's toString() text is what goes on the wire as the string control value.
     */
    public ControlResult addFingerprintUser(int sysDeviceId, int originalDeviceId, int deviceTypeId, String cardNo, int userNo, String password, int networkId) {
        AddFingerprintUserPayload payload = new AddFingerprintUserPayload(userNo, password, cardNo, networkId);
        return command(sysDeviceId, originalDeviceId, deviceTypeId, ADD_FINGERPRINT_USER_CMD_ID, payload.toString());
    }

    /**
     * Only user of ADD_FINGERPRINT_CMD_ID.
     */
    public ControlResult setFingerprint(int sysDeviceId, int originalDeviceId, int deviceTypeId, int networkId, int userNo, int fingerprintIndex, String fingerprintData) {
        SetFingerprintPayload payload = new SetFingerprintPayload(networkId, userNo, fingerprintIndex, fingerprintData);
        return command(sysDeviceId, originalDeviceId, deviceTypeId, ADD_FINGERPRINT_CMD_ID, payload.toString());
    }

    /**
     * Passes the user number, with 0 as the third payload value.
     */
    public ControlResult deleteFingerprint(int sysDeviceId, int originalDeviceId, int deviceTypeId, int networkId, int userNo) {
        DeleteFingerprintPayload payload = new DeleteFingerprintPayload(networkId, userNo, 0);
        return command(sysDeviceId, originalDeviceId, deviceTypeId, DELETE_FINGERPRINT_CMD_ID, payload.toString());
    }

    /**
     * Shares DELETE_FINGERPRINT_CMD_ID with deleteFingerprint; it differs in the payload class and
     * in passing a fingerprint index.
     */
    public ControlResult deleteJ2ZFingerprint(int sysDeviceId, int originalDeviceId, int deviceTypeId, int networkId, int userNo, int fingerprintIndex) {
        DeleteJ2ZFingerprintPayload payload = new DeleteJ2ZFingerprintPayload(networkId, userNo, fingerprintIndex);
        return command(sysDeviceId, originalDeviceId, deviceTypeId, DELETE_FINGERPRINT_CMD_ID, payload.toString());
    }

    /**
     * Uses the two-argument payload constructor, with the network id and the user number.
     */
    public ControlResult deleteFingerprintUser(int sysDeviceId, int originalDeviceId, int deviceTypeId, int networkId, int userNo) {
        DeleteFingerprintUserPayload payload = new DeleteFingerprintUserPayload(networkId, userNo);
        return command(sysDeviceId, originalDeviceId, deviceTypeId, DELETE_FINGERPRINT_USER_CMD_ID, payload.toString());
    }

    /**
     * Uses the one-argument payload constructor on the same channel id as deleteFingerprintUser.
     */
    public ControlResult deleteAllFingerprintUser(int sysDeviceId, int originalDeviceId, int deviceTypeId, int networkId) {
        DeleteFingerprintUserPayload payload = new DeleteFingerprintUserPayload(networkId);
        return command(sysDeviceId, originalDeviceId, deviceTypeId, DELETE_FINGERPRINT_USER_CMD_ID, payload.toString());
    }
}
