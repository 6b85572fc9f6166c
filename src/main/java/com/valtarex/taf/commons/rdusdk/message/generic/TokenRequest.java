/*
 * Builds a token request whose body holds only the given ip string, written by
 * MessageHelper.writeString. The cscId goes to the base message together with the message type.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.util.MessageHelper;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class TokenRequest extends Message
{

	private String ipString;

	public TokenRequest( String ipString, int cscId )
	{
		super( MessageType.TokenRequest, cscId );
		this.ipString = ipString;
	}

	@Override
	protected ByteBuf encodeBody()
	{
		ByteBuf body = Unpooled.buffer();
		MessageHelper.writeString( body, this.ipString );

		return body;
	}

}
