/*
 * Callback that hands a filtered list of strings to its implementer.
 */
package com.jm.fight.mi.util;

import java.util.List;

public interface FilterListener {
    void getFilterData(List<String> list);
}
