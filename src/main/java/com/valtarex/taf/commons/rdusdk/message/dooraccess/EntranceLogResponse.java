/*
 * Decodes the reply to an entrance log query: a result flag, a record count, then the records, of
 * which only card-related ones are kept.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess;

import com.valtarex.taf.commons.rdusdk.enums.ResultFlag;
import com.valtarex.taf.commons.rdusdk.message.generic.Message;
import com.valtarex.taf.commons.rdusdk.message.generic.MessageHeader;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class EntranceLogResponse extends Message{
    private final List<EntranceLog> entranceLogs = new ArrayList<>();
    public List<EntranceLog> getEntranceLogs() {
        return entranceLogs;
    }

    public EntranceLogResponse(MessageHeader header) {
        super(header);
    }

    @Override
    public void decodeBody(ByteBuf buffer) {
        ResultFlag resultFlag = ResultFlag.valueOf(buffer.readInt());
        // On any non-success flag, the rest of the body is left unread and the list stays empty.
        if (resultFlag != ResultFlag.Success) {
            return;
        }
        int count = buffer.readInt();
        for (int i = 0; i < count; i ++) {
            EntranceLog entranceLog = EntranceLog.deserialize(buffer, header.isUtcTimestamp());
            // Every record is still deserialized before filtering, so the read position also moves
            // past the non-card records.
            if (entranceLog.isEntranceLog()) {
                entranceLogs.add(entranceLog);
            }
        }
    }
}
