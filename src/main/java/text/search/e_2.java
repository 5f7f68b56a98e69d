package text.search;

/**
 * An indexed lookup under its shrunk name (a regex match's group by index).
 */
public interface e_2 {
    Object a(int index);
}
