/*
 * Decodes a registration reply whose body is one byte mapped through RegisterResult.valueOf. Until
 * decodeBody runs, getResultFlag reports NetworkException.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.enums.RegisterResult;

import io.netty.buffer.ByteBuf;

public class RegisterResponse extends Response
{
	// 注册结果
	private RegisterResult resultFlag = RegisterResult.NetworkException;

	public RegisterResult getResultFlag()
	{
		return resultFlag;
	}

	public RegisterResponse()
	{
		super( MessageType.RegisterResponse );
	}

	@Override
	public void decodeBody( ByteBuf buffer )
	{
		this.resultFlag = RegisterResult.valueOf( buffer.readByte() );
	}
}
