/*
 * Wraps an output stream and writes shorts, ints and rationals in a chosen byte order. Each value
 * is first encoded into one reused four-byte buffer, and its bytes are then copied to the
 * underlying stream. setByteOrder should be called before writing, because a freshly allocated
 * ByteBuffer is big-endian.
 */
package com.system.o2o.express.twodismensional.crop;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stream class for writing shorts, ints and rationals in a given byte order.
 * 
 */
class O2OOrderedDataOutputStream extends FilterOutputStream {
    private final ByteBuffer mByteBuffer;

    public O2OOrderedDataOutputStream(OutputStream out) {
        super(out);
        mByteBuffer = ByteBuffer.allocate(4);
    }

    public O2OOrderedDataOutputStream setByteOrder(ByteOrder byteOrder) {
        mByteBuffer.order(byteOrder);
        return this;
    }

    public O2OOrderedDataOutputStream writeShort(short val) throws IOException {
        ((Buffer) mByteBuffer).rewind();
        mByteBuffer.putShort(val);
        // After rewind and putShort, only the first two buffer bytes hold the value, so just those
        // two are written.
        out.write(mByteBuffer.array(), 0, 2);
        return this;
    }

    public O2OOrderedDataOutputStream writeInt(int val) throws IOException {
        ((Buffer) mByteBuffer).rewind();
        mByteBuffer.putInt(val);
        out.write(mByteBuffer.array());
        return this;
    }

    public O2OOrderedDataOutputStream writeRational(O2ORational val) throws IOException {
        // Written as two four-byte ints, numerator first; each long is cast to int, so only its
        // low 32 bits are kept.
        writeInt((int) val.getNumerator());
        writeInt((int) val.getDenominator());
        return this;
    }
}
