/*
 * Captures Map<String, Object> as a Gson type for reading the iswz filter object.
 */
package com.jm.fight.activity;

import java.util.Map;

class IswzTypeToken extends com.google.gson.reflect.TypeToken<Map<String, Object>> {
    final BookTypeCallback owner;

    IswzTypeToken(BookTypeCallback owner) {

        this.owner = owner;
    }
}
