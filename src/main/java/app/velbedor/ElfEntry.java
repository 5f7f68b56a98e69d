/*
 * Base fields shared by parsed ELF table entries such as program headers.
 */
package app.velbedor;

public abstract class ElfEntry {
    //  获取VA，用于加载到内存
    public long vaddr;
    //  获取FA，用于读取文件自身
    public long offset;
    //  段类型
    public long flags;

    public long size;
}
