package app.velbedor;

/** The ELF file header fields the program-header reader needs. */
public abstract class ElfHeader {
    public boolean bigEndian;
    public long programHeaderOffset;
    public long sectionHeaderOffset;
    public int programHeaderEntrySize;
    public int programHeaderCount;
}
