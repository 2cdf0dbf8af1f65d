/*
 * Reads lines of bytes from an InputStream through its own buffer and decodes them with the single
 * charset that CharsetConstants allows. A line ends at LF, a CR just before it is dropped and the
 * terminator is never returned. readLine and close both lock on the stream, so they do not
 * interleave. A final line with no LF is never returned, because reaching end of stream throws
 * EOFException and the bytes gathered are discarded.
 */
package com.iflytek.aiui.pro;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    private final Charset charset;
    private int count;
    /**
     * Null once closed; readLine checks this to report a closed reader.
     */
    private byte[] buf;
    private int pos;
    private final InputStream stream;

    public void close() throws IOException {
        synchronized (this.stream) {
            if (this.buf != null) {
                this.buf = null;
                this.stream.close();
            }
        }
    }

    /**
     * Resets pos to 0 and count to the number of bytes read, and turns end of stream into
     * EOFException.
     */
    private void fillBuffer() throws IOException {
        int i = this.stream.read(this.buf, 0, this.buf.length);
        if (i != -1) {
            this.pos = 0;
            this.count = i;
            return;
        }
        throw new EOFException();
    }

    /**
     * A null stream or charset throws NullPointerException; a negative size is rejected, but zero
     * is accepted.
     */
    public LineReader(InputStream in, int bufferSize, Charset charset) {
        if (in == null || charset == null) {
            throw null;
        } else if (bufferSize < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        } else if (charset.equals(CharsetConstants.SUPPORTED_CHARSET)) {
            this.stream = in;
            this.charset = charset;
            this.buf = new byte[bufferSize];
        } else {
            throw new IllegalArgumentException("Unsupported encoding");
        }
    }

    public String readLine() throws IOException {
        String str;
        synchronized (this.stream) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            } else if (this.pos >= this.count) {
                fillBuffer();
            }

            int i = this.pos;

            while (true) {
                if (i == this.count) {
                    break;
                } else if (this.buf[i] == 10) {
                    // Example: buffer "ab\r\n" with pos 0 finds LF at 3; byte 2 is CR, so the end
                    // is 2, the line is "ab" and pos becomes 4. An LF at pos gives an empty line.
                    int i2 = (i == this.pos || this.buf[i - 1] != 13) ? i : i - 1;
                    str = new String(this.buf, this.pos, i2 - this.pos, this.charset.name());
                    this.pos = i + 1;
                    return str;
                } else {
                    i++;
                }
            }

            // The line runs past the buffer, so the remainder is copied out and the search
            // continues after each refill, with 80 bytes of extra room.
            BAOS baos = new BAOS((this.count - this.pos) + 80);
            while (true) {
                baos.write(this.buf, this.pos, this.count - this.pos);
                // Setting count to -1 before refilling means that if the refill throws, the next
                // readLine still sees pos >= count and reads fresh data instead of the old bytes.
                this.count = -1;
                fillBuffer();
                int i3 = this.pos;
                while (true) {
                    if (i3 == this.count) {
                        break;
                    } else if (this.buf[i3] == 10) {
                        if (i3 != this.pos) {
                            baos.write(this.buf, this.pos, i3 - this.pos);
                        }
                        this.pos = i3 + 1;
                        // The trailing CR of a line built across buffers is removed in
                        // BAOS.toString.
                        str = baos.toString();
                        return str;
                    } else {
                        i3++;
                    }
                }
            }
        }
    }

    private class BAOS extends ByteArrayOutputStream {
        public BAOS(int size) {
            super(size);
        }

        public String toString() {
            // Drops one trailing CR, so "ab\r" with count 3 decodes length 2 as "ab"; this also
            // covers a CR that ended the previous buffer.
            int length = (this.count <= 0 || this.buf[this.count + -1] != 13) ? this.count : this.count - 1;
            try {
                return new String(this.buf, 0, length, LineReader.this.charset.name());
            } catch (UnsupportedEncodingException uee) {
                throw new AssertionError(uee);
            }
        }
    }
}
