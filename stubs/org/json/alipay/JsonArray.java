// Stand-in for the JSON array class inside the Alipay SDK: a parsed JSON array read by index.
package org.json.alipay;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArray {
    private final JSONArray array;

    public JsonArray(String json) throws JSONException {
        array = new JSONArray(json);
    }

    public int length() {
        return array.length();
    }

    public Object get(int index) {
        return array.opt(index);
    }
}
