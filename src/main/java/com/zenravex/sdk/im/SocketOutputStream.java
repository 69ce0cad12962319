/*
 * Holds the socket channel set by CreateOutStream and writes packets to it until Close forgets it.
 * Writes are synchronized, so packets written from two threads never interleave on the channel.
 */
package com.zenravex.sdk.im;

import com.zenravex.sdk.util.Logger;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * Writes the client's packets to its non-blocking socket channel.
 */
public class SocketOutputStream {
    private SocketChannel socketChannel = null;

    private static String CLASS_NAME = SocketOutputStream.class.getSimpleName();

    public boolean CreateOutStream(SocketChannel channel) {
        socketChannel = channel;
        return channel != null;
    }

    public void Close() {
        // Only drops the reference; the channel itself is not closed here.
        socketChannel = null;
    }

    /**
     * Writes the whole packet; false when the channel is closed or fails.
     */
    public synchronized boolean OnWriteData(byte[] data) {
        if (socketChannel == null || data == null) {
            return false;
        }
        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            // A non-blocking channel may accept part of the buffer or none of it. The loop keeps
            // writing and sleeps 10 ms whenever nothing was taken, so the call returns only when
            // the packet is fully sent or write throws.
            while (buffer.hasRemaining()) {
                if (socketChannel.write(buffer) == 0) {
                    Thread.sleep(10);
                }
            }
            return true;
        } catch (Exception e) {
            Logger.d(CLASS_NAME, e);
        }
        return false;
    }
}
