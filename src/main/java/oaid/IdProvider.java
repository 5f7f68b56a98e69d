package oaid;

import android.content.Context;

/** Reads the OAID from a vendor's content provider. */
public interface IdProvider {
    OaidResult queryOaid(Context context);

    OaidResult readOaid(Context context);
}
