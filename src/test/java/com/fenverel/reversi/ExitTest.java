/*
 * Checks that both ways out of the menu destroy the MIDlet: its MIDlet context is present after
 * start and null afterwards. The second run calls Harness.start again and reads the current MIDlet
 * anew.
 */
package com.fenverel.reversi;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.fenverel.reversi.statemachine.StateMachine;

/** The Exit button, and Back on the menu, destroy the MIDlet; each run starts the game anew. */
public class ExitTest {

	@Test
	public void exitButtonAndBackOnTheMenuDestroyTheMidlet() {
		StateMachine sm = Harness.start(320);
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		assertNotNull(MIDletBridge.getMIDletContext(midlet));
		Harness.tap(sm, Harness.get(sm, "menuView"), "btnExit");
		assertNull(MIDletBridge.getMIDletContext(midlet));

		sm = Harness.start(320);
		midlet = MIDletBridge.getCurrentMIDlet();
		assertNotNull(MIDletBridge.getMIDletContext(midlet));
		// Sent with the canvas as the Displayable, as the emulator would on a Back press while the
		// menu shows.
		sm.commandAction((Command) Harness.get(sm, "backCommand"), sm);
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}
}
