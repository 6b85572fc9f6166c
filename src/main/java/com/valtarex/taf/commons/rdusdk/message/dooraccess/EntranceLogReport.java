/*
 * Wraps a received header; once decodeBody runs, it holds the one entrance log read from the body
 * using the header's UTC timestamp flag, and getEntranceLog returns null before that.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess;

import com.valtarex.taf.commons.rdusdk.message.generic.Message;
import com.valtarex.taf.commons.rdusdk.message.generic.MessageHeader;

import io.netty.buffer.ByteBuf;

public class EntranceLogReport extends Message {

    private EntranceLog entranceLog;
    public EntranceLog getEntranceLog() {
        return entranceLog;
    }

    public EntranceLogReport(MessageHeader header) {
        super(header);
    }

    @Override
    public void decodeBody(ByteBuf buffer) {
        entranceLog = EntranceLog.deserialize(buffer, header.isUtcTimestamp());
    }
}
