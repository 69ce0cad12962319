/*
 * Reads whatever the channel has ready and cuts it into frames for ClientSocketImpl.readToTask. A
 * lone byte of value 4 forms a one-byte frame. Any other frame is a header of IM.head_len bytes,
 * and its second and third bytes give the body length. Bytes that do not yet make a whole frame
 * are kept in the bytes field and put in front of the next read, so a frame split across reads is
 * rebuilt.
 */
package com.zenravex.sdk.im;

import com.zenravex.sdk.im.model.IM;
import com.zenravex.sdk.util.ByteUtils;
import com.zenravex.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class SocketInputStream {
    private ClientSocketImpl clientSocket = null;
    private ByteArrayOutputStream bos;
    private byte[] bytes = null;
    private byte[] currentbytes = null;
    private ByteBuffer receiveBuf;

    private static String CLASS_NAME = SocketInputStream.class.getSimpleName();

    public boolean CreateInputStream(ClientSocketImpl client) {
        clientSocket = client;
        // The 1024-byte buffer caps one read pass: once it fills, read returns 0, the loop stops,
        // and the rest stays in the channel for the next selector wake-up.
        receiveBuf = ByteBuffer.allocateDirect(1024);
        bos = new ByteArrayOutputStream();
        return true;
    }

    public void Close() {
    }

    public boolean OnReadData() {
        try {
            synchronized (receiveBuf) {
                int numbytes = 0;
                int readBytes;
                bos.reset();
                bos.flush();
                receiveBuf.clear();
                // Reads until no more bytes are ready; a -1 at end of stream also ends the loop.
                // If nothing came before that, numbytes stays 0 and the method returns false.
                while ((readBytes = clientSocket.getSocketChannel().read(receiveBuf)) > 0) {
                    numbytes += readBytes;
                }

                receiveBuf.flip();
                Logger.d(CLASS_NAME, "讀取的長度" + numbytes);
                if (numbytes > 0) {
                    byte[] body = new byte[numbytes];
                    receiveBuf.get(body);
                    if (bytes != null) {
                        // The leftover from the last call goes first, so its partial frame is
                        // completed by the new bytes.
                        bos.write(bytes);
                        bytes = null;
                    }
                    bos.write(body);
                    bos.flush();
                    body = bos.toByteArray();
                    int readPos = 0;
                    int frameLen = 0;
                    while (true) {
                        if (readPos != body.length) {
                            if (body[readPos] == 4) {
                                currentbytes = new byte[1];
                                currentbytes[0] = body[readPos];
                                clientSocket.readToTask(currentbytes);
                                readPos++;
                                Logger.d(CLASS_NAME, "如果是心跳包，分发处理---");
                                continue;
                            }
                            if (body.length >= readPos + IM.head_len) {
                                // Example: with a head of H bytes and length bytes that give 10,
                                // the frame is H + 10 bytes; if only H + 6 bytes remain, they are
                                // saved and the loop stops.
                                frameLen = IM.head_len + ByteUtils.bytes2Toint(body[readPos + 1], body[readPos + 2]);
                                currentbytes = new byte[frameLen];
                                if (body.length - readPos >= frameLen) {
                                    Logger.d(CLASS_NAME, "如果是一个完整的协议内容，分发处理---");
                                    System.arraycopy(body, readPos, currentbytes, 0, frameLen);
                                    readPos += frameLen;
                                    clientSocket.readToTask(currentbytes);
                                    continue;
                                } else {
                                    bytes = new byte[body.length - readPos];
                                    System.arraycopy(body, readPos, bytes, 0, bytes.length);
                                    Logger.d(CLASS_NAME, "如果内容不完成，保存下来，等待接受完整后再做处理---");
                                    break;
                                }
                            } else {
                                bytes = new byte[body.length - readPos];
                                System.arraycopy(body, readPos, bytes, 0, bytes.length);
                                Logger.d(CLASS_NAME, "如果不够3个字节,保存下来---");
                                break;
                            }
                        }
                        // Reached when readPos equals body.length, meaning every byte was used and
                        // nothing is carried over.
                        break;
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            if (Logger.DEBUG) {
                e.printStackTrace();
            }
        }
        // A false result, from an empty read, end of stream or an exception, makes the selector
        // close the socket.
        return false;
    }
}
