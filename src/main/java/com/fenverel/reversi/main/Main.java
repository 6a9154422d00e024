/*
 * Application entry point. startApp creates the StateMachine canvas once, makes it the current
 * display and starts it. exit runs destroyApp, then notifyDestroyed, to end the MIDlet.
 */
package com.fenverel.reversi.main;

import com.fenverel.reversi.interfaces.MainMIDlet;
import com.fenverel.reversi.statemachine.StateMachine;
import com.fenverel.reversi.utils.Log;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Main extends MainMIDlet {

	/*----------------------------------------
	 * Attributes region
	 * ----------------------------------------*/
	
	private StateMachine stateMachine;

	/*----------------------------------------
	 * Methods region
	 * ----------------------------------------*/

	/**
     * Exits from application
     */
    public void exit() {
    	Log.log("Main.exit");
		try {
			// destroyApp has an empty body, so nothing is released before the MIDlet ends.
			destroyApp(true);
		} catch (MIDletStateChangeException e) {
			e.printStackTrace();
		}
		// Called after destroyApp whether or not it throws, telling the platform the MIDlet is
		// destroyed.
		notifyDestroyed();
    }

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
	}

	@Override
	protected void pauseApp() {
		
	}

	@Override
	protected void startApp() throws MIDletStateChangeException {
		Log.log("MainMIDlet.startApp()");
		// The null check keeps the same canvas and views when startApp runs again after a pause.
		if (stateMachine == null) {
			stateMachine = new StateMachine(this);
		}
		Display.getDisplay(this).setCurrent(stateMachine);
		stateMachine.startApp();
	}
}
