/*
 * Base for tag-length-value messages: a three-byte head (type byte, two-byte body length) followed
 * by fields, each a tag byte and a value. Subclasses size the body with the get*Length helpers,
 * allocate it with createAgreementHead, then fill it through set* calls that share a one-element
 * Integer array as write cursor. Sizing and writing must skip exactly the same fields.
 */
package com.zenravex.sdk.im.model;

import com.zenravex.sdk.util.ByteUtils;
import com.zenravex.sdk.util.StrUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**基础
 */
public abstract class IM {
	/**int与byte未设置的值*/
	protected static final int key_int=-1;
	/**
	 * -1 in an int or byte field means unset: such fields add no length and are not written, so a
	 * real value of -1 cannot be sent.
	 */
	protected static final byte key_byte=-1;
	public static final String DEFAULT_CHARSET = "UTF-8";
	public static final byte M_TYPE_0=-1;
	public static final byte M_TYPE_1=0;
	public static final byte M_TYPE_2=1;
	public static final byte M_TYPE_3=2;
	public static final byte M_TYPE_4=3;
	public static final byte M_TYPE_5=4;
	
	/**协议头长度*/
	public static final int head_len=3;
	/**字段类型1byte加长度2byte*/
	protected static final int tp_len=3;

	/**反序列化*/
	protected abstract void resolve(InputStream is) throws Exception;
	/**获取所占长度*/
	protected abstract int getLength() throws Exception;
	/**序列化*/
	protected abstract byte[] getBytes() throws Exception;
	/**byte转byte[]*/
	protected byte[] getBytesData(InputStream is) throws Exception{		
		byte[] num2=new byte[2];
		num2[0]=(byte)is.read();
		num2[1]=(byte)is.read();
		// These two bytes give the value's length, and that many bytes follow.
		int size=ByteUtils.bytes2Toint(num2[0], num2[1]);
		byte data[]=new byte[size];
		is.read(data);
		return data;
	}
	/**byte转String*/
	protected String getString(InputStream is) throws Exception{		
		byte[] data=getBytesData(is);
		return new String(data, DEFAULT_CHARSET);
	}
	
	/**byte[]转Int*/
	protected int getInt(InputStream is) throws Exception{		
		byte[] num4=new byte[4];
		is.read(num4);
		return ByteUtils.bytes4Toint(num4);
	}
	/**byte[]转Byte*/
	protected byte getByte(InputStream is) throws Exception{		
		// At end of stream read() gives -1, which casts to the unset marker key_byte.
		return (byte)is.read();
	}
	/**休眠5毫秒*/
	protected void sleep(){
		// Pauses 5 ms; an interrupt ends the pause and stays set on the thread.
		try{
			Thread.sleep(5);
		}catch (InterruptedException e){
			Thread.currentThread().interrupt();
		}
	}
	
	protected InputStream bytesOrInputStream(byte[] bs) throws Exception{
		InputStream t=null;
		if(bs != null) t= new ByteArrayInputStream(bs);
		return t;
	}
	protected int getStringLength(String key) throws Exception{
		int length = 0 ;
		if(!StrUtil.isNullOrEmpty(key)) {
			// A string field takes a tag, a two-byte length and its UTF-8 bytes, so "héllo" gives
			// 3 + 6 = 9.
			length = length +tp_len+key.getBytes(DEFAULT_CHARSET).length;
		}
		return length;
	}
	protected int getIntegerLength(int key) throws Exception{
		int length = 0 ;
		if(key != key_int) {
			// Tag byte plus four value bytes.
			length = length +5 ;
		}
		return length;
	}
	
	protected int getByteLength(byte key) throws Exception{
		int length = 0 ;
		if(key != key_byte) {
			// Tag byte plus one value byte.
			length = length +2 ;
		}
		return length;
	}
	protected byte[] createNullAgreement() throws Exception{
		byte[] send = new byte[head_len];
		int len = 0 ;
		// An empty message is the head alone, with type byte -1 and body length 0.
		send[len++] = key_byte ;
		
		System.arraycopy(ByteUtils.shortToByte((short) 0), 0, send, len, 2);
		len = len+2;
		return send ;
	}
	/**
	 * Returns a zeroed array of head plus body size with only the head filled; callers write
	 * fields from offset head_len.
	 */
	protected byte[] createAgreementHead(int length , byte M_TYPE) throws Exception{
		int cont = head_len + length ;
		byte[] send = new byte[cont];
		int len = 0 ;
		send[len++] = M_TYPE;
		
		System.arraycopy(ByteUtils.shortToByte((short) length), 0, send, len, 2);
		len = len+2;
		
		return send ;
	}
	protected byte[] setInt(byte[] send , byte field , int key , Integer[] len) throws Exception{		
		if(key != key_int) {
			// len[0] is the shared write offset; it is read here and then advanced past the field,
			// so the next set* call continues after it.
			int k = len[0];
			send[k++] = field ;			
			byte[] intToBytes = ByteUtils.intToByte(key) ;
			System.arraycopy(intToBytes, 0, send, k, intToBytes.length);
			k = k + intToBytes.length ;
			len[0] = k ;
		}
		return send ;
	}
	
	protected byte[] setString(byte[] send , byte field , String name , Integer[] len) throws Exception{		
		if(!StrUtil.isNullOrEmpty(name)) {
			int k = len[0];
			send[k++] = field ;			
			System.arraycopy(ByteUtils.shortToByte((short) name.getBytes(DEFAULT_CHARSET).length), 0, send, k, 2);
			k = k + 2 ;
			byte[] nameBytes= name.getBytes(DEFAULT_CHARSET);
			System.arraycopy(nameBytes, 0, send, k, nameBytes.length);
			k = k + nameBytes.length ;
			len[0] = k ;
		}
		return send ;
	}
	
	protected byte[] setByte(byte[] send , byte field , byte key , Integer[] len) throws Exception{
		if(key != key_byte) {
			int k = len[0];
			send[k++] = field ;
			byte[] intToBytes = { key } ;
			System.arraycopy(intToBytes, 0, send, k, intToBytes.length);
			k = k + intToBytes.length ;
			len[0] = k ;
		}
		return send ;
	}
}
