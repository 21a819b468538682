/*
 * Captures Map<String, Object> as a Gson type for reading the store filter object.
 */
package com.jm.fight.activity;

import java.util.Map;

class StoreTypeToken extends com.google.gson.reflect.TypeToken<Map<String, Object>> {
    final BookTypeCallback owner;

    StoreTypeToken(BookTypeCallback owner) {

        this.owner = owner;
    }
}
