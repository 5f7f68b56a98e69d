package app.velbedor;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/** Reads unsigned fields of a file at given offsets, in the byte order of the buffer passed in. */
public class FileChannelReader implements Closeable {
    public final FileChannel channel;

    public FileChannelReader(File file) throws IOException {
        this.channel = new FileInputStream(file).getChannel();
    }

    /** Reads exactly length bytes at offset into buffer, which is left at position 0. */
    public void readBytes(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.position(0);
        buffer.limit(length);
        long position = offset;
        while (buffer.hasRemaining()) {
            int read = channel.read(buffer, position);
            if (read == -1) {
                throw new EOFException("end of file at " + position);
            }
            position += read;
        }
        buffer.position(0);
    }

    public int readShort(ByteBuffer buffer, long offset) throws IOException {
        readBytes(buffer, offset, 2);
        return buffer.getShort() & 0xFFFF;
    }

    public long readInt(ByteBuffer buffer, long offset) throws IOException {
        readBytes(buffer, offset, 4);
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    /** A 4-byte word, such as a section header's sh_info. */
    public long readValue(ByteBuffer buffer, long offset) throws IOException {
        return readInt(buffer, offset);
    }

    @Override
    public void close() throws IOException {
        channel.close();
    }
}
