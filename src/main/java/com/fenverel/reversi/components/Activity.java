/*
 * Paints a screen's layers through LayerManager, with the view window sized to the screen. Each
 * press, drag and release goes to every layer that implements ButtonInterface, in index order, and
 * a button that is hit calls back one of the abstract buttonIs methods with its number.
 */
package com.fenverel.reversi.components;

import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;

/**
 * A screen: the layers it paints, and the touches it hands to the buttons among them.
 */
public abstract class Activity extends LayerManager {

	public Activity(int w, int h) {
		setViewWindow(0, 0, w, h);
	}

	public void pointerPressed(int x, int y) {
		// The hit result is ignored, so every button sees the event and overlapping buttons that
		// are both hit both call back.
		for (int i = 0; i < getSize(); i++) {
			Layer layer = getLayerAt(i);
			if (layer instanceof ButtonInterface) {
				((ButtonInterface) layer).pointerPressed(x, y);
			}
		}
	}

	public void pointerDragged(int x, int y) {
		for (int i = 0; i < getSize(); i++) {
			Layer layer = getLayerAt(i);
			if (layer instanceof ButtonInterface) {
				((ButtonInterface) layer).pointerDragged(x, y);
			}
		}
	}

	public void pointerReleased(int x, int y) {
		for (int i = 0; i < getSize(); i++) {
			Layer layer = getLayerAt(i);
			if (layer instanceof ButtonInterface) {
				((ButtonInterface) layer).pointerReleased(x, y);
			}
		}
	}

	public abstract void buttonIsPressed(int btnNum);

	public abstract void buttonIsReleased(int btnNum);

	public abstract void buttonIsDragged(int btnNum);
}
