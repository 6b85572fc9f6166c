/*
 * Stand-in for the RDU device, not the device itself: it answers the RDU protocol on one address of
 * this machine (TCP 13392, UDP 5657) from a site data file (stubs/site.json), so that every RduProxy
 * call can be run here. It keeps what it is sent in memory and prints one line per request.
 */
package com.valtarex.taf.commons.rdustub;

import com.valtarex.taf.commons.rdusdk.api.RduProxy;
import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.message.generic.Message;
import com.valtarex.taf.commons.rdusdk.message.generic.MessageHeader;
import com.valtarex.taf.commons.rdusdk.message.generic.ModifyConfigRequest;
import com.valtarex.taf.commons.rdusdk.util.MessageHelper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listens for TCP frames and UDP discovery datagrams once start has bound both sockets, running
 * the accept loop, each accepted connection and the discovery loop on their own daemon threads.
 * Each TCP frame is read in full using the length carried in its header, answered by handle, and
 * the reply is framed with a fresh header that copies the request's ids; unknown message types get
 * no reply. Both handle and the "upsite" discovery reply run while holding the lock on the site
 * tree. Control and configuration requests change that tree in place, so later replies show the
 * changes. close shuts the sockets and then joins the accept and discovery threads, so start must
 * have run first.
 */
public final class RduStandIn implements Closeable {
    private static final int CONFIG_PAGE = 30;
    private static final int REALTIME_PAGE = 200;
    private static final int HISTORY_PAGE = 10;
    private static final int SUCCESS = 0;
    private static final int FAILED = 1;
    private static final int DOOR_FAILED = 2;
    private static final int OUT_OF_RANGE = 3;
    /**
     * Controller name (11 bytes), password (8 bytes) and the short id that open control requests.
     */
    private static final int CONTROL_PREFIX = 21;

    private final String address;
    private final ObjectNode site;
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private final List<String> controlTexts = Collections.synchronizedList(new ArrayList<>());
    private final Map<Integer, Map<String, String>> cards = new TreeMap<>();
    private volatile Boolean doorAccessMenu;
    private ServerSocket server;
    private DatagramSocket udp;
    private Thread acceptor;
    private Thread discoverer;

    public RduStandIn(String address, ObjectNode site) {
        this.address = address;
        this.site = site;
    }

    public static void main(String[] args) throws Exception {
        String address = args.length > 0 ? args[0] : "127.0.0.1";
        File file = new File(args.length > 1 ? args[1] : "stubs/site.json");
        RduStandIn standIn = new RduStandIn(address, (ObjectNode) new ObjectMapper().readTree(file));
        standIn.start();
        System.out.println("RDU stand-in on " + address + ", TCP " + RduProxy.DEFAULT_RDU_PORT + ", UDP "
                + RduProxy.DEFAULT_DEVICE_PORT + ", data " + file + "; stop with Ctrl-C");
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, RduProxy.DEFAULT_RDU_PORT));
        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(address, RduProxy.DEFAULT_DEVICE_PORT));
        acceptor = daemon(this::acceptLoop);
        discoverer = daemon(this::discoveryLoop);
    }

    @Override
    public void close() throws IOException {
        server.close();
        udp.close();
        for (Socket socket : connections) {
            socket.close();
        }
        try {
            // a socket closed while a thread waits on it is released when that thread leaves
            acceptor.join();
            discoverer.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * TCP connections open now, the pooled one and any command still running.
     */
    public int openConnections() {
        return connections.size();
    }

    /**
     * Each ControlStringRequest as "channel:text", in the order received.
     */
    public List<String> controlTexts() {
        return controlTexts;
    }

    /**
     * Authorised cards by door: card number to "user=.. expiry=.. levels=..".
     */
    public Map<Integer, Map<String, String>> cards() {
        return cards;
    }

    public Boolean doorAccessMenu() {
        return doorAccessMenu;
    }

    private static Thread daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                connections.add(socket);
                daemon(() -> serve(socket));
            } catch (IOException e) {
                // closed
            }
        }
    }

    /**
     * Answers each frame on the connection until the client closes it.
     */
    private void serve(Socket socket) {
        try (Socket closing = socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] head = new byte[MessageHeader.HEAD_LEN];
            while (true) {
                in.readFully(head);
                byte[] frame = Arrays.copyOf(head, Message.getPacketLength(Unpooled.wrappedBuffer(head)));
                in.readFully(frame, head.length, frame.length - head.length);
                ByteBuf buffer = Unpooled.wrappedBuffer(frame);
                MessageHeader header = new MessageHeader();
                header.deserialize(buffer);
                byte[] reply;
                synchronized (site) {
                    reply = handle(header, buffer);
                }
                if (reply != null) {
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the client closed the connection
        } finally {
            connections.remove(socket);
        }
    }

    private void discoveryLoop() {
        byte[] buffer = new byte[RduProxy.UDP_BUFFER_SIZE];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), Charset.defaultCharset());
                if (!"upsite".equals(request)) {
                    continue;
                }
                byte[] reply;
                synchronized (site) {
                    reply = discovery().getBytes(charset());
                }
                System.out.println("upsite from " + packet.getSocketAddress());
                udp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // closed
            }
        }
    }

    /**
     * The system section (9 fields: [7] project version, [8] client type), then one section per
     * device.
     */
    private String discovery() {
        StringBuilder text = new StringBuilder(site.path("name").asText()).append("~0~0~0~0~0~0~")
                .append(site.path("projectVersion").asInt()).append('~').append(clientType());
        for (JsonNode device : site.path("devices")) {
            text.append('|').append(device.path("id").asInt()).append('~').append(device.path("typeId").asInt());
            for (String field : new String[]{"name", "englishName", "position", "englishPosition", "driverVersion", "typeName"}) {
                text.append('~').append(device.path(field).asText());
            }
        }
        return text.toString();
    }

    private int clientType() {
        return site.path("clientType").asInt();
    }

    private Charset charset() {
        return Charset.forName(clientType() < 9 ? "GB2312" : "UTF-8");
    }

    private String text(ByteBuf buffer, Charset charset) {
        return buffer.readCharSequence(buffer.readableBytes(), charset).toString();
    }

    private ObjectNode device(int id) {
        for (JsonNode device : site.path("devices")) {
            if (device.path("id").asInt() == id) {
                return (ObjectNode) device;
            }
        }
        return null;
    }

    private List<JsonNode> list(ObjectNode device, String name) {
        List<JsonNode> dataOut = new ArrayList<>();
        if (device != null) {
            device.path(name).forEach(dataOut::add);
        }
        return dataOut;
    }

    private static List<JsonNode> page(List<JsonNode> all, int page, int size) {
        return all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size));
    }

    /**
     * The header's data index: the next page while more follow, 0 on the last.
     */
    private static int nextPage(List<JsonNode> all, int page, int size) {
        return (page + 1) * size < all.size() ? page + 1 : 0;
    }

    private byte[] handle(MessageHeader header, ByteBuf body) {
        ObjectNode device = device(header.getDeviceId());
        String detail;
        ByteBuf reply = Unpooled.buffer();
        MessageType replyType;
        int dataIndex = 0;
        switch (header.getMessageType()) {
            case RegisterRequest:
                detail = "sn=" + MessageHelper.readString(body);
                replyType = MessageType.RegisterResponse;
                reply.writeByte(SUCCESS);
                break;
            case TokenRequest: {
                detail = "ip=" + MessageHelper.readString(body);
                replyType = MessageType.TokenResponse;
                byte[] token = UUID.randomUUID().toString().getBytes(Charset.defaultCharset());
                reply.writeInt(site.path("token").path("port").asInt()).writeInt(site.path("token").path("validTime").asInt());
                reply.writeInt(token.length).writeBytes(token);
                break;
            }
            case SignalConfigRequest: {
                int page = header.getDataIndex();
                List<JsonNode> signals = list(device, "signals");
                detail = "page=" + page;
                replyType = MessageType.SignalConfigResponse;
                if (device == null) {
                    reply.writeInt(FAILED);
                    break;
                }
                List<String> texts = new ArrayList<>();
                for (JsonNode signal : page(signals, page, CONFIG_PAGE)) {
                    texts.add(configText(signal));
                }
                reply.writeInt(SUCCESS).writeInt(texts.size()).writeBytes(String.join("|", texts).getBytes(charset()));
                dataIndex = nextPage(signals, page, CONFIG_PAGE);
                break;
            }
            case RealtimeSignalRequest: {
                int page = header.getDataIndex();
                List<JsonNode> signals = list(device, "signals");
                List<JsonNode> slice = page(signals, page, REALTIME_PAGE);
                detail = "page=" + page;
                replyType = MessageType.RealtimeSignalResponse;
                reply.writeInt(slice.size());
                for (JsonNode signal : slice) {
                    reply.writeFloat(signal.path("value").floatValue()).writeByte(signal.path("alarmState").asInt());
                }
                dataIndex = nextPage(signals, page, REALTIME_PAGE);
                break;
            }
            case RealtimeAlarmRequest: {
                List<JsonNode> alarms = list(device, "alarms");
                detail = "";
                replyType = MessageType.RealtimeAlarmResponse;
                reply.writeInt(device == null ? FAILED : SUCCESS).writeInt(alarms.size());
                for (JsonNode alarm : alarms) {
                    reply.writeInt(alarm.path("time").asInt()).writeInt(alarm.path("id").asInt());
                    reply.writeInt(alarm.path("level").asInt()).writeFloat(alarm.path("value").floatValue());
                }
                break;
            }
            case HistoricalAlarmRequest: {
                long start = body.readUnsignedInt();
                int page = header.getDataIndex();
                List<JsonNode> records = new ArrayList<>();
                for (JsonNode record : list(device, "history")) {
                    if (record.path("start").asLong() >= start) {
                        records.add(record);
                    }
                }
                List<JsonNode> slice = page(records, page, HISTORY_PAGE);
                detail = "start=" + start + " page=" + page;
                replyType = MessageType.HistoricalAlarmResponse;
                reply.writeInt(device == null ? FAILED : SUCCESS).writeInt(slice.size());
                for (JsonNode record : slice) {
                    reply.writeInt(record.path("start").asInt()).writeInt(record.path("end").asInt());
                    reply.writeInt(record.path("id").asInt()).writeInt(record.path("level").asInt());
                    reply.writeFloat(record.path("value").floatValue());
                }
                dataIndex = nextPage(records, page, HISTORY_PAGE);
                break;
            }
            case ModifyConfigRequest: {
                int signalType = body.readInt();
                int signalId = body.readInt();
                int modifyType = body.readInt();
                String value = text(body, charset());
                detail = "signalType=" + signalType + " signal=" + signalId + " modifyType=" + modifyType + " value=" + value;
                replyType = MessageType.ModifyConfigResponse;
                reply.writeInt(modifyConfig(device, signalType, signalId, modifyType, value) ? SUCCESS : FAILED);
                break;
            }
            case ControlRequest: {
                body.skipBytes(CONTROL_PREFIX);
                int channel = body.readInt();
                float value = body.readFloat();
                detail = "channel=" + channel + " value=" + value;
                replyType = MessageType.ControlResponse;
                ObjectNode signal = null;
                for (JsonNode candidate : list(device, "signals")) {
                    if (candidate.path("CTRL_CHANNEL").asInt() == channel) {
                        signal = (ObjectNode) candidate;
                    }
                }
                if (signal != null) {
                    signal.put("value", value);
                }
                reply.writeByte(signal != null ? SUCCESS : OUT_OF_RANGE);
                break;
            }
            case ControlStringRequest: {
                body.skipBytes(CONTROL_PREFIX);
                int channel = body.readInt();
                String text = text(body, Charset.defaultCharset());
                detail = "channel=" + channel + " text=" + text;
                controlTexts.add(channel + ":" + text);
                replyType = MessageType.ControlResponse;
                reply.writeByte(SUCCESS);
                break;
            }
            case CardAuthRequest: {
                int user = body.readInt();
                String expiry = String.format("%04d-%02d-%02d", body.readShort(), body.readByte() + 1, body.readByte());
                int door = body.readShort();
                String levels = MessageHelper.bytes2HexString(body.readBytes(4)).trim();
                body.skipBytes(8);
                String cardNo = cardNo(body);
                String card = "user=" + user + " expiry=" + expiry + " levels=" + levels;
                detail = "card=" + cardNo + " door=" + door + " " + card;
                cards.computeIfAbsent(door, key -> new TreeMap<>()).put(cardNo, card);
                replyType = MessageType.CardAuthResponse;
                reply.writeByte(SUCCESS);
                break;
            }
            case CancelCardAuthRequest: {
                int door = body.readShort();
                String cardNo = cardNo(body);
                detail = "card=" + cardNo + " door=" + door;
                Map<String, String> doorCards = cards.get(door);
                replyType = MessageType.CancelCardAuthResponse;
                reply.writeByte(doorCards != null && doorCards.remove(cardNo) != null ? SUCCESS : DOOR_FAILED);
                break;
            }
            case ClearCardAuthRequest: {
                int door = body.readShort();
                detail = "door=" + door;
                if (door == 0) {
                    cards.clear();
                } else {
                    cards.remove(door);
                }
                replyType = MessageType.ClearCardAuthResponse;
                reply.writeByte(SUCCESS);
                break;
            }
            case EnableDoorAccessMenuRequest:
                doorAccessMenu = body.readShort() != 0;
                detail = "enable=" + doorAccessMenu;
                replyType = null;
                reply.writeByte(SUCCESS);
                break;
            default:
                System.out.println(header.getMessageType() + ": not answered");
                return null;
        }
        System.out.println(header.getMessageType() + " sys=" + header.getSysDeviceId() + " device="
                + header.getDeviceId() + " type=" + header.getDeviceTypeId() + " " + detail);

        int typeCode = replyType != null ? replyType.getIndex() : header.getMessageType().getIndex() + 1;
        ByteBuf frame = Unpooled.buffer();
        frame.writeByte(MessageHeader.SOI).writeInt(MessageHeader.HEAD_LEN + reply.readableBytes()).writeByte(clientType());
        frame.writeShort(typeCode).writeShort(header.getSysDeviceId()).writeByte(0x7F).writeByte(dataIndex).writeInt(0);
        frame.writeShort(site.path("projectVersion").asInt()).writeShort(header.getDeviceId());
        frame.writeShort(header.getDeviceTypeId()).writeShort(0);
        return ByteBufUtil.getBytes(frame.writeBytes(reply));
    }

    /**
     * The signal's configuration fields as the "~"-separated NAME=value pairs ConfigSignal reads.
     */
    private static String configText(JsonNode signal) {
        List<String> pairs = new ArrayList<>();
        Iterator<Map.Entry<String, JsonNode>> fields = signal.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            if (!"value".equals(field.getKey()) && !"alarmState".equals(field.getKey())) {
                pairs.add(field.getKey() + "=" + field.getValue().asText());
            }
        }
        return String.join("~", pairs);
    }

    private boolean modifyConfig(ObjectNode device, int signalType, int signalId, int modifyType, String value) {
        if (device == null) {
            return false;
        }
        if (modifyType == ModifyConfigRequest.MODIFY_DEVICE_NAME) {
            device.put(value.startsWith("1|") ? "name" : "englishName", value.substring(2));
            return true;
        }
        for (JsonNode signal : device.path("signals")) {
            if (signal.path("SIG_ID").asInt() == signalId && signal.path("SIG_TYPE").asInt() == signalType) {
                String field = modifyType == ModifyConfigRequest.MODIFY_SIGNAL_NAME ? "SIG_NAME"
                        : modifyType == ModifyConfigRequest.MODIFY_SIGNAL_ENGLISH_NAME ? "SIG_NAME_EN" : "ALARM_LEVEL";
                ((ObjectNode) signal).put(field, value);
                return true;
            }
        }
        return false;
    }

    /**
     * The rest of the body, up to a NUL, in the platform charset the library writes it in.
     */
    private String cardNo(ByteBuf body) {
        String text = text(body, Charset.defaultCharset());
        int end = text.indexOf('\0');
        return end < 0 ? text : text.substring(0, end);
    }
}
