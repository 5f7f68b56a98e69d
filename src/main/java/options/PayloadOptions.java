package options;

/**
 * Options for building an encoded payload; the packer sets no option of its own.
 */
public final class PayloadOptions {
}
