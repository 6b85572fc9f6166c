/*
 * Decodes the reply to a control command: a single result byte mapped through
 * ControlResult.valueOf. resultFlag stays Undefined until decodeBody runs. One constructor takes a
 * header that has already been read, and the other sets ControlResponse as the message type.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.ControlResult;
import com.valtarex.taf.commons.rdusdk.enums.MessageType;

import io.netty.buffer.ByteBuf;

public class ControlResponse extends Response {
    private ControlResult resultFlag = ControlResult.Undefined;

    public ControlResult getResultFlag() {
        return resultFlag;
    }

    public ControlResponse(MessageHeader header) {
        super(header);
    }

    public ControlResponse() {
        super(MessageType.ControlResponse);
    }

    @Override
    public void decodeBody(ByteBuf buffer) {
        resultFlag = ControlResult.valueOf(buffer.readByte());
    }
}
