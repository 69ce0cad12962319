/*
 * Runs one background thread that waits on a java.nio Selector and passes read readiness to the
 * ClientSocketImpl registered for each channel. A single shared instance keeps SockMap, which maps
 * each channel to its client object, along with the Selector. insertSocket adds to both, Start
 * launches the thread, and stopNet closes the Selector and empties the map. The loop ends when
 * stopped, when select fails, or as soon as handleKey reports false.
 */
package com.zenravex.sdk.im;

import com.zenravex.sdk.util.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SocketSelector implements Runnable {

    private Selector selectHandle = null;
    /**
     * Start launches a thread only while this is true; stopNet sets it back to true.
     */
    private boolean isStop = true;

    private static String CLASS_NAME = SocketSelector.class.getSimpleName();

    private static SocketSelector singleton = null;

    private Map<SocketChannel, ClientSocketImpl> SockMap = null;

    private SocketSelector() throws Exception {
        isStop = true;
        SockMap = new HashMap<SocketChannel, ClientSocketImpl>();
        selectHandle = Selector.open();
    }

    public static synchronized SocketSelector getSingleton() throws Exception {
        if (singleton == null) {
            singleton = new SocketSelector();
        }
        return singleton;
    }

    public synchronized void Start() {
        if (isStop) {
            isStop = false;
            // The thread runs the shared instance, which is the object this is called on, since
            // the constructor is private.
            Thread sckThread = new Thread(singleton);
            sckThread.start();
        }
    }

    public void stopNet() {
        Logger.d(CLASS_NAME, "stopNet----");
        isStop = true;
        try {
            // Closing wakes a select that is blocked in run, and the loop then sees isStop and
            // exits.
            selectHandle.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        clear();

    }

    public void clear() {
        SockMap.clear();
    }

    public boolean insertSocket(ClientSocketImpl sock) {
        boolean bRet = false;
        // A Selector closed by an earlier stopNet is replaced so a new connection can register. If
        // reopening fails, register throws and false is returned.
        if (!selectHandle.isOpen()) {
            try {
                selectHandle = Selector.open();
            } catch (IOException e) {

            }
        }
        SocketChannel so = sock.getSocketChannel();
        try {
            so.register(selectHandle, SelectionKey.OP_READ, ByteBuffer.allocateDirect(1024));
            SockMap.put(so, sock);
            bRet = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bRet;
    }

    public synchronized boolean RemoveSocket(ClientSocketImpl clientSocketImpl) {
        boolean bIsExist;
        bIsExist = false;
        SocketChannel sock = clientSocketImpl.getSocketChannel();
        bIsExist = SockMap.containsKey(sock);
        if (bIsExist) {
            SockMap.remove(sock);
        }
        return false;
    }

    @Override
    public void run() {
        while (!isStop) {
            try {
                // A 500 ms pause before each select throttles the loop.
                Thread.sleep(500L);
            } catch (Exception e) {
            }
            Iterator<SelectionKey> iter = null;
            Logger.d(CLASS_NAME, "run開始的");
            int iret;
            try {
                iret = selectHandle.select();
            } catch (Exception e) {
                stopNet();
                break;
            }
            // Zero ready keys, for example after a wakeup, just starts another round.
            if (iret == 0) {
                Logger.d(CLASS_NAME, "continue--->");
                continue;
            }
            try {

                Set<SelectionKey> readyKeys = selectHandle.selectedKeys();
                iter = readyKeys.iterator();
                while (iter.hasNext()) {
                    SelectionKey sk = iter.next();
                    if (!sk.isValid()) {

                    } else {
                        boolean bRet = true;
                        bRet = handleKey(sk);
                        // A false result ends the thread at once, leaving the rest of this round's
                        // keys unhandled.
                        if (!bRet) {
                            return;
                        }

                    }
                    try {
                        // Each key is removed from the selected set after handling; otherwise the
                        // next select would report it again.
                        selectHandle.selectedKeys().remove(sk);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
            }
        }
        Logger.d(CLASS_NAME, "selector關閉--->");
    }

    public boolean handleKey(SelectionKey keyhandle) {
        boolean bIsExist = false;
        boolean bRet = true;

        SocketChannel sockchannel = (SocketChannel) keyhandle.channel();

        // False is returned for a channel not in SockMap or a key that is not readable. After a
        // failed read, the socket is closed first. Every false result stops run.
        bIsExist = SockMap.containsKey(sockchannel);
        if (bIsExist) {
            ClientSocketImpl tcpsock = SockMap.get(sockchannel);
            try {
                if (keyhandle.isReadable()) {
                    bRet = tcpsock.handlerRead();
                    if (bRet) {
                        keyhandle.interestOps(SelectionKey.OP_READ);
                        return true;
                    } else {
                        tcpsock.closeSocket();
                        return false;
                    }
                }
            } catch (Exception e) {
                tcpsock.closeSocket();
                return false;
            }

        }

        return false;
    }

}
