package com.jm.fight.activity;

import java.util.Map;

/**
 * Gson type token for the store map, Map<String, Object>.
 */
class StoreTypeToken extends f.c.a.b.a_2<Map<String, Object>> {
    final BookTypeCallback owner;

    StoreTypeToken(BookTypeCallback owner) {

        this.owner = owner;
    }
}
