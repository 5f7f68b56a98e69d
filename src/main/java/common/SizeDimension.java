package common;

/** Holds the 3DES key received at run time (saved under "trideskey"). */
public final class SizeDimension {
    public static String desKey;
}
