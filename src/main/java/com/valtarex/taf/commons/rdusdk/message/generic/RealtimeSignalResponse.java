/*
 * Decodes a real-time signal reply into RealtimeSignal objects whose indices start at
 * datapointIndex. That index must be set through setDatapointIndex before decodeBody and is 0
 * otherwise.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class RealtimeSignalResponse extends Response
{

	public RealtimeSignalResponse()
	{
		super(MessageType.RealtimeSignalResponse);
	}

	private final List<RealtimeSignal> signals = new ArrayList<>();
	
	public List<RealtimeSignal> getSignals()
	{
		return signals;
	}

	@Override
	public void decodeBody(ByteBuf buffer)
	{
		// Clearing first makes a second decode replace the list instead of extending it.
		signals.clear();
		int count = buffer.readInt();
		for (int i = 0; i < count; i++)
		{
			float value = buffer.readFloat();
			int alarmState = buffer.readByte();
			// For example, datapointIndex 10 with a count of 3 gives indices 10, 11 and 12.
			RealtimeSignal signal = new RealtimeSignal(datapointIndex + i, value, alarmState);
			signals.add(signal);
		}
	}
}
