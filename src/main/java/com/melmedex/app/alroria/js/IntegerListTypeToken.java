/*
 * TypeToken subclass fixing the type argument List<? extends Integer>, used by
 * VideoInterface.toIdList.
 */
package com.melmedex.app.alroria.js;

import app.json.typetoken.TypeToken;

import java.util.List;

public final class IntegerListTypeToken extends TypeToken<List<? extends Integer>> {
}
