package com.fenverel.reversi;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.Sprite;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.fenverel.reversi.statemachine.StateMachine;

/**
 * Starts the real MIDlet from the suite's JAD in MicroEmulator's Headless mode (one per test JVM)
 * and touches the canvas the way a finger does.
 */
public class Harness {

	public static StateMachine start(int height) {
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", "src/main/jad/reversi.jad",
				"--resizableDevice", "240", String.valueOf(height), "com.fenverel.reversi.main.Main"});
		// The canvas becomes current on the emulator's event thread, which may not have run yet.
		Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
		for (int i = 0; i < 100 && display.getCurrent() == null; i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return (StateMachine) display.getCurrent();
	}

	public static void tap(StateMachine sm, int x, int y) {
		sm.pointerPressed(x, y);
		sm.pointerReleased(x, y);
	}

	/** Taps the middle of a sprite that one of the views holds in the named field. */
	public static void tap(StateMachine sm, Object view, String sprite) {
		Sprite s = (Sprite) get(view, sprite);
		tap(sm, s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
	}

	/** Reads a private field, declared in the object's class or one of its superclasses. */
	public static Object get(Object o, String name) {
		for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}
}
