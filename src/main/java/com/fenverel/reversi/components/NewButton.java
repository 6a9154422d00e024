package com.fenverel.reversi.components;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An image button with an optional label. An enabled button hands the touches that fall on it to
 * its activity, with its number.
 */
public class NewButton extends Sprite implements ButtonInterface {

	private Activity activity;
	private int btnNum;
	private boolean enabled = true;
	private String text;
	private Font font = Font.getDefaultFont();
	private int color = 0x000000;

	private NewButton(Activity activity, Image image, int btnNum) {
		super(image);
		this.activity = activity;
		this.btnNum = btnNum;
	}

	/**
	 * Makes a button and appends it to the activity, which then paints it and passes it touches.
	 */
	public static NewButton createButtonWithImage(Activity activity, Image image, int btnNum) {
		NewButton button = new NewButton(activity, image, btnNum);
		activity.append(button);
		return button;
	}

	public int getBtnNum() {
		return btnNum;
	}

	public int getID() {
		return btnNum;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setText(String text, Font font, int color) {
		this.text = text;
		this.font = font;
		this.color = color;
	}

	/**
	 * Draws the label centred on the button.
	 */
	public void printText(Graphics g) {
		if (text != null) {
			g.setFont(font);
			g.setColor(color);
			g.drawString(text, getX() + getWidth() / 2, getY() + (getHeight() - font.getHeight()) / 2,
					Graphics.TOP | Graphics.HCENTER);
		}
	}

	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
	}

	public boolean pointerPressed(int x, int y) {
		if (!isHit(x, y)) return false;
		activity.buttonIsPressed(btnNum);
		return true;
	}

	public boolean pointerDragged(int x, int y) {
		if (!isHit(x, y)) return false;
		activity.buttonIsDragged(btnNum);
		return true;
	}

	public boolean pointerReleased(int x, int y) {
		if (!isHit(x, y)) return false;
		activity.buttonIsReleased(btnNum);
		return true;
	}

	private boolean isHit(int x, int y) {
		return enabled && x >= getX() && x < getX() + getWidth() && y >= getY() && y < getY() + getHeight();
	}
}
