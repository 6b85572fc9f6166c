/*
 * Builds a signal configuration request for one device. The device id and type go into the header,
 * and the body is always the single 4-byte int SIMPLE_DEVICE_SIGNAL.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class SignalConfigRequest extends Message
{
	public static final int SIMPLE_DEVICE_SIGNAL = 2;

	public SignalConfigRequest( int cscId, int deviceId, int deviceTypeId )
	{
		super( MessageType.SignalConfigRequest, cscId );

		header.setDeviceId( deviceId );
		header.setDeviceTypeId( deviceTypeId );
	}

	@Override
	protected ByteBuf encodeBody()
	{
		ByteBuf body = Unpooled.buffer();
		body.writeInt( SIMPLE_DEVICE_SIGNAL );
		return body;
	}
}
