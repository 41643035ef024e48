/*
 * Creates plain sockets through each of SocketFactory's five createSocket overloads and applies
 * one configured send buffer size to every socket before returning it. The overloads that take a
 * host connect in the Socket constructor, so their buffer size is set after the connection exists.
 * The no-argument overload returns an unconnected socket, so the size is already in place when the
 * caller connects.
 */
package com.velravio.outdoorpuzzlegame.utils.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;

/**
 * Socket factory that sets a fixed send buffer size on every socket it creates.
 */
public class RestrictedSocketFactory extends SocketFactory {

    private int sendBufferSize;

    public RestrictedSocketFactory(int sendBufferSize) {
        this.sendBufferSize = sendBufferSize;
    }

    @Override
    public Socket createSocket() throws IOException {
        return updateSendBufferSize(new Socket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return updateSendBufferSize(new Socket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port,
                               InetAddress localHost, int localPort) throws IOException {

        return updateSendBufferSize(new Socket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return updateSendBufferSize(new Socket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {

        return updateSendBufferSize(new Socket(address, port, localAddress, localPort));
    }

    private Socket updateSendBufferSize(Socket socket) throws IOException {
        // Socket.setSendBufferSize rejects zero or negative sizes with IllegalArgumentException,
        // so a factory built with such a size fails on every socket. The value is only a hint to
        // the platform.
        socket.setSendBufferSize(sendBufferSize);
        return socket;
    }
}
