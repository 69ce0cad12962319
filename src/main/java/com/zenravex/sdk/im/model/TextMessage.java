/*
 * Builds an upstream text message of type M_TYPE_2 (value 1), the type byte MsgDown also uses,
 * from an account and a message string, and reads the same two tags back.
 */
package com.zenravex.sdk.im.model;

import java.io.InputStream;

/**上行消息
 */
public class TextMessage extends IM{
	
	public static final byte IM_SUERID = 0;
	public static final byte IM_MSG = 1;	
	/**用户帐号*/
	public String account;
	/**消息*/
	public String msg;

	public TextMessage(){}
	/**
	 * 上行消息
	 * @param account
	 * @param msg
	 */
	public TextMessage(String account,String msg){		
		this.account=account;
		this.msg=msg;
	}
	@Override
	public void resolve(InputStream is) throws Exception {
		byte[] num = new byte[head_len];
		is.read(num);
		int t = 0;
		// Only tags 0 and 1 consume a value. Any other tag reads nothing more, so the byte after
		// it is taken as the next tag, and no pause runs between fields.
		while ((t = is.read()) != -1) {
			switch (t) {
			case IM_SUERID:
				this.account = getString(is);
				break;
			case IM_MSG:
				this.msg = getString(is);
				break;
			
			}
		}
	}

	@Override
	public int getLength() throws Exception {
		int length =0 ;		
		length =length+getStringLength(account);
		length =length+getStringLength(msg);
		return length;
	}

	@Override
	public byte[] getBytes() throws Exception {
		int length =getLength();
		byte[] send = null;
		if(length <=0) {
			send = createNullAgreement();
			return send ;
		}
		send = createAgreementHead(length, M_TYPE_2);
		Integer[] c={head_len};
		send = setString(send, IM_SUERID, account, c);
		send = setString(send, IM_MSG, msg, c);
		return send;
	}
	@Override
	public String toString() {
		return "TextMessage [userId=" + account + ", msg=" + msg + "]";
	}
	

}
