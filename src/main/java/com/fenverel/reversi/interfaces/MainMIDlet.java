/*
 * Abstract MIDlet base that adds an exit hook the screens can call.
 */
package com.fenverel.reversi.interfaces;

import javax.microedition.midlet.MIDlet;

public abstract class MainMIDlet extends MIDlet {
	
	/**
	 * Exits from application
	 */
	public abstract void exit();
}
