/*
 * Encodes and decodes the initialization message of type M_TYPE_1 (value 0), carrying user id,
 * account, password, platform tag, multi-account id, agent name, key and a reconnect flag. Fields
 * left at -1 and null or empty strings are left out of the encoding, and decoding fills only the
 * tags present.
 */
package com.zenravex.sdk.im.model;

import java.io.InputStream;

/**初始化
 */
public class Init extends IM {
	
	
	private static final byte i_userId = 0;//用户id
	private static final byte i_account = 1;//用户帐号
	private static final byte i_password = 2;//用户密码
	private static final byte i_sdkVersionId = 3;//平台标识
	
	private static final byte i_douId = 4;//多号判断,如果为空或-1表示单号
	private static final byte i_kfId = 5;//客服名称(抢单用)	
	private static final byte i_key = 6;//键
	private static final byte i_reconnect = 7;//重新连接	
	
	/**用户id*/
	public int userId = key_int;
	/**用户帐号*/
	public String account;
	/**用户密码*/
	public String password;
	/**用户平台标识*/
	public String sdkVersionId;
	/**多号判断,如果为空或-1表示单号*/
	public int douId = key_int;
	/**客服名称(抢单用)*/
	public String kfNick;
	/**键*/
	public String key;
	/**重新连接*/
	public byte reconnect = key_byte;
	
	@Override
	public void resolve(InputStream is) throws Exception {
		byte[] num=new byte[head_len];
		is.read(num);
		int t=0;		
		while ((t = is.read()) != -1) {
			switch (t) {
			// Ints are four raw bytes and reconnect is one raw byte; the rest are length-prefixed
			// strings. Unknown tags are skipped by their two-byte length.
			case i_userId:
				this.userId = getInt(is);				
				break;
			case i_account:
				this.account = getString(is);				
				break;
			case i_password:
				this.password = getString(is);				
				break;
			case i_sdkVersionId:
				this.sdkVersionId = getString(is);				
				break;
			case i_douId:
				this.douId = getInt(is);				
				break;
			case i_kfId:
				this.kfNick = getString(is);				
				break;
			case i_key:
				this.key = getString(is);				
				break;
			case i_reconnect:
				this.reconnect = getByte(is);				
				break;
			default:
				getBytesData(is);
				break;
			}
			// Each decoded field is followed by a 5 ms pause.
			sleep();
		}
		
	}
	@Override
	public int getLength() throws Exception {
		int length =0 ;
		// This sum sizes the buffer, so it must cover the same fields and sentinels as getBytes.
		// For example, with only userId=7 and account "ab" set, it gives 5 + 5 = 10.
		length = length + getIntegerLength(userId);
		length =length+getStringLength(account);
		length =length+getStringLength(password);
		length =length+getStringLength(sdkVersionId);
		length = length + getIntegerLength(douId);
		length = length + getStringLength(kfNick);
		length =length+getStringLength(key);
		length = length + getByteLength(reconnect);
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
		
		send = createAgreementHead(length, M_TYPE_1);	
		
		// Writing starts right after the three-byte head. In the example above the array is 13
		// bytes, and fields appear in this call order.
		Integer[] c={head_len};
		send = setInt(send, i_userId, userId, c);
		send = setString(send, i_account, account, c);
		send = setString(send, i_password, password, c);
		send = setString(send, i_sdkVersionId, sdkVersionId, c);
		send = setInt(send, i_douId, douId, c);
		send = setString(send, i_kfId, kfNick, c);
		send = setString(send, i_key, key, c);
		send = setByte(send, i_reconnect, reconnect, c);
		return send;
	}
	@Override
	public String toString() {
		return "Init [userId=" + userId + ", account=" + account
				+ ", password=" + password + ", sdkVersionId=" + sdkVersionId
				+ ", douId=" + douId + ", kfIds=" + kfNick + ", key="
				+ key + ", reconnect=" + reconnect + "]";
	}	

}
