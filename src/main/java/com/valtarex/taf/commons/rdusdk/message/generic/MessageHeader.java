/*
 * Fixed 24-byte frame header shared by every message. serialize writes it big-endian in this
 * order: start byte, total packet length, client type, message type, system device id, a constant
 * marker, data index, then the version and device fields. deserialize reads the same layout back,
 * skipping the start byte, the length and the marker. The client type it reads is what
 * isUtcTimestamp later checks to choose how timestamps are corrected.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public final class MessageHeader {

    public final static byte SOI = 0x7E;
    /**
     * 1+4+1+2+2+1+1+4+2+2+2+2 bytes, matching the writes in serialize, so the two must change
     * together.
     */
    public final static int HEAD_LEN = 24;
    private int clientType;
    private MessageType messageType;
    private int sysDeviceId;
    // 数据包序号
    private int dataIndex;
    // 通讯协议类型
    private int deviceTypeVersion;
    // 工程号
    private int projectVersion;
    // 设备号
    private int deviceId;
    // 设备类型
    private int deviceTypeId;
    // 设备通信子版
    private int deviceVersion;

    public int getClientType() {
        return clientType;
    }

    /**
     * 0x15 is the only client type for which isUtcTimestamp returns true.
     */
    public final static int CLIENT_TYPE_RDU_501 = 0x15;

    public MessageHeader() {
        // writeByte sends -1 as 0xFF.
        clientType = -1;

        messageType = MessageType.Undefined;
    }

    public MessageHeader(MessageType messageType) {
        // Unlike the other two constructors, this one leaves clientType at 0.
        this.messageType = messageType;
    }

    public MessageHeader(MessageType messageType, int sysDeviceId) {
        this.messageType = messageType;
        this.sysDeviceId = sysDeviceId;

        clientType = -1;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    public int getSysDeviceId() {
        return sysDeviceId;
    }

    public void setSysDeviceId(int sysDeviceId) {
        this.sysDeviceId = sysDeviceId;
    }

    public int getProjectVersion() {
        return projectVersion;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public ByteBuf serialize(ByteBuf dataIn, int packetLength) {
        // write header
        dataIn.writeByte(SOI);
        dataIn.writeInt(packetLength);
        dataIn.writeByte(clientType);
        dataIn.writeShort(messageType.getIndex());
        // writeShort keeps only the low 16 bits, so ids above 65535 are truncated.
        dataIn.writeShort(sysDeviceId);

        // fixed marker and the remaining fields
        dataIn.writeByte(0x7F);
        // Only the low 8 bits of dataIndex are sent; for example, 300 goes out as 44.
        dataIn.writeByte(dataIndex);
        dataIn.writeInt(deviceTypeVersion);
        dataIn.writeShort(projectVersion);
        dataIn.writeShort(deviceId);
        dataIn.writeShort(deviceTypeId);
        dataIn.writeShort(deviceVersion);

        return dataIn;
    }

    public ByteBuf serialize(int packetLength) {
        ByteBuf dataOut = Unpooled.buffer(packetLength);
        // The buffer starts with packetLength capacity, so the caller can append the body without
        // growth.
        return serialize(dataOut, packetLength);
    }

    public void deserialize(ByteBuf buffer) {
        // skip SOI 1
        // skip length 4
        // read client type 1
        buffer.readByte();
        buffer.readInt();
        // readByte is signed, so client types above 0x7F come back negative; 0x15 is unaffected.
        this.clientType = buffer.readByte();

        // read message type 2
        // read system device id 2
        this.messageType = MessageType.valueOf(buffer.readUnsignedShort());
        // This read and the short reads below are signed: a device id sent as 40000 comes back as
        // -25536.
        this.sysDeviceId = buffer.readShort();

        // skip marker 1
        // read dataIndex 1
        buffer.readByte();
        // Also read signed, so dataIndex comes back in the range -128 to 127.
        this.dataIndex = buffer.readByte();

        // read deviceTypeVersion 4
        // read projectVersion 2
        this.deviceTypeVersion = buffer.readInt();
        this.projectVersion = buffer.readShort();

        // read device id 2
        // read device type id 2
        // read deviceVersion 2
        this.deviceId = buffer.readShort();
        this.deviceTypeId = buffer.readShort();
        this.deviceVersion = buffer.readShort();
    }

    public boolean isUtcTimestamp() {
        return this.clientType == CLIENT_TYPE_RDU_501;
    }

    @Override
    public String toString() {
        return MessageHelper.toJsonString(this);
    }

}
