/*
 * Board cell sprite with two frames, which changeSide swaps. It starts and refreshes hidden,
 * unmarked and not pressable. Once it is made pressable, a pointer release inside its bounds shows
 * it and reports the hit, after which it is no longer pressable.
 */
package com.fenverel.reversi.statemachine;

import com.fenverel.reversi.components.ButtonInterface;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public class Tab extends Sprite implements ButtonInterface {
	
	private boolean marked;
	private boolean pressible;
	/**
	 * Cell index kept for the owner to identify the tab; here it is only printed.
	 */
	private int cellNum;
	
	/**
	 * @return the cellNum
	 */
	public int getCellNum() {
		return cellNum;
	}

	/**
	 * @param cellNum the cellNum to set
	 */
	public void setCellNum(int cellNum) {
		this.cellNum = cellNum;
	}

	/**
	 * @return the marked
	 */
	public boolean isMarked() {
		return marked;
	}

	/**
	 * @param marked the marked to set
	 */
	public void setMarked(boolean marked) {
		this.marked = marked;
	}
	
	/**
	 * @return the pressible
	 */
	public boolean isPressible() {
		return pressible;
	}

	/**
	 * @param pressible the pressible to set
	 */
	public void setPressible(boolean pressible) {
		this.pressible = pressible;
	}

	public Tab(Image image, int frameWidth, int frameHeight) {
		super(image, frameWidth, frameHeight);
		setVisible(false);
		setMarked(false);
		setPressible(false);
	}
	
	/**
	 * Same reset as the constructor; the current frame is left as it was.
	 */
	public void refresh() {
		setVisible(false);
		setMarked(false);
		setPressible(false);
	}
	
	public void changeSide() {
		System.out.println("I'm tab " + getCellNum() + ", my side is " + getFrame());
		// Frames 0 and 1 are the two sides; any frame other than 0 becomes 0.
		if (getFrame() == 0) {
			setFrame(1);
		}
		else {
			setFrame(0);
		}
		System.out.println("I'm tab " + getCellNum() + ", after reverse my side is " + getFrame());
	}
	
	/**
	 * Presses and drags are never consumed; only a release can hit a tab.
	 */
	public boolean pointerPressed(int x, int y) {
		return false;
	}

	public boolean pointerDragged(int x, int y) {
		return false;
	}

	public boolean pointerReleased(int x, int y) {
		// One-shot: pressible is cleared on a hit, so a second release is ignored until it is set
		// again.
		if (isPressible()) {
			if (contains(x, y)) {
				setVisible(true);
				setPressible(false);
				System.out.println("Released " + getCellNum());
				return true;
			}
		}
		return false;
	}

	private boolean contains(int x, int y) {
		// Edges are inclusive, so a tab at x 10 with width 20 accepts x from 10 to 30, one pixel
		// more than its width.
		if ((x >= getX()) && (x <= getX() + getWidth()) && (y >= getY()) && (y <= getY() + getHeight())) return true;
		return false;
	}
}
