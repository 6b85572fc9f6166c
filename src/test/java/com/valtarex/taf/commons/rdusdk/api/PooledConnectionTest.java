/*
 * Tests PooledConnection against hand-made RegisterResponse frames. It covers reading a frame that
 * arrives in fragments, failing on a truncated header, and opening a new socket after a timed-out
 * request so that a late answer is not matched to the next one.
 */
package com.valtarex.taf.commons.rdusdk.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtarex.taf.commons.rdusdk.Frames;
import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.enums.RegisterResult;
import com.valtarex.taf.commons.rdusdk.message.generic.MessageHeader;
import com.valtarex.taf.commons.rdusdk.message.generic.RegisterRequest;
import com.valtarex.taf.commons.rdusdk.message.generic.RegisterResponse;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PooledConnectionTest {
    private static byte[] reply(RegisterResult result) {
        // A RegisterResponse frame whose one-byte body is the result's index.
        return ByteBufUtil.getBytes(Frames.frame(MessageHeader.CLIENT_TYPE_RDU_501, MessageType.RegisterResponse, Unpooled.buffer().writeByte(result.getIndex())));
    }

    /**
     * A stream that hands out at most ten bytes a read, as TCP may.
     */
    private static InputStream inPieces(byte[] bytes) {
        return new ByteArrayInputStream(bytes) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // Capping each read at ten bytes splits the 24-byte header over three reads.
                return super.read(b, off, Math.min(len, 10));
            }
        };
    }

    @Test
    void readsAHeaderThatComesInPiecesAndFailsWhenTheStreamEndsInIt() throws Exception {
        byte[] frame = reply(RegisterResult.Busy);
        byte[] old = new byte[PooledConnection.BUFFER_SIZE];
        // Filling the reused buffer with 0x55 makes any stale byte the reader failed to overwrite
        // show up in the comparison.
        Arrays.fill(old, (byte) 0x55);
        ByteBuf read = PooledConnection.readBytesFromInputStream(inPieces(frame), old);
        assertArrayEquals(frame, ByteBufUtil.getBytes(read));
        read.release();

        // Twelve bytes end inside the header, so the reader must throw EOFException rather than
        // return a partial frame.
        assertThrows(EOFException.class, () -> PooledConnection.readBytesFromInputStream(inPieces(Arrays.copyOf(frame, 12)), old));
    }

    @Test
    void connectsAgainAfterATimeoutSoALateReplyIsNotTakenForTheNextRequest() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            Thread device = new Thread(() -> {
                try (Socket late = server.accept()) {
                    // First connection: the request is read, then the reply is held for 600 ms,
                    // longer than the 300 given to the connection below as its timeout.
                    late.getInputStream().read(new byte[PooledConnection.BUFFER_SIZE]);
                    Thread.sleep(600);
                    late.getOutputStream().write(reply(RegisterResult.Busy));
                    // This second accept is reached only if the client opens a new socket; its
                    // Success reply is the one the next request must see.
                    try (Socket next = server.accept()) {
                        next.getInputStream().read(new byte[PooledConnection.BUFFER_SIZE]);
                        next.getOutputStream().write(reply(RegisterResult.Success));
                    }
                } catch (Exception ignored) {
                }
            });
            // A daemon thread cannot keep the JVM running if an accept never returns.
            device.setDaemon(true);
            device.start();
            PooledConnection conn = new PooledConnection("127.0.0.1", server.getLocalPort(), 300);
            assertTrue(conn.connect());
            assertFalse(conn.request(new RegisterRequest(1), new RegisterResponse(), 0));
            // Waits until the late Busy reply has been written, so a reused old socket would read
            // Busy instead of Success.
            Thread.sleep(500);
            RegisterResponse response = new RegisterResponse();
            assertTrue(conn.request(new RegisterRequest(1), response, 0));
            assertEquals(RegisterResult.Success, response.getResultFlag());
            conn.closeSocket();
        }
    }
}
