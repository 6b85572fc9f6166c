/*
 * Decodes a door access result carried as a single byte in a response body; before decodeBody
 * runs, getResultFlag reports Undefined rather than null.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess;

import com.valtarex.taf.commons.rdusdk.enums.DoorAccessResult;
import com.valtarex.taf.commons.rdusdk.message.generic.MessageHeader;
import com.valtarex.taf.commons.rdusdk.message.generic.Response;

import io.netty.buffer.ByteBuf;

public class ResultResponse extends Response {
    private DoorAccessResult resultFlag = DoorAccessResult.Undefined;
    public DoorAccessResult getResultFlag() {
        return resultFlag;
    }

    public ResultResponse(MessageHeader header) {
        super(header);
    }

    @Override
    public void decodeBody(ByteBuf buffer) {
        // Reads only one byte, leaving any further body bytes unread.
        resultFlag = DoorAccessResult.valueOf(buffer.readByte());
    }
}
