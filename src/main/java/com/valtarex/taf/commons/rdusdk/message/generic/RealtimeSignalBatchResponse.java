/*
 * Decodes a batch reply body into RealtimeSignal objects numbered from 0 in read order. The header
 * is passed in through the constructor, and each decodeBody call appends to the signal list.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class RealtimeSignalBatchResponse extends Message
{
	private final List<RealtimeSignal> signals = new ArrayList<RealtimeSignal>();
	public List<RealtimeSignal> getSignals()
	{
		return signals;
	}
	
	public RealtimeSignalBatchResponse(MessageHeader header) {
		super(header);
	}

	@Override
	public void decodeBody( ByteBuf buffer )
	{
		// Each signal uses 5 bytes: a 4-byte float and a 1-byte alarm state. A count of 3
		// therefore consumes 4 + 15 = 19 bytes, and a zero or negative count adds nothing.
		int count = buffer.readInt();
		for (int i = 0; i < count; i++)
		{
			float value = buffer.readFloat();
			// readByte is signed, so a wire byte 0xFF becomes -1.
			int alarmState = buffer.readByte();
			RealtimeSignal signal = new RealtimeSignal(i, value, alarmState);
			signals.add(signal);
		}
	}
}
