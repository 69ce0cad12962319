/*
 * Owns one client TCP connection for instant messages. connect opens a SocketChannel, wires a
 * SocketInputStream and a SocketOutputStream to it, and registers it with the shared
 * SocketSelector, whose thread calls handlerRead when data arrives. The input stream splits
 * incoming bytes into frames and hands each one back to readToTask. readToTask decodes the frame
 * by its first byte and broadcasts the result as an Intent limited to the host app's package.
 * closeSocket tears down the channel, both streams and the selector.
 */
package com.zenravex.sdk.im;

import android.content.Context;
import android.content.Intent;

import com.zenravex.sdk.im.model.AuthState;
import com.zenravex.sdk.im.model.MsgDown;
import com.zenravex.sdk.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

public class ClientSocketImpl implements TcpSocket {
    private SocketChannel socketChannel = null;
    private SocketInputStream inputStream;
    private SocketOutputStream outputStream;
    private SocketSelector selector;
    private Context context;
    private String packageName;

    private static String CLASS_NAME = ClientSocketImpl.class.getSimpleName();

    public ClientSocketImpl(Context context) {
        super();
        this.context = context;
        this.packageName = context.getPackageName();
    }

    public boolean connect(String strIP, int iPort) {
        try {
            socketChannel = SocketChannel.open();
            // The connect itself blocks for up to 30 seconds; only afterwards is the channel
            // switched to non-blocking, which selector registration requires.
            socketChannel.socket().connect(new InetSocketAddress(strIP, iPort), 30000);
            socketChannel.configureBlocking(false);
            socketChannel.socket().setReuseAddress(true);

            Logger.d(CLASS_NAME, "進入連接----");
            inputStream = new SocketInputStream();
            // The steps run in order: input stream, output stream, selector registration, then
            // selector start. Each must succeed before the next, and the selector thread is
            // started only after everything is wired.
            boolean bRet = inputStream.CreateInputStream(this);
            Logger.d(CLASS_NAME, "connect----->");
            if (bRet) {
                outputStream = new SocketOutputStream();
                bRet = outputStream.CreateOutStream(socketChannel);
                if (bRet) {
                    selector = SocketSelector.getSingleton();

                    bRet = selector.insertSocket(this);

                    if (bRet) {
                        Logger.d(CLASS_NAME, "connect 成功----->");
                        selector.Start();
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }
        // any failure above falls through to release what was opened
        Logger.d(CLASS_NAME, "connect 失敗----->");
        // Releases whatever was created before the failure; a field still null was never reached.
        try {
            if (inputStream != null) {
                inputStream.Close();
            }
            if (outputStream != null) {
                outputStream.Close();
            }
            if (socketChannel != null) {
                socketChannel.socket().close();
                socketChannel.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public SocketChannel getSocketChannel() {
        return socketChannel;
    }


    public String GetIP() {
        if (socketChannel != null) {
            return socketChannel.socket().getInetAddress().getHostAddress();
        }
        return "";
    }

    public int GetPort() {
        if (socketChannel != null) {
            return socketChannel.socket().getPort();
        }
        return 0;
    }


    /**
     * Expects connect to have succeeded, since the channel, streams and selector are used without
     * null checks. Stopping the shared selector closes its Selector and clears its map, which ends
     * reading for every registered socket, not just this one.
     */
    public void closeSocket() {
        Logger.d(CLASS_NAME, "closeSocket");
        try {
            socketChannel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        inputStream.Close();
        outputStream.Close();
        try {
            selector.RemoveSocket(this);
            selector.stopNet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isConnect() {
        if (socketChannel != null && socketChannel.isConnected()) {
            return true;
        }
        return false;
    }

    public boolean handlerRead() {
        return inputStream.OnReadData();
    }

    public boolean handlerSend(byte[] data) {
        return outputStream.OnWriteData(data);
    }

    /**
     * Byte 0 is the frame type: 0 decodes to AuthState, 1 to MsgDown, 4 carries no body, and any
     * other type is dropped without a broadcast. The stream given to resolve starts at byte 0, so
     * each model also sees the type byte.
     */
    public void readToTask(byte[] data) {
        ByteArrayInputStream byteInputStream = new ByteArrayInputStream(data);
        byte protocolType = data[0];
        Logger.d(CLASS_NAME,"protocolType--->" + protocolType);
        Intent intent = null;
        switch (protocolType) {
            case 0:
                AuthState authState = new AuthState();
                try {
                    authState.resolve(byteInputStream);
                } catch (Exception e) {

                }
                intent = new Intent("cn.douwan.sdk.im.msg");
                intent.putExtra("type", (byte) 0);
                intent.putExtra("message", authState);
                break;

            case 1:
                MsgDown msgDown = new MsgDown();
                try {
                    msgDown.resolve(byteInputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent = new Intent("cn.douwan.sdk.im.msg");
                intent.putExtra("type", (byte) 1);
                intent.putExtra("message", msgDown);
                break;
            case 4:
                intent = new Intent("cn.douwan.sdk.im.msg");
                intent.putExtra("type", (byte) 4);
                break;
            default:
                break;
        }
        if (intent != null) {
            intent.putExtra("packageName", packageName);
            // setPackage limits delivery to receivers in this app; the package name is also added
            // as an extra.
            intent.setPackage(packageName);
            context.sendBroadcast(intent);
        }
    }
}
