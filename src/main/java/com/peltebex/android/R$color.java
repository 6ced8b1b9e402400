package com.peltebex.android;

public final class R$color {
	/**
	 * Colour resource identifier. It must match the packaged resource table.
	 */
	public static final int control_back = 0x7f050000;
}
