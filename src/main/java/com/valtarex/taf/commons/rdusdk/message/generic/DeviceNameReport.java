/*
 * Decodes a device-name report whose body is a flag byte followed by the text "local|English". The
 * text is decoded in the charset chosen by the header's client type.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import io.netty.buffer.ByteBuf;

public class DeviceNameReport extends Message {
    private String name;
    private String englishName;

    public String getName() {
        return name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public DeviceNameReport(MessageHeader header) {
        super(header);
    }

    @Override
    public void decodeBody(ByteBuf buffer) throws Exception {
        // Only a flag of 0 counts as modified; any other flag leaves both names null, though the
        // text is still read.
        boolean isDeviceNameModified = buffer.readByte() == 0;

        byte[] raw = new byte[buffer.readableBytes()];
        buffer.readBytes(raw);

        String value;
        int clientType = this.header.getClientType();
        // Client types below 9 use GB2312 and all others use UTF-8.
        if (clientType < 9) {
            value = new String(raw, CHARSET_GB2312);
        } else {
            value = new String(raw, CHARSET_UTF8);
        }

        if (isDeviceNameModified) {
            String[] splits = value.split("\\|");
            // Only exactly two parts are accepted, so a missing English part or an extra "|"
            // leaves both names null.
            if (splits.length == 2) {
                name = splits[0];
                englishName = splits[1];
            }
        }
    }
}
