package com.fenverel.reversi.components;

/**
 * Something on screen that takes touches. Each method answers whether the touch fell on it.
 */
public interface ButtonInterface {
	public boolean pointerPressed(int x, int y);

	public boolean pointerDragged(int x, int y);

	public boolean pointerReleased(int x, int y);
}
