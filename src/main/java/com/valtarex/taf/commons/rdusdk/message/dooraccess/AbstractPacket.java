package com.valtarex.taf.commons.rdusdk.message.dooraccess;

import com.valtarex.taf.commons.rdusdk.enums.DoorAccessResult;
import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.message.generic.Message;
import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Frames a payload as SOI, two hex ASCII characters per byte, a four-character checksum and EOI.
 * The sequence counter is static, so all packets share it.
 */
public abstract class AbstractPacket {
    protected static final int HEADER_IGNORE_SOIEOI_LENGTH = 8; // VER, ADR1, GROUP, CMD(4 ASCII) , LEN(4 ASCII)
    protected static final int MAX_SEQUENCE = 0xFF;
    public static final byte SOI = 0x7E; // '~'
    public static final byte EOI = 0x0D; // ending of packet 0x0D=CR
    protected static final byte ADR1 = 0x01;
    protected static final byte ADR2 = 0x00; // always 0
    protected static final byte VER = 0x10; // Version information of communication protocol
    protected static AtomicInteger atomicSequenceId = new AtomicInteger(0);
    protected int sequenceId;
    protected Message inMessage;

    /**
     * Type of the wrapped incoming {@link Message}.
     */
    public MessageType getMessageType(){
        // Needs the Message constructor; after the no-arg constructor inMessage is null and this
        // call throws.
        return inMessage.getMessageType();
    }

    /**
     * For Server to create Response Message by self decoding.
     */
    public AbstractPacket(){
    }

    /**
     * For encoding a {@link Message} into physical data stream
     * @param inMessage Type of {@link Message}
     */
    public AbstractPacket(Message inMessage){
        this.inMessage = inMessage;
    }

    /**
     * Generate SequenceId, wrapping back to 1 after MAX_SEQUENCE
     */
    public int nextSequenceId() {
        // Yields 1 through MAX_SEQUENCE: the first call returns 1, and the call after 255 returns
        // 1 again.
        return atomicSequenceId.updateAndGet(id -> id >= MAX_SEQUENCE ? 1 : id + 1);
    }
    
    /**
     * Returns null unless a subclass overrides it; decode below does the same.
     */
    public ByteBuf encode(){
        return null; // Field for Client
    }
    /**
     * For Client
     */
    public abstract DoorAccessResult decodeResult(ByteBuf dataIn);

    /**
     * For Server
     */
    public Message decode(MessageType requestType, ByteBuf dataIn) {
        return null; // field for server
    }

    // ↓ Implemented common functions
    protected ByteBuf beforeSend(byte[] raw){
        int sendLen = raw.length * 2; // from /0-15/ change to ASCII, data are transferred twice in length /0-9/,/A-F/
        ByteBuf dataOut= Unpooled.buffer(sendLen + 2);
        dataOut.writeByte(0); // PLACEHOLDER FOR '~'

        int checkSum = 0;
        // The last two raw bytes are neither written nor summed. Raw of length n therefore gives 1
        // + 2(n-2) + 4 + 1 = 2n+2 bytes, which fits the capacity above.
        for (int i = 0; i < raw.length - 2; i ++) {
            byte[] asciis = encode(raw[i]);
            dataOut.writeBytes(asciis);
            checkSum += asciis[0] + asciis[1];
        }
        checkSum = checkSum % 0x10000;
        // The checksum is the negated ASCII sum modulo 0x10000. For example, '1','0' sum to 0x61
        // and are sent as the hex digits of 0xFF9F, high nibble first.
        checkSum = ~checkSum + 1;
        dataOut.setByte(0, SOI);
        byte ascii = MessageHelper.valueToAscii((byte) (checkSum >> 12 & 0xF));
        dataOut.writeByte(ascii);
        ascii = MessageHelper.valueToAscii((byte) (checkSum >> 8 & 0xF));
        dataOut.writeByte(ascii);
        ascii = MessageHelper.valueToAscii((byte) (checkSum >> 4 & 0xF));
        dataOut.writeByte(ascii);
        ascii = MessageHelper.valueToAscii((byte) (checkSum & 0xF));
        dataOut.writeByte(ascii);
        dataOut.writeByte(EOI);
        return dataOut;
    }

    protected ByteBuf afterReceive(ByteBuf dataIn) {
        // Sizing uses capacity, not readable bytes. A 2n+2-byte frame yields n bytes, the last two
        // being the checksum, and EOI is left unread.
        ByteBuf dataOut= Unpooled.buffer((dataIn.capacity() - 2) / 2); // (buff.length - 2) / 2, two ASCII chars per byte
        dataIn.skipBytes(1); // skip SOI
        for (int i = 0; i < dataOut.array().length; i ++) {
            byte hiAscii = dataIn.readByte();
            byte loAscii = dataIn.readByte();
            byte value = decode(hiAscii, loAscii);
            dataOut.writeByte(value);
        }
        return dataOut;
    }

    private byte[] encode(byte value) {
        byte[] dataOut = new byte[2];
        dataOut[0] = MessageHelper.valueToAscii((byte) (value >> 4 & 0xF));
        dataOut[1] = MessageHelper.valueToAscii((byte) (value & 0xF));
        return dataOut;
    }

    private byte decode(byte hiAscii, byte loAscii) {
        byte dataOut = 0;
        // Compound assignment narrows back to byte, so a high nibble of 8 or more gives a negative
        // value.
        dataOut += MessageHelper.asciiToValue(hiAscii) << 4;
        dataOut += MessageHelper.asciiToValue(loAscii) & 0xF;
        return dataOut;
    }

    protected int checkLenSum(int len) {
        if (len == 0) {
            return 0;
        } else {
            byte sum = 0;
            // LENGTH counts ASCII characters. The low 12 bits hold 2*len, and the top nibble makes
            // all four nibbles sum to 0 mod 16: len 9 gives 0xD012.
            len *= 2;
            sum += len & 0xF;
            sum += len >> 4 & 0xF;
            sum += len >> 8 & 0xF;
            sum = (byte) (sum % 16);
            sum = (byte)((~sum + 1) & 0xF); //two's complement
            int result = sum << 12;
            result = result + (len & 0xFFF);
            return result;
        }
    }
}
