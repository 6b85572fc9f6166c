/*
 * Encodes a registration request whose body is the sn string, then an int count of alarm device
 * ids, then each id as a 4-byte int.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

public class RegisterRequest extends Message
{

	private String sn;
	// 需要报警的设备ID列表
	private final List<Integer> alarmDeviceIds = new ArrayList<>();

	public RegisterRequest( int cscId )
	{
		super( MessageType.RegisterRequest, cscId );
		this.sn = "";
	}

	@Override
	protected ByteBuf encodeBody()
	{
		ByteBuf body = Unpooled.buffer();
		MessageHelper.writeString( body, this.sn );
		int count = alarmDeviceIds.size();
		body.writeInt( count );
		// Two ids, for example, add 4 bytes for the count and 8 bytes for the ids after the
		// string.
		for ( int i = 0; i < count; i++ )
		{
			body.writeInt( alarmDeviceIds.get( i ) );
		}

		return body;
	}
}
