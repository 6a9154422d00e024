/*
 * Checks the menu, Help, About, Back, pause and resume, and the banner on one 240x320 MIDlet
 * shared by the class and sent back to the menu before each test. The view state is read by
 * reflection, and the banner's Ad calls are followed through what Ad prints on System.out.
 */
package com.fenverel.reversi;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import com.fenverel.reversi.content.L10n;
import com.fenverel.reversi.statemachine.StateMachine;

/** The menu, Help, About, the Back command, resume and the ad banner on a 240x320 screen. */
public class MenuTest {

	private static StateMachine sm;

	@BeforeClass
	public static void startGame() {
		sm = Harness.start(320);
	}

	@Before
	public void backToMenu() {
		sm.handleEvent(StateMachine.EVENT_SHOW_MENU);
	}

	private static Object view(String name) {
		return Harness.get(sm, name);
	}

	private static Object current() {
		return Harness.get(sm, "currentView");
	}

	@Test
	public void startShowsTheMenuWithLabelsAndBanner() {
		assertSame(sm, Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent());
		assertSame(view("menuView"), current());
		Object menu = view("menuView");
		assertEquals("one player", Harness.get(Harness.get(menu, "btnPlay1"), "text"));
		assertEquals("two players", Harness.get(Harness.get(menu, "btnPlay2"), "text"));

		// The canvas paints into an offscreen image, so its pixels can be read back.
		Image frame = Image.createImage(240, 320);
		sm.paint(frame.getGraphics());
		// The banner is 40 px high, so 280 puts it flush with the bottom of the 320 px screen.
		assertEquals(280, sm.bannerSprite.getY());
		// Every button's label is printed over its plain placeholder image, Exit's too.
		String[] buttons = {"btnPlay1", "btnPlay2", "btnHelp", "btnAbout", "btnExit"};
		for (int b = 0; b < buttons.length; b++) {
			Sprite button = (Sprite) Harness.get(menu, buttons[b]);
			int[] pixels = new int[button.getWidth() * button.getHeight()];
			frame.getRGB(pixels, 0, button.getWidth(), button.getX(), button.getY(), button.getWidth(), button.getHeight());
			boolean labelled = false;
			for (int i = 0; i < pixels.length; i++) {
				// A button counts as labelled when any pixel differs from its top-left one.
				labelled |= pixels[i] != pixels[0];
			}
			assertTrue(buttons[b], labelled);
		}
	}

	@Test
	public void helpShowsTheHelpTextAndScrollsWhenDragged() {
		Harness.tap(sm, view("menuView"), "btnHelp");
		Object help = view("helpView");
		assertSame(help, current());
		Object text = Harness.get(help, "multText");
		StringBuffer shown = new StringBuffer();
		String[] rows = (String[]) Harness.get(text, "textRows");
		for (int i = 0; i < rows.length; i++) {
			shown.append(i > 0 ? " " : "").append(rows[i]);
		}
		// Joining the rows with single spaces gives the whole text back, so wrapping breaks only
		// at spaces.
		assertEquals(L10n.get("Help"), shown.toString());

		int top = ((Integer) Harness.get(text, "currentY")).intValue();
		sm.pointerPressed(100, 200);
		sm.pointerDragged(100, 150);
		sm.pointerDragged(100, 100);
		sm.pointerReleased(100, 100);
		// Dragging up 100 px moves the text offset, which must grow.
		assertTrue(((Integer) Harness.get(text, "currentY")).intValue() > top);
	}

	@Test
	public void aboutShowsTheSuiteNameVersionAndVendor() {
		Harness.tap(sm, view("menuView"), "btnAbout");
		assertSame(view("aboutView"), current());
		assertEquals("Reversi v 1.0             Developer: Fenverel. Feedback and bugreports: feedback@mail.example",
				Harness.get(view("aboutView"), "aboutString"));
	}

	@Test
	public void backCommandReturnsToTheMenu() {
		String[] buttons = {"btnHelp", "btnAbout", "btnPlay1", "btnPlay2"};
		for (int b = 0; b < buttons.length; b++) {
			Harness.tap(sm, view("menuView"), buttons[b]);
			// The button name is the failure message, so a failure shows which route did not
			// return.
			assertNotSame(buttons[b], view("menuView"), current());
			sm.commandAction((Command) Harness.get(sm, "backCommand"), sm);
			assertSame(buttons[b], view("menuView"), current());
		}
	}

	@Test
	public void startAppAfterPauseReturnsToTheMenuOnTheSameCanvas() throws Exception {
		Harness.tap(sm, view("menuView"), "btnHelp");
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
		access.pauseApp();
		// Resume after pause must reuse the same canvas and land on the menu, even though Help was
		// showing.
		access.startApp();
		assertSame(sm, Display.getDisplay(midlet).getCurrent());
		assertSame(view("menuView"), current());
	}

	@Test
	public void bannerTapOpensTheLinkAndHidingTheCanvasStopsTheAds() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Autoflush makes each Ad line reach the log as soon as it is printed.
		System.setOut(new PrintStream(log, true));
		try {
			// (120,300) lies in the banner strip, y 280 to 319.
			Harness.tap(sm, 120, 300);
			assertTrue(log.toString().indexOf("Ad.openLink()") >= 0);

			Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
			display.setCurrent(new Form("other"));
			// The sleep gives the emulator's event thread time to deliver the hide and show.
			Thread.sleep(500);
			assertTrue(log.toString().indexOf("Ad.stopAd()") >= 0);
			display.setCurrent(sm);
			Thread.sleep(500);
			// The log starts with this test, so the first startAd printed must come after the
			// first stopAd.
			assertTrue(log.toString().indexOf("Ad.startAd()") > log.toString().indexOf("Ad.stopAd()"));
		} finally {
			System.setOut(out);
		}
	}
}
