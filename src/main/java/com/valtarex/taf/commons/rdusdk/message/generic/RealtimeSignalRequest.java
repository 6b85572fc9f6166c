/*
 * Builds a header-only request for the real-time signals of one device. Ids go to the constructor
 * or later through setRequestParameter, and encode serializes the header into a buffer that the
 * instance keeps and reuses.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class RealtimeSignalRequest extends Message
{
	private final ByteBuf byteBuf;

	public RealtimeSignalRequest() {
		super(MessageType.RealtimeSignalRequest);
		byteBuf = Unpooled.buffer(MessageHeader.HEAD_LEN);
	}

	public RealtimeSignalRequest( int cscId, int deviceId, int deviceTypeId )
	{
		super( MessageType.RealtimeSignalRequest, cscId );
		header.setDeviceId( deviceId );
		header.setDeviceTypeId( deviceTypeId );
		byteBuf = Unpooled.buffer( MessageHeader.HEAD_LEN );
	}
	
	/**
	 * Writes cscId into the header's sys device id, so a request built with the no-argument
	 * constructor can be given its target before encode.
	 */
	public void setRequestParameter( int cscId, int deviceId, int deviceTypeId )
	{
		header.setSysDeviceId(cscId);
		header.setDeviceId( deviceId );
		header.setDeviceTypeId( deviceTypeId );
	}

	@Override
	public ByteBuf encode()
	{
		ByteBuf dataOut = null;

		try
		{
			// Moves the writer index back to its mark, which starts at 0, so each encode rewrites
			// the same buffer instead of appending after the previous header.
			byteBuf.resetWriterIndex();
			dataOut = header.serialize(byteBuf, MessageHeader.HEAD_LEN);
		}
		catch ( Exception e )
		{
			// Any failure while serializing yields an empty buffer instead of an exception
			// reaching the caller.
			dataOut = Unpooled.EMPTY_BUFFER;
		}
		
		return dataOut;
	}
}
