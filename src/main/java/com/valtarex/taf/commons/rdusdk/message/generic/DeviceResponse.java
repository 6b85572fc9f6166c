/*
 * Decodes the device-list reply, whose text has "|"-separated sections: a system-info block
 * followed by one Device record per section. decodeBody first decodes the raw bytes with the
 * platform default charset, only to read the project version and client type from the system
 * block. It then decodes the bytes again in GB2312 or UTF-8, chosen by client type, and passes
 * each later section to Device.deserialize.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class DeviceResponse extends Message {
    private static final String SPLIT_CHAR = "\\|";

    private final List<Device> devices;
    private int projectVersion;
    private int clientType;

    @Override
    public int getProjectVersion() {
        return projectVersion;
    }

    public int getClientType() {
        return clientType;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public DeviceResponse() {
        super(MessageType.DeviceResponse);
        devices = new ArrayList<>();
    }

    @Override
    public void decodeBody(ByteBuf buffer) throws Exception {
        byte[] raw = new byte[buffer.readableBytes()];
        buffer.readBytes(raw);
        String info = new String(raw);
        String[] splits = info.split(SPLIT_CHAR);
        // With fewer than two sections there are no devices, and clientType and projectVersion
        // stay 0.
        if (splits.length < 2) {
            return;
        }

        String sysInfo = splits[0];

        String[] sysInfoSplits = sysInfo.split("~");
        // Default used when the system block has fewer than nine "~" fields; 5 selects GB2312.
        clientType = 5;
        if (sysInfoSplits.length >= 9) {
            projectVersion = Integer.parseInt(sysInfoSplits[7]);
            clientType = Integer.parseInt(sysInfoSplits[8]);
        }

        String body;
        if (clientType < 9) {
            body = new String(raw, CHARSET_GB2312);
        } else {
            body = new String(raw, CHARSET_UTF8);
        }

        // trim removes every leading and trailing character up to ' ', including NUL, so the last
        // record is not padded.
        body = body.trim();  //trim the body to remove the \0 at the end
        String[] split = body.split(SPLIT_CHAR);
        // Starts at 1 to skip the system-info block.
        for (int i = 1; i < split.length; i++) {
            Device device = new Device();
            device.deserialize(split[i]);
            devices.add(device);
        }
    }
}
