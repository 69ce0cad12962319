/*
 * Decodes an authentication-state reply into four public fields, and offers no encoding: getLength
 * returns 0 and getBytes returns null. resolve skips the three-byte head and then reads tag-value
 * pairs until the stream ends.
 */
package com.zenravex.sdk.im.model;

import java.io.InputStream;
import java.io.Serializable;

/**认证状态
 */
public class AuthState extends IM implements Serializable{
	private static final  byte IM_STSTE=0;//认证状态
	private static final  byte IM_KFID=1;//客服名称
	private static final  byte IM_TIME=2;//客服时间
	private static final  byte IM_RETRYTIME=3;//重试次数
	/**认证状态*/
	public byte state;
	/**客服名称*/
	public String kfNick;
	/**最多接收时间数*/
	public byte time;
	/**重试最大次数*/
	public byte retryTime;
	
	@Override
	protected int getLength() throws Exception {
		return 0;
	}
	@Override
	protected byte[] getBytes() throws Exception {
		return null;
	}

	@Override
	public void resolve(InputStream is) throws Exception{
		byte[] num=new byte[head_len];
		is.read(num);
		int t=0;		
		while ((t = is.read()) != -1) {
			switch (t) {
			
			// Tags 0, 2 and 3 carry one bare byte with no length prefix. Tag 1 is a
			// length-prefixed UTF-8 string. Any other tag is skipped by reading its two-byte
			// length and then that many bytes.
			case IM_STSTE:
				this.state=getByte(is);
				break;
			case IM_KFID:
				this.kfNick = getString(is);				
				break;
			case IM_TIME:
				this.time = getByte(is);				
				break;
			case IM_RETRYTIME:
				this.retryTime = getByte(is);				
				break;
			default:
				getBytesData(is);
				break;
			}
			sleep();
		}
	}
	@Override
	public String toString() {
		return "AuthState [state=" + state + ", kfNick=" + kfNick + ", time="
				+ time + ", retryTime=" + retryTime + "]";
	}
	

}
