/*
 * Plain value holder for one map list entry: its kind, numeric id, display title and the group
 * header it is listed under.
 */
package com.allevan.android.goevent.modules.base.maps;

import com.allevan.android.goevent.goframework.app.MapType;

final class MapItem {

	public MapType type;
	public int id;
	public String title;
	public String header;
	
	public MapItem(MapType type, int id, String title, String header) {
		this.type = type;
		this.id = id;
		this.title = title;
		this.header = header;
	}
	
}
