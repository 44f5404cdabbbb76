/*
 * Stand-in for Nokia's com.nokia.mid.ui.FullCanvas, which no registry serves.
 * A MIDP 2.0 canvas that puts itself in full-screen mode, with the key codes
 * of Nokia's soft keys and arrows that the game reads.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Commands can be added here, unlike Nokia's FullCanvas, which throws.
 */
public abstract class FullCanvas extends Canvas {
	public static final int KEY_SOFTKEY1 = -6;
	public static final int KEY_SOFTKEY2 = -7;
	public static final int KEY_UP_ARROW = -1;
	public static final int KEY_DOWN_ARROW = -2;

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
