/*
 * Operations a client TCP connection offers: connect, state check, read and send handlers, and
 * close.
 */
package com.zenravex.sdk.im;

public interface TcpSocket {

    public void closeSocket();

    boolean connect(String strIP, int iPort);

    public boolean isConnect();

    boolean handlerRead();

    boolean handlerSend(byte[] data);
}
