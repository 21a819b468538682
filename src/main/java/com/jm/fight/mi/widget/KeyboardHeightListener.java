package com.jm.fight.mi.widget;

/**
 * <pre> 键盘高度改变监听 </pre>
 */

public interface KeyboardHeightListener {
    /**
     * Invoked on every layout pass with the current keyboard height.
     * @param height Keyboard height, 0 means keyboard is not visible.
     * @param orientation Current screen orientation.
     */
    void onKeyboardChanged(int height, int orientation);
}
