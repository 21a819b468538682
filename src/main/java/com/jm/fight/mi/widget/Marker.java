/*
 * Declares an empty interface; implementing it adds no methods.
 */
package com.jm.fight.mi.widget;

public interface Marker {
}
