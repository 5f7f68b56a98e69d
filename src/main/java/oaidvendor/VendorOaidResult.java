package oaidvendor;

import crashreport.OaidResult;

/** A vendor's OAID answer with its extra details. */
public class VendorOaidResult extends OaidResult {
    public Object extra;
}
