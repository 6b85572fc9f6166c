/*
 * Pairs a SignalType with a signal id; both are set once in the constructor and have no setters.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.SignalType;

public class RealtimeSignalParameter
{
	private SignalType signalType;
	private int signalId;

	public SignalType getSignalType()
	{
		return this.signalType;
	}

	public int getSignalId()
	{
		return signalId;
	}

	public RealtimeSignalParameter( SignalType signalType, int signalId ) {
		this.signalType = signalType;
		this.signalId = signalId;
	}
}
