/*
 * Encodes and decodes a downstream chat message of type M_TYPE_2 (value 1) with sender name, text,
 * offline flag, reply time and an int message level stored under tag 4.
 */
package com.zenravex.sdk.im.model;

import java.io.InputStream;
import java.io.Serializable;

/**下行消息
 */
public class MsgDown extends IM implements Serializable{//【2】	
	
	
	public static final byte i_kfNickName = 0;//发送者用户名
	public static final byte i_msg = 1;//消息
	public static final byte i_isOffLine = 2;//是否为离线消息
	public static final byte i_replyTime = 3;//回复时间
	public static final byte i_type=4;//消息类型	
	
	/**发送者用户名*/
	public String kfNickName;
	/**消息*/
	public String msg;
	/**是否为离线消息*/
	public byte isOffLine=0;
	/**回复时间*/
	public String replyTime;
	/**消息类型*/
	public int msgLevel=-1;
	
	@Override
	public void resolve(InputStream is) throws Exception {
		byte[] num = new byte[head_len];
		is.read(num);
		int t = 0;
		while ((t = is.read()) != -1) {
			// Tags are matched whatever order they arrive in, so the case order here need not
			// follow the write order in getBytes.
			switch (t) {
			case i_type:
				this.msgLevel = getInt(is);
				break;
			case i_kfNickName:
				this.kfNickName = getString(is);
				break;
			case i_msg:
				this.msg = getString(is);
				break;
			case i_isOffLine:
				this.isOffLine = getByte(is);
				break;
			case i_replyTime:
				this.replyTime = getString(is);
				break;
			default:
				getBytesData(is);
				break;
			}
			sleep();
		}
	}

	@Override
	protected int getLength() throws Exception {
		int length =0 ;
		length =length+getStringLength(kfNickName);
		length =length+getStringLength(msg);
		// isOffLine defaults to 0, not the -1 marker, so it always adds 2 bytes unless set to -1.
		// A fresh instance therefore encodes to a 5-byte message rather than the empty head.
		length =length+getByteLength(isOffLine);
		length =length+getStringLength(replyTime);
		length =length+getIntegerLength(msgLevel);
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
		// This is the same type byte that TextMessage writes.
		send = createAgreementHead(length, M_TYPE_2);
		Integer[] c={head_len};
		send = setString(send, i_kfNickName, kfNickName, c);
		send = setString(send, i_msg, msg, c);
		send = setByte(send, i_isOffLine, isOffLine, c);
		send = setString(send, i_replyTime, replyTime, c);
		send = setInt(send, i_type, msgLevel, c);
		return send;
	}
	@Override
	public String toString() {
		return "MsgDown [kfNickName=" + kfNickName + ", msg=" + msg
				+ ", isOffLine=" + isOffLine + ", replyTime=" + replyTime
				+ ", msgLevel=" + msgLevel + "]";
	}
	
}
