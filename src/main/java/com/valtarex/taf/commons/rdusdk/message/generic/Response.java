/*
 * Base class for decoded replies. It carries the header and a datapoint index, which subclasses
 * such as RealtimeSignalResponse add to the position of each decoded signal.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;

import io.netty.buffer.ByteBuf;

public abstract class Response extends Message
{
	// 设备数据索引
	protected int datapointIndex;

	public void setDatapointIndex( int datapointIndex )
	{
		this.datapointIndex = datapointIndex;
	}

	public Response( MessageType messageType )
	{
		super( messageType );
	}

	public Response( MessageHeader messageHeader )
	{
		super( messageHeader );
	}

	public void deserializeHeader( ByteBuf buffer )
	{
		// Fills the inherited header, starting at the buffer's current read position.
		this.header.deserialize( buffer );
	}
}
