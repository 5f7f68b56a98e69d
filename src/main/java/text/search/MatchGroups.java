package text.search;

/**
 * A regex match's groups, looked up by index.
 */
public interface MatchGroups {
    Object group(int index);
}
