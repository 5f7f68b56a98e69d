/*
 * Declares a source that looks up the device's OAID for a Context.
 */
package oaidapi;

import android.content.Context;

import crashreport.OaidResult;

/** An OAID source. */
public interface OaidProvider {
    OaidResult fetch(Context context);
}
