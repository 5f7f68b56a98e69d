package app.velbedor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class HeaderOffsetReader extends SizedEntry {
    public HeaderOffsetReader(FileChannelReader fileChannelReader, ElfFileHeader elfFileHeader, int i) throws IOException {
        super();
        // Reads sh_info, a 4-byte word, of section header 0: at e_shoff+44 when i is 1 (64-bit),
        // otherwise at e_shoff+28. Byte order follows the header's bigEndian flag.
        if (i != 1) {
            ByteBuffer allocate = ByteBuffer.allocate(4);
            allocate.order(elfFileHeader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
            this.offset = fileChannelReader.readValue(allocate, elfFileHeader.sectionHeaderOffset + 0 + 28L);
            return;
        }
        ByteBuffer allocate2 = ByteBuffer.allocate(8);
        allocate2.order(elfFileHeader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.offset = fileChannelReader.readValue(allocate2, elfFileHeader.sectionHeaderOffset + 0 + 44L);
    }
}
