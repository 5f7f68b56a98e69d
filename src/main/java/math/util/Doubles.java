package math.util;

public abstract class Doubles {
    public static final int DEFAULT_FLAG = 0x0;

    static {
        Math.log(2.0);
    }

    // True for finite values that have no fractional part.
    public static boolean isExactDouble(double value) {
        int exp = Math.getExponent(value);
        // NaN and both infinities have an exponent above MAX_EXPONENT, so they return false.
        if (exp > Double.MAX_EXPONENT) {
            return false;
        }
        if (value != 0.0) {
            if (Math.getExponent(value) > Double.MAX_EXPONENT) {
                throw new IllegalArgumentException("not a normal value");
            }
            exp = Math.getExponent(value);
            long bits = Double.doubleToRawLongBits(value) & 0xfffffffffffffL;
            // subnormal values are shifted, normal values get the implicit leading bit
            bits = (exp == -1023) ? (bits << 1) : (bits | (1L << 52));
            // A value is whole when its fractional bit count fits the exponent. For 3.0, 52 - 51 =
            // 1 <= 1 gives true; for 2.5, 2 <= 1 gives false.
            return (52 - Long.numberOfTrailingZeros(bits)) <= Math.getExponent(value);
        } else {
            // Both +0.0 and -0.0 count as whole.
            return true;
        }
    }
}
