/*
 * Drives real games through taps on a 240x320 canvas and reads the board back from the view's
 * private tabs and GameLogic by reflection. One MIDlet serves the whole class, and each test first
 * returns to the menu, then starts a mode and can lay out a position with setBoard.
 */
package com.fenverel.reversi;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fenverel.reversi.statemachine.GameLogic;
import com.fenverel.reversi.statemachine.StateMachine;
import com.fenverel.reversi.statemachine.Tab;

/** Playing on the board of a 240x320 screen, by taps on the cells. */
public class GameTest {

	/**
	 * Sixty-four cells, row by row, so cell i is at row i/8, column i%8.
	 */
	private static final String EMPTY = "................................................................";

	/**
	 * 27 dots + "xo......ox" + 27 dots puts x on 27 and 36 and o on 28 and 35, the four centre
	 * cells.
	 */
	private static final String OPENING = EMPTY.substring(37) + "xo......ox" + EMPTY.substring(37);

	private static StateMachine sm;
	private static Object game;

	@BeforeClass
	public static void startGame() {
		sm = Harness.start(320);
		game = Harness.get(sm, "gameView");
	}

	@Before
	public void backToMenu() {
		sm.handleEvent(StateMachine.EVENT_SHOW_MENU);
	}

	private static GameLogic logic() {
		return (GameLogic) Harness.get(game, "gl");
	}

	private static Tab tab(int i) {
		return (Tab) ((Vector) Harness.get(game, "tabs")).elementAt(i);
	}

	private static void tapCell(int i) {
		// The board starts at (33,55) with a 22 px pitch; +10 lands inside the cell. Cell 20 (row
		// 2, column 4) is tapped at (131,109).
		Harness.tap(sm, 33 + 22 * (i % 8) + 10, 55 + 22 * (i / 8) + 10);
	}

	/** The board, a character a cell: '.' empty, 'x' player 1 (frame 0), 'o' player 2. */
	private static String board() {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < 64; i++) {
			b.append(!tab(i).isVisible() ? '.' : tab(i).getFrame() == 0 ? 'x' : 'o');
		}
		return b.toString();
	}

	/** Lays out a position, as rows of eight cells, and works out the moves of the side to move. */
	private static void setBoard(String rows) {
		for (int i = 0; i < 64; i++) {
			// Cells marked '.' are never made visible here, so refresh must leave them hidden for
			// board() to read them as empty.
			tab(i).refresh();
			if (rows.charAt(i) != '.') {
				tab(i).setVisible(true);
				tab(i).setFrame(rows.charAt(i) == 'x' ? 0 : 1);
			}
		}
		// Score and opened tabs come first, then findPressible lists the moves of the side to move
		// on this position.
		logic().updateScore();
		logic().updateTabsOpened();
		logic().findPressible();
	}

	private static String pressible() {
		StringBuffer cells = new StringBuffer();
		for (int i = 0; i < logic().pressible.size(); i++) {
			cells.append(' ').append(((Tab) logic().pressible.elementAt(i)).getCellNum());
		}
		return cells.toString().trim();
	}

	private static String scores() {
		return logic().getPlayer1Score() + ":" + logic().getPlayer2Score();
	}

	@Test
	public void againstThePhoneTheTapPlaysAndThePhoneAnswers() {
		Harness.tap(sm, Harness.get(sm, "menuView"), "btnPlay1");
		assertSame(game, Harness.get(sm, "currentView"));
		assertEquals("2:2", scores());
		tapCell(20);
		// Each move flips one stone: 4:1 after the tap, 3:3 after the phone's answer.
		assertEquals('x', board().charAt(20));
		assertEquals(6, board().replace(".", "").length());
		assertEquals("3:3", scores());
		// Player 0 again means control is back with the tapping side.
		assertEquals(0, logic().player);
	}

	@Test
	public void twoPlayersPlaceTheirColoursInTurn() {
		Harness.tap(sm, Harness.get(sm, "menuView"), "btnPlay2");
		tapCell(20);
		// x on 20 flanks 28 against 36, and then o on 19 flanks 27 against 35.
		assertEquals("........" + "........" + "....x..." + "...xx..." + "...ox..." + "........" + "........" + "........", board());
		tapCell(19);
		assertEquals("........" + "........" + "...ox..." + "...ox..." + "...ox..." + "........" + "........" + "........", board());
		assertEquals("3:3", scores());
		assertEquals(0, logic().player);
	}

	@Test
	public void aGamePlayedToItsEndShowsTheResultAndReplayStartsAnew() {
		Harness.tap(sm, Harness.get(sm, "menuView"), "btnPlay2");
		// Plays the first legal cell each turn until the result text appears; 64 bounds the loop.
		for (int move = 0; move < 64 && Harness.get(game, "text") == null; move++) {
			Vector pressible = logic().pressible;
			tapCell(((Tab) pressible.elementAt(0)).getCellNum());
		}
		int p1 = logic().getPlayer1Score(), p2 = logic().getPlayer2Score();
		assertEquals(p1 > p2 ? "Player 1 Wins!" : p1 < p2 ? "Player 2 wins!" : "Nobody wins", Harness.get(game, "text"));
		assertEquals(Boolean.TRUE, Harness.get(Harness.get(game, "btnReplay"), "enabled"));

		// At 240x320 this point of Replay also lies on cell 29, which the new game must not play.
		Harness.tap(sm, 150, 135);
		assertNull(Harness.get(game, "text"));
		assertEquals(OPENING, board());
		assertEquals("2:2", scores());
		assertEquals(0, logic().player);
		tapCell(20);
		assertEquals('x', board().charAt(20));
	}

	@Test
	public void thePhoneWithNoMoveEndsTheGameAndReplayGivesThePlayerTheFirstMove() {
		Harness.tap(sm, Harness.get(sm, "menuView"), "btnPlay1");
		// Cell 29 lies under Replay: the tap that ends the game must not also press it.
		setBoard(EMPTY.substring(0, 27) + "xo" + EMPTY.substring(29));
		tapCell(29);
		assertEquals(EMPTY.substring(0, 27) + "xxx" + EMPTY.substring(30), board());
		assertEquals("Player 1 Wins!", Harness.get(game, "text"));
		// The game ended on the phone's turn; the next one starts on the player's.
		Harness.tap(sm, game, "btnReplay");
		assertEquals(0, logic().player);
		tapCell(20);
		assertEquals("3:3", scores());
	}

	@Test
	public void theOpeningOffersFourCells() {
		Harness.tap(sm, Harness.get(sm, "menuView"), "btnPlay2");
		assertEquals(OPENING, board());
		// x's four moves in cell order: 20 and 29 capture 28 (against 36 and 27), and 34 and 43
		// capture 35 (against 36 and 27).
		assertEquals("20 29 34 43", pressible());
	}

	@Test
	public void closedRunsFlipInStraightAndDiagonalLinesAndOpenRunsDoNot() {
		Harness.tap(sm, Harness.get(sm, "menuView"), "btnPlay2");
		// Playing 27 flips 26 (west, capped by 25) and 20 (northeast, capped by 13); the o runs
		// east and south end on empty cells and stay.
		setBoard("........" + ".....x.." + "....o..." + ".xo.oo.." + "...o...." + "........" + "........" + "........");
		tapCell(27);
		assertEquals("........" + ".....x.." + "....x..." + ".xxxoo.." + "...o...." + "........" + "........" + "........", board());
	}

	@Test
	public void runsDoNotWrapFromOneRowToTheNext() {
		Harness.tap(sm, Harness.get(sm, "menuView"), "btnPlay2");
		setBoard("x......." + "ox....xo" + "........" + "........" + "........" + "........" + "........" + "........");
		// Cell 15 lies just before 16 in index order with x on 14, so it would be flanked only if
		// runs wrapped past the row end; 16 is legal only through 8, capped by 0.
		assertEquals("16", pressible());
		tapCell(16);
		assertEquals("x......." + "xx....xo" + "x.......", board().substring(0, 24));
	}

	@Test
	public void theWinnerTextFollowsTheStones() {
		Harness.tap(sm, Harness.get(sm, "menuView"), "btnPlay2");
		// Two x, two o, and one each on cells 0 and 63 for a 1:1 draw; none has a move, so
		// setBoard alone ends the game.
		String[] boards = {"xx" + EMPTY.substring(2), "oo" + EMPTY.substring(2), "x" + EMPTY.substring(2) + "o"};
		String[] texts = {"Player 1 Wins!", "Player 2 wins!", "Nobody wins"};
		for (int i = 0; i < boards.length; i++) {
			setBoard(boards[i]);
			assertEquals(texts[i], Harness.get(game, "text"));
		}
	}
}
