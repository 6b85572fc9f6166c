/*
 * Decodes a token reply body made of three ints followed by a byte string: a port value mapped to
 * a ProtocolType, a valid time, and a length followed by that many token bytes. The getters return
 * null or 0 until decodeBody has run.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.enums.ProtocolType;

import io.netty.buffer.ByteBuf;

public class TokenResponse extends Response
{

	// 协议类型
	private ProtocolType protocolType;
	// 生命周期
	private int validTime;
	// 登陆信息
	private String token;

	public TokenResponse()
	{
		super( MessageType.TokenResponse );
	}

	public TokenResponse( MessageHeader header )
	{
		super( header );
	}

	@Override
	public void decodeBody( ByteBuf buffer )
	{
		// 指定协议
		this.protocolType = getProtocolType( buffer.readInt() );
		this.validTime = buffer.readInt();
		int length = buffer.readInt();
		// The length is checked before allocating. A length of 12 with 8 readable bytes, or a
		// length of -1, throws instead of reading, and a length of 0 gives an empty token.
		if ( length < 0 || length > buffer.readableBytes() )
		{
			throw new IndexOutOfBoundsException( "token length " + length + " exceeds readable bytes "
					+ buffer.readableBytes() );
		}
		byte[] raw = new byte[length];
		buffer.readBytes( raw );
		// The bytes are decoded with the platform default charset.
		this.token = new String( raw );
	}

	private ProtocolType getProtocolType( int port )
	{
		// Only 80 maps to HTTP; any other value, such as 443 or 8080, maps to HTTPS.
		return port == 80 ? ProtocolType.HTTP : ProtocolType.HTTPS;
	}

	/**
	 * @return 协议类型
	 */
	public ProtocolType getProtocolType()
	{
		return this.protocolType;
	}

	/**
	 * @return 生命周期
	 */
	public int getValidTime()
	{
		return this.validTime;
	}

	/**
	 * @return 登陆信息
	 */
	public String getToken()
	{
		return this.token;
	}
}
