package app.velbedor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class HeaderOffsetReader extends SizedEntry {
    public HeaderOffsetReader(FileChannelReader fileChannelReader, ElfFileHeader elfFileHeader, int i) throws IOException {
        super();
        // When i is 1, reads an 8-byte value at baseOffset+44. Otherwise it reads a 4-byte value
        // at baseOffset+28. Byte order follows the header's bigEndian flag.
        if (i != 1) {
            ByteBuffer allocate = ByteBuffer.allocate(4);
            allocate.order(elfFileHeader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
            this.offset = fileChannelReader.readValue(allocate, elfFileHeader.baseOffset + 0 + 28L);
            return;
        }
        ByteBuffer allocate2 = ByteBuffer.allocate(8);
        allocate2.order(elfFileHeader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.offset = fileChannelReader.readValue(allocate2, elfFileHeader.baseOffset + 0 + 44L);
    }
}
