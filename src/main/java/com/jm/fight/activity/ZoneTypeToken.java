package com.jm.fight.activity;

import java.util.Map;

/**
 * Gson type token for the zone map, Map<String, Object>.
 */
class ZoneTypeToken extends f.c.a.b.a_2<Map<String, Object>> {
    final BookTypeCallback owner;

    ZoneTypeToken(BookTypeCallback owner) {

        this.owner = owner;
    }
}
