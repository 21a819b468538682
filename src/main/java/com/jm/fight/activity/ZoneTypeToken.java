/*
 * Captures Map<String, Object> as a Gson type for reading the zone filter object.
 */
package com.jm.fight.activity;

import java.util.Map;

class ZoneTypeToken extends com.google.gson.reflect.TypeToken<Map<String, Object>> {
    final BookTypeCallback owner;

    ZoneTypeToken(BookTypeCallback owner) {

        this.owner = owner;
    }
}
