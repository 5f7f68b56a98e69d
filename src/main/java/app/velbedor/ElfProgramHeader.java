/*
 * Parses one program header entry. Its position is programHeaderOffset plus the entry index times
 * the entry size. From there it reads the segment type, file offset, virtual address and memory
 * size, using ELF64 or ELF32 field offsets chosen by bitness.
 */
package app.velbedor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ElfProgramHeader extends ElfEntry {
    public ElfProgramHeader(FileChannelReader reader, ElfHeader header, long offset, int bitness) throws IOException {
        if (bitness == 1) {
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
            // Example: an offset of 64, an entry size of 56 and index 2 give 64 + 2*56 = 176. The
            // cast makes the multiplication run in long arithmetic.
            long startOffset = header.programHeaderOffset + offset * (long)header.programHeaderEntrySize;
            // flags takes the four-byte p_type at the start of the entry, which is the segment
            // type that ElfEntry describes.
            this.flags = reader.readInt(buffer, startOffset);
            reader.readBytes(buffer, startOffset + 8L, 8);
            this.offset = buffer.getLong();
            reader.readBytes(buffer, startOffset + 16L, 8);
            this.vaddr = buffer.getLong();
            // Offset 40 is p_memsz in a 64-bit entry, past p_flags, p_paddr and p_filesz.
            reader.readBytes(buffer, startOffset + 40L, 8);
            this.size = buffer.getLong();
        } else {
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
            long startOffset = header.programHeaderOffset + offset * (long)header.programHeaderEntrySize;
            this.flags = reader.readInt(buffer, startOffset);
            this.offset = reader.readInt(buffer, startOffset + 4L);
            this.vaddr = reader.readInt(buffer, startOffset + 8L);
            // In a 32-bit entry p_memsz sits at offset 20, after p_paddr and p_filesz.
            this.size = reader.readInt(buffer, startOffset + 20L);
        }
    }
}
