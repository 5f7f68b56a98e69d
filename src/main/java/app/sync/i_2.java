package app.sync;

/**
 * A cancellable handle under its shrunk name: b() cancels it.
 */
public interface i_2 {
    void b();
}
