/*
 * Builds a request that renames a device or a signal, or sets an alarm severity. Each constructor
 * picks the modifyType code and which ids to fill. encodeBody writes three 4-byte ints (signal
 * type id, signal id, modify type) followed by the new value's raw bytes in the message charset.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class ModifyConfigRequest extends Message {

    // 修改信号英文名
    public final static int MODIFY_SIGNAL_ENGLISH_NAME = 0;
    // 修改信号名
    public final static int MODIFY_SIGNAL_NAME = 1;
    // 恢复告警等级
    public final static int MODIFY_ALARM_SEVERITY = 2;
    // 修改设备名
    public final static int MODIFY_DEVICE_NAME = 3;

    private int signalTypeId;
    private int signalId;
    private int modifyType;
    private String newValue;

    /**
     * Device-name form: both signal ids are -1, and the value gets a language prefix, so "Feeder"
     * in Chinese mode is sent as "1|Feeder".
     */
    public ModifyConfigRequest(int cscId, int deviceId, int deviceTypeId, String newValue,
                               boolean isChinese) { // 修改设备/变电站名
        super(MessageType.ModifyConfigRequest, cscId);

        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);

        modifyType = MODIFY_DEVICE_NAME;
        signalTypeId = -1;
        signalId = -1;

        String prefix = isChinese ? "1|" : "0|";
        this.newValue = prefix + newValue;
    }

    public ModifyConfigRequest(int cscId, int deviceTypeId, int signalId, int signalTypeId, String newValue,
                               boolean isChinese) {
        // Delegates to the signal-name constructor with a deviceId of -1.
        this(cscId, -1, deviceTypeId, signalId, signalTypeId, newValue, isChinese);
    }

    /**
     * isChinese picks code 1, otherwise 0; unlike the device-name form, the value gets no language
     * prefix here.
     */
    public ModifyConfigRequest(int cscId, int deviceId, int deviceTypeId, int signalId, int signalTypeId, String newValue,
                               boolean isChinese) { // 修改中文名(否则英文名)
        super(MessageType.ModifyConfigRequest, cscId);

        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);

        modifyType = isChinese ? MODIFY_SIGNAL_NAME : MODIFY_SIGNAL_ENGLISH_NAME;
        this.signalTypeId = signalTypeId;
        this.signalId = signalId;
        this.newValue = newValue;
    }

    /**
     * This overload differs from the previous one only by lacking the boolean, and it always sends
     * code 2.
     */
    public ModifyConfigRequest(int cscId, int deviceId, int deviceTypeId, int signalId, int signalTypeId, String newValue) { // 恢复告警事件等级
        super(MessageType.ModifyConfigRequest, cscId);

        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);

        modifyType = MODIFY_ALARM_SEVERITY;
        this.signalTypeId = signalTypeId;
        this.signalId = signalId;
        this.newValue = newValue;
    }

    @Override
    protected ByteBuf encodeBody() throws Exception {
        ByteBuf body = Unpooled.buffer();

        body.writeInt(signalTypeId);
        body.writeInt(signalId);
        body.writeInt(modifyType);

        // No length field or terminator follows, so the string runs to the packet end given by the
        // header length. For example, "0|Pump" in UTF-8 is 6 bytes, giving an 18-byte body.
        body.writeBytes(newValue.getBytes(charset));

        return body;
    }
}
