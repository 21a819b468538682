/*
 * Empty package-private class with no fields or methods.
 */
package com.jm.fight.mi.base;

class FragmentMarker {
}
