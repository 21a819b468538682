/*
 * Callback that lets a component handle back presses and report whether it consumed one.
 */
package com.jm.fight.mi.base;

public interface BackPressedListener {
    boolean onBackPressed();

}
