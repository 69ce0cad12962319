/*
 * Encodes a single account string as a message of type M_TYPE_4 (value 3); resolve does nothing.
 */
package com.zenravex.sdk.im.model;

import java.io.InputStream;

/**免出包
 */
public class FreePackage extends IM {//【3】
	public static final  byte i_userId=0;//用户帐号
	/**用户名称*/
	public String account=null;
	
	@Override
	protected void resolve(InputStream is) throws Exception {
		
	}
	@Override
	protected int getLength() throws Exception {
		int length=0;		
		length=length+getStringLength(account);
		return length;
	}
	@Override
	public byte[] getBytes() throws Exception {
		int length=getLength();
		byte[] send=null;
		if(length<=0){	
			send = createNullAgreement();
			return send ;
		}
		// For account "abc", getLength gives 3+3=6, so the 9-byte result is type 3, length 6, tag
		// 0, length 3, then "abc".
		send = createAgreementHead(length, M_TYPE_4);		
		Integer[] c={head_len};
		send = setString(send, i_userId, account, c);		
		return send;
	}

}
