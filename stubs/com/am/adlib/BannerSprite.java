package com.am.adlib;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Stand-in for the outside ad library's banner: a sprite that tells whether a press and its
 * release both fell on it.
 */
public class BannerSprite extends Sprite {

	private boolean touched;

	BannerSprite(Image image) {
		super(image);
	}

	public void touchDown(int x, int y) {
		touched = contains(x, y);
	}

	public boolean touchUp(int x, int y) {
		boolean clicked = touched && contains(x, y);
		touched = false;
		return clicked;
	}

	private boolean contains(int x, int y) {
		return x >= getX() && x < getX() + getWidth() && y >= getY() && y < getY() + getHeight();
	}
}
