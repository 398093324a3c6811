package com.allevan.android.goevent.modules.base.schedule2;

import java.util.Comparator;

/**
 * Class that implements a {@link Comparator} for Whats on items by date
 **/
//-------------------------------------------------- ItemDateComparator class ---------------------------------------------------------------

final class ItemDateComparator implements Comparator {

	/**
	 * (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public final int compare(Object lhs, Object rhs) {
		// Raw Comparator: any element that is not a WhatsonItem throws ClassCastException during
		// the sort.
		return ((WhatsonItem)lhs).compareStartTo((WhatsonItem)rhs);
	}

}
