/*
 * Base of every protocol message, and owner of its MessageHeader. encode asks the subclass for its
 * body through encodeBody, computes the total length, has the header write itself and then appends
 * the body. Decoding runs the other way: a subclass built from an already deserialized header
 * fills its own fields in decodeBody. Timestamps read from the wire pass through fixTimestamp,
 * which uses the header's client type to decide whether they are already UTC.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.message.MessageGroup;
import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public abstract class Message {
    public final static String CHARSET_UTF8 = "UTF-8";
    public final static String CHARSET_GB2312 = "GB2312";

    /**
     * Used by subclasses when turning strings into bytes, for example ModifyConfigRequest; a name
     * Java does not know makes that encode fail.
     */
    protected String charset = CHARSET_UTF8; // or GB2312

    /**
     * Kept apart from the header: the constructors set only the header's type, and this field
     * stays null until setMessageType is called, while encode writes the header's value.
     */
    protected MessageType messageType;
    protected MessageGroup messageGroup;

    protected MessageHeader header;

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public int getDataIndex() {
        return header.getDataIndex();
    }

    public void setDataIndex(int dataIndex) {
        header.setDataIndex(dataIndex);
    }

    public int getSysDeviceId() {
        return header.getSysDeviceId();
    }

    public int getProjectVersion() {
        return header.getProjectVersion();
    }

    public int getDeviceId() {
        return header.getDeviceId();
    }

    public int getDeviceTypeId() {
        return header.getDeviceTypeId();
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public MessageGroup getMessageGroup() {
        return messageGroup;
    }

    public void setMessageGroup(MessageGroup messageGroup) {
        this.messageGroup = messageGroup;
    }

    public Message(MessageHeader header) {
        this.header = header;
    }

    /**
     * This header constructor leaves the client type at 0, while the cscId form sets -1, so the
     * two encode different client-type bytes (0x00 versus 0xFF).
     */
    public Message(MessageType messageType) {
        super();

        header = new MessageHeader(messageType);
    }

    public Message(MessageType messageType, int cscId) {
        super();

        header = new MessageHeader(messageType, cscId);
    }

    /**
     * 编码消息体.
     * @return 编码消息后的ByteBuf
     * @throws Exception 异常
     */
    protected ByteBuf encodeBody() throws Exception {
        return null;
    }

    /**
     * 获得消息包的长度.
     * @param recvBuf 原始报文
     * @return 报文长度
     */
    public static int getPacketLength(ByteBuf recvBuf) {
        // Absolute read at index 1, just past the one-byte SOI, so the reader index does not move;
        // the value is the whole packet length, header included.
        return recvBuf.getInt(1);
    }

    /**
     * 编码消息.
     * @return 编码消息后的ByteBuf
     */
    public ByteBuf encode() {

        try {
            ByteBuf body = this.encodeBody();

            // compute packet length
            int length = MessageHeader.HEAD_LEN + body.writerIndex();

            ByteBuf dataOut = this.header.serialize(length);
            dataOut.writeBytes(body);

            // fixed packet length
            dataOut.capacity(length);

            return dataOut;
        } catch (Exception e) {
            // Any exception from encodeBody or the writes, such as an unsupported charset, is
            // swallowed, and callers get a zero-length packet instead of an error.
            return Unpooled.buffer(0);
        }

    }

    /**
     * 解码消息体.
     * @param buffer 报文
     *
     * @throws Exception 异常
     */
    public void decodeBody(ByteBuf buffer) throws Exception {

    }

    @Override
    public String toString() {
        return MessageHelper.toJsonString(this);
    }

    protected long fixTimestamp(long timestamp) {
        return fixTimestamp(timestamp, header.isUtcTimestamp());
    }

    /**
     * compute the true unix timestamp (in ms), if default client type, you should convert to local timestamp.
     *
     */
    public static long fixTimestamp(long timestamp, boolean isUtcTimestamp) {
        // Wire timestamps are seconds. UTC ones are only scaled to milliseconds (60 becomes
        // 60000); the others also have MessageHelper.getZoneRawOffset() subtracted.
        return isUtcTimestamp ? timestamp * 1000L :
                (timestamp * 1000L - MessageHelper.getZoneRawOffset());
    }

}
