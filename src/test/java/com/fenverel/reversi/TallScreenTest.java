/*
 * On a 240x400 screen, taps each of Help, About and one-player on the menu, checks that its view
 * shows, then taps that view's btnBack and checks that the menu is back.
 */
package com.fenverel.reversi;

import static org.junit.Assert.*;

import org.junit.Test;

import com.fenverel.reversi.statemachine.StateMachine;

/** On a 240x400 screen Help, About and the board have a back button. */
public class TallScreenTest {

	@Test
	public void backButtonsReturnToTheMenu() {
		// A height of 400, not 320, gives these views a back button.
		StateMachine sm = Harness.start(400);
		Object menu = Harness.get(sm, "menuView");
		String[][] routes = {{"btnHelp", "helpView"}, {"btnAbout", "aboutView"}, {"btnPlay1", "gameView"}};
		for (int r = 0; r < routes.length; r++) {
			Harness.tap(sm, menu, routes[r][0]);
			Object view = Harness.get(sm, routes[r][1]);
			assertSame(view, Harness.get(sm, "currentView"));
			Harness.tap(sm, view, "btnBack");
			assertSame(routes[r][1], menu, Harness.get(sm, "currentView"));
		}
	}
}
