// Stand-in for ImmersionBar 3.x (com.gyf.immersionbar): BarHide.
package com.gyf.immersionbar;

/** What ImmersionBar.hideBar hides: FLAG_HIDE_BAR hides the status and navigation bars. */
public enum BarHide {
    FLAG_HIDE_BAR
}
