/*
 * Holds three integer resource identifier constants, which callers inline when they are compiled.
 */
package org.apache.http.entity.mime;

public final class R$integer {
	public static final int abs__max_action_buttons = 2131623936;
	public static final int image_density = 2131623937;
	public static final int indicator_style = 2131623938;

	public R$integer() {
	}
}
