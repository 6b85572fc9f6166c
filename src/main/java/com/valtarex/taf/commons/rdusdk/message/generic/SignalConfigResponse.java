/*
 * Decodes one signal-configuration reply body. After the result flag it reads the declared count
 * and picks a charset from the header's client type. It then reads every remaining byte as text
 * and appends a ConfigSignal for each non-empty '|'-separated item. Callers read the outcome
 * through isSuccess, getSignalCount and getSignals once decodeBody has run.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.enums.ResultFlag;
import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

import io.netty.buffer.ByteBuf;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of signal configuration: an int result, an int signal count, then the signals as text,
 * separated by "|", each in the "~"-separated form ConfigSignal.deserialize reads.
 */
public class SignalConfigResponse extends Response {
    /**
     * Escaped because String.split takes a regular expression, in which a bare '|' matches the
     * empty string.
     */
    private static final String SPLIT_CHAR = "\\|";

    private final List<ConfigSignal> signals = new ArrayList<>();
    private ResultFlag resultFlag = ResultFlag.Undefined;
    private int signalCount;

    public List<ConfigSignal> getSignals() {
        // Returns the live list, so decodeBody's additions and any caller's edits land in the same
        // object.
        return signals;
    }

    /**
     * The number of signals the device declares for this page.
     */
    public int getSignalCount() {
        return signalCount;
    }

    public boolean isSuccess() {
        return resultFlag == ResultFlag.Success;
    }

    public SignalConfigResponse() {
        super(MessageType.SignalConfigResponse);
    }

    @Override
    public void decodeBody(ByteBuf buffer) {
        // Any result other than Success leaves the list empty and the rest of the buffer unread.
        resultFlag = ResultFlag.valueOf(buffer.readInt());
        if (resultFlag != ResultFlag.Success) {
            return;
        }
        // signalCount is kept as sent and is not checked against how many items the text yields.
        signalCount = buffer.readInt();

        // Client types below 9 send GB2312; 9 and above send UTF-8.
        MessageHelper.configMessageCharset(header.getClientType(), this);
        // Consumes the whole rest of the buffer, so everything after the count is taken as signal
        // text.
        String text = buffer.readCharSequence(buffer.readableBytes(), Charset.forName(charset)).toString();
        for (String item : text.split(SPLIT_CHAR)) {
            // Empty items, such as the one before a leading '|' or between two in a row, are
            // skipped rather than parsed.
            if (!item.isEmpty()) {
                ConfigSignal signal = new ConfigSignal();
                signal.deserialize(item);
                signals.add(signal);
            }
        }
    }
}
