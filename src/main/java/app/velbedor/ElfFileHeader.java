/*
 * Reads where the program and section header tables start, plus the program header entry size and
 * count, from an ELF file header through a FileChannelReader. A bitness of 1 selects the 64-bit
 * field offsets; any other value selects the 32-bit ones. The byte order taken from bigEndian is
 * set on the scratch buffer before any read. ElfProgramHeader later uses programHeaderOffset,
 * programHeaderEntrySize and bigEndian to find each entry.
 */
package app.velbedor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ElfFileHeader extends ElfHeader {
    public final FileChannelReader reader;
    public final int bitness;

    public ElfFileHeader(boolean bigEndian, FileChannelReader reader, int bitness) throws IOException {
        this.bitness = bitness;
        if (bitness == 1) {
            this.bigEndian = bigEndian;
            this.reader = reader;
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
            // e_type at offset 16 is read and thrown away. The section-header entry size, count
            // and string-table index at 58, 60 and 62 are also read without being kept.
            reader.readShort(buffer, 16L);
            // In the 64-bit layout, e_phoff is eight bytes at offset 32. It is read into the
            // buffer and then decoded with getLong; e_shoff at 40 is read the same way.
            reader.readBytes(buffer, 32L, 8);
            this.programHeaderOffset = buffer.getLong();
            reader.readBytes(buffer, 40L, 8);
            this.sectionHeaderOffset = buffer.getLong();
            this.programHeaderEntrySize = reader.readShort(buffer, 54L);
            this.programHeaderCount = reader.readShort(buffer, 56L);
            reader.readShort(buffer, 58L);
            reader.readShort(buffer, 60L);
            reader.readShort(buffer, 62L);
        } else {
            this.bigEndian = bigEndian;
            this.reader = reader;
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
            reader.readShort(buffer, 16L);
            // In the 32-bit layout, e_phoff at 28 and e_shoff at 32 are four-byte fields, widened
            // into the long fields.
            this.programHeaderOffset = reader.readInt(buffer, 28L);
            this.sectionHeaderOffset = reader.readInt(buffer, 32L);
            this.programHeaderEntrySize = reader.readShort(buffer, 42L);
            this.programHeaderCount = reader.readShort(buffer, 44L);
            reader.readShort(buffer, 46L);
            reader.readShort(buffer, 48L);
            reader.readShort(buffer, 50L);
        }
    }
}
