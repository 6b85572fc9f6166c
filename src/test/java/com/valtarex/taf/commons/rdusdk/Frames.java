/*
 * Test helpers that build incoming frames by hand and take encoded messages apart, so decoders can
 * be fed bytes without a socket.
 */
package com.valtarex.taf.commons.rdusdk;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.message.generic.MessageHeader;

import com.valtarex.taf.commons.rdusdk.message.generic.Message;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

/**
 * Builds frames as a device sends them: the 24-byte header MessageHeader reads, then the body.
 */
public final class Frames {
    private Frames() {
    }

    public static ByteBuf frame(int clientType, MessageType type, ByteBuf body) {
        ByteBuf dataOut = Unpooled.buffer();
        // The length field counts the 24 header bytes plus the body; a one-byte body gives 25.
        dataOut.writeByte(MessageHeader.SOI).writeInt(MessageHeader.HEAD_LEN + body.readableBytes());
        // The client type byte follows SOI and the length, so the message-type short sits at
        // offset 6, where tests read it.
        dataOut.writeByte(clientType).writeShort(type.getIndex()).writeShort(1).writeByte(0x7F).writeByte(0);
        dataOut.writeInt(0).writeShort(0).writeShort(0).writeShort(0).writeShort(0);
        // Writing the body advances its reader index, so the passed buffer is consumed.
        return dataOut.writeBytes(body);
    }

    /**
     * Reads the header off the frame, leaving its reader at the body.
     */
    public static MessageHeader header(ByteBuf frame) {
        MessageHeader header = new MessageHeader();
        header.deserialize(frame);
        return header;
    }

    /**
     * The body of an encoded message, after its header.
     */
    public static ByteBuf body(Message message) {
        ByteBuf frame = message.encode();
        // getBytes with an explicit index leaves the encoded frame's reader untouched and copies
        // only the bytes after HEAD_LEN.
        return Unpooled.wrappedBuffer(ByteBufUtil.getBytes(frame, MessageHeader.HEAD_LEN, frame.readableBytes() - MessageHeader.HEAD_LEN));
    }
}
