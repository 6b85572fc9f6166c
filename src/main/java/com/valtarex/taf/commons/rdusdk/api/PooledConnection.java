/*
 * Wraps one blocking TCP socket to a device and runs request/reply exchanges over it. connect
 * opens the socket under a lock, and request encodes a Message, writes it, then reads one framed
 * reply and decodes it into a Response. The framing reads a fixed-length header first, then body
 * chunks until the header's packet length is reached. On an I/O failure the socket is swapped for
 * a fresh unconnected one, so the next exchange reconnects.
 */
package com.valtarex.taf.commons.rdusdk.api;

import com.valtarex.taf.commons.rdusdk.message.generic.Message;
import com.valtarex.taf.commons.rdusdk.message.generic.MessageHeader;
import com.valtarex.taf.commons.rdusdk.message.generic.Response;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PooledConnection {
    private static final Logger LOGGER = LoggerFactory.getLogger(PooledConnection.class);
    public static final int HEADER_LENGTH = MessageHeader.HEAD_LEN;
    public static final int DEFAULT_CONNECTION_TIMEOUT = 1000;
    public static final int BUFFER_SIZE = 2048;
    /**
     * Lock taken by connect; it is exposed so callers can serialize their own use of this
     * connection on the same monitor.
     */
    private final Object syncObject = new Object();
    /**
     * Set true only by a successful connect, and cleared by createSocket or when request finds the
     * socket unconnected.
     */
    private boolean isConnected;

    public Object getSyncObject() {
        return syncObject;
    }

    public boolean isConnected() {
        return isConnected;
    }

    private Socket socket = new Socket();

    private final String ipString;
    private final int port;
    private final int readTimeout;

    /**
     * Scratch array of BUFFER_SIZE bytes reused by every read on this instance instead of being
     * allocated per request.
     */
    private final byte[] buffer = new byte[BUFFER_SIZE];

    /**
     * @param ipString    设备ip
     * @param port        端口
     * @param readTimeout 读超时
     */
    public PooledConnection(String ipString, int port, int readTimeout) {
        this.ipString = ipString;
        this.port = port;
        this.readTimeout = readTimeout;
    }


    /**
     * A closed or failed java.net.Socket cannot be connected again, so a new instance is needed
     * before the next connect.
     */
    public void createSocket() {
        closeSocket();
        socket = new Socket();
        isConnected = false;
    }

    public boolean connect() {
        synchronized (syncObject) {
            if (isConnected)
                return true;
            try {
                socket.setKeepAlive(true);
                socket.setSoTimeout(this.readTimeout);
                socket.setTcpNoDelay(true);
                socket.connect(new InetSocketAddress(ipString, port), DEFAULT_CONNECTION_TIMEOUT);
                isConnected = true;
            } catch (IOException exception) {
                // On failure the socket is replaced and isConnected stays false, so the method
                // returns false and a later call can retry.
                createSocket();
            }
            return isConnected;
        }
    }

    public boolean request(Message request, Response response, int datapointIndex) {
        return request(request, response, datapointIndex, readTimeout);
    }

    public boolean request(Message request, Response response, int datapointIndex, int readTimeout){
        boolean success = false;
        ByteBuf recvBuf = null;
        try {
            ByteBuf sendBuf = request.encode();
            // The result of connect is not checked; if it fails, the fresh unconnected socket
            // makes getOutputStream throw SocketException, which is handled below as an I/O
            // failure.
            if (!socket.isConnected()) {
                isConnected = false;
                connect();
            }
            OutputStream out = socket.getOutputStream();
            out.write(sendBuf.array());
            out.flush();
            // This timeout is applied on every call; the shorter overload passes the constructor's
            // timeout, so it restores the default after a custom one.
            socket.setSoTimeout(readTimeout);
            InputStream in = socket.getInputStream();
            recvBuf = readBytesFromInputStream(in, buffer);
            response.deserializeHeader(recvBuf);
            // A reply that is only a header has no body to decode, so it counts as failure; the
            // finally block still frees the buffer.
            if (recvBuf.readableBytes() == 0) {
                return false;
            }
            response.setDatapointIndex(datapointIndex);
            response.decodeBody(recvBuf);
            success = true;
        } catch (IOException e) {
            // A fresh socket replaces this one, so the next request connects again and cannot read
            // a late reply to this one.
            createSocket();
            LOGGER.warn("Could not connect: {}:{}, {}", ipString, port, e.getMessage());
        } catch (Exception e) {
            LOGGER.warn("Could not deserialize message: {}", e.getMessage());
        } finally {
            // recvBuf is null when the failure came before or inside the read;
            // readBytesFromInputStream frees its own buffer when it throws.
            if (recvBuf != null)
                recvBuf.release();
        }
        return success;
    }

    /**
     * Reads the header, which may come in several reads, then chunks of up to BUFFER_SIZE bytes
     * until the counted length reaches the packet length or a read returns nothing. Example:
     * packet length 100, 24 header bytes, then a 76-byte chunk reaches 100 and stops. The stream
     * ending inside the header throws EOFException; on a later exception the buffer is released
     * before it is thrown on.
     */
    public static ByteBuf readBytesFromInputStream(InputStream in, byte[] buffer) throws Exception {
        int length = 0;
        int count;
        // Each read asks only for the missing header bytes, so no body byte lands in this first
        // pass.
        while (length < HEADER_LENGTH && (count = in.read(buffer, length, HEADER_LENGTH - length)) > 0)
            length += count;
        if (length < HEADER_LENGTH)
            throw new EOFException("End of stream after " + length + " header bytes");
        ByteBuf recvBuf = PooledByteBufAllocator.DEFAULT.buffer();
        try {
            recvBuf.writeBytes(buffer, 0, HEADER_LENGTH);
            int packetLength = Message.getPacketLength(recvBuf);
            int available;
            do {
                // A read timeout here throws SocketTimeoutException, which request treats as an
                // I/O failure, so it replaces the socket.
                available = in.read(buffer);
                if (available > 0)
                    recvBuf.writeBytes(buffer, 0, available);
                // At end of stream read returns -1, which lowers length by one, but the available
                // > 0 test then ends the loop anyway.
                length += available;
            } while (length < packetLength && available > 0);
            return recvBuf;
        } catch (Exception e) {
            recvBuf.release();
            throw e;
        }
    }

    public void closeSocket() {
        try {
            if (socket != null)
                socket.close();
        } catch (IOException e) {
        }
    }

}
