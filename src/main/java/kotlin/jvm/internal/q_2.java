package kotlin.jvm.internal;

import java.lang.reflect.Array;
import java.security.MessageDigest;

/**
 * The app's signing certificate as lower-case SHA-1 hex, "" when unknown. The Context is reached
 * by reflection only: classes in kotlin.* may be loaded apart from the Android classes.
 */
public final class q_2 {
    public static String y(Object context, Object request) {
        try {
            Object pm = context.getClass().getMethod("getPackageManager").invoke(context);
            String name = (String) context.getClass().getMethod("getPackageName").invoke(context);
            Object info = pm.getClass().getMethod("getPackageInfo", String.class, int.class).invoke(pm, name, 64);
            Object signatures = info.getClass().getField("signatures").get(info);
            if (signatures == null || Array.getLength(signatures) == 0) {
                return "";
            }
            Object first = Array.get(signatures, 0);
            byte[] cert = (byte[]) first.getClass().getMethod("toByteArray").invoke(first);
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(cert)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
