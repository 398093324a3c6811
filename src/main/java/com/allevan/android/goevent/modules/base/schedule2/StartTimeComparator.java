/*
 * Raw Comparator that orders WhatsonItem objects by WhatsonItem.compareStartTo. Any other element
 * type throws ClassCastException at the cast.
 */
package com.allevan.android.goevent.modules.base.schedule2;

import java.util.Comparator;

final class StartTimeComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        WhatsonItem left = (WhatsonItem) lhs;
        WhatsonItem right = (WhatsonItem) rhs;
        return left.compareStartTo(right);
    }
}
