/*
 * Holds one signal's storage settings: its id, whether it is saved, and a float threshold. All are
 * fixed by the constructor with no setters, and toString renders through
 * MessageHelper.toJsonString.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

public class SignalStoragePolicy
{
	private int signalId;
	private boolean isSaved;
	private float threshold;

	public SignalStoragePolicy( int signalId, boolean isSaved, float threshold )
	{
		this.signalId = signalId;
		this.isSaved = isSaved;
		this.threshold = threshold;
	}

	public int getSignalId()
	{
		return signalId;
	}

	public boolean isSaved()
	{
		return isSaved;
	}

	public float getThreshold()
	{
		return threshold;
	}

	@Override
	public String toString()
	{
		return MessageHelper.toJsonString( this );
	}
}
