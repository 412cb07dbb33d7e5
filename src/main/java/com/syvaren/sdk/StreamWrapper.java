/*
 * An input stream that passes every read, skip, mark and reset straight to a wrapped stream and
 * ties a ConnectionHandle's lifetime to that stream. The wrapper holds no state of its own.
 * Closing it closes the inner stream first and then the connection handle, so a caller that closes
 * the stream when done also releases the handle.
 */
package com.syvaren.sdk;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class StreamWrapper extends InputStream {
    public final ConnectionHandle resource;
    public final InputStream stream;

    public StreamWrapper(ConnectionHandle resource, InputStream stream) {
        this.resource = resource;
        this.stream = stream;
    }

    @Override
    public int available() throws IOException {
        return this.stream.available();
    }

    @Override
    public void close() throws IOException {
        // The stream is closed before the handle it was read from.
        IoUtils.closeQuietly((Closeable) this.stream);
        IoUtils.closeQuietly(this.resource);
    }

    @Override
    public synchronized void mark(int readLimit) {
        this.stream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return this.stream.markSupported();
    }

    @Override
    public int read() throws IOException {
        return this.stream.read();
    }

    @Override
    public void reset() throws IOException {
        this.stream.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return this.stream.skip(byteCount);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Routed through the three-argument read on the inner stream, so a null buffer throws
        // here.
        return this.stream.read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        return this.stream.read(buffer, offset, count);
    }
}
