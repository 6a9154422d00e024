/*
 * Runs the game screen: the board sprite, every tab in tabs, both scores and, once a game ends, a
 * result line with a Replay button. initResources builds the buttons and board and passes tabs to
 * makeField. refreshResources resets for a new game and is also what Replay calls. A release
 * offers it to each pressible tab and passes the indices of those that accept it to tabPressed,
 * unless a result is showing. finish sets that result text, which paint and pointerReleased test
 * to know the game is over.
 */
package com.fenverel.reversi.views;

import com.fenverel.reversi.components.Activity;
import com.fenverel.reversi.components.NewButton;
import com.fenverel.reversi.content.L10n;
import com.fenverel.reversi.interfaces.ActivityInterface;
import com.fenverel.reversi.interfaces.ActivityListener;
import com.fenverel.reversi.statemachine.GameLogic;
import com.fenverel.reversi.statemachine.StateMachine;
import com.fenverel.reversi.statemachine.Tab;
import com.am.activity.tools.AudioManager;
import com.am.activity.tools.ImageHelper;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameView extends Activity implements ActivityInterface {

	private ActivityListener listener;

	private Image bg;
	private GameLogic gl;
	private Sprite pole;
	private Sprite background;
	private NewButton btnBack;
	private NewButton btnReplay;

	/**
	 * Vertical offset of the board: 0 on short screens, 40 when the Back button occupies the top.
	 */
	private int delta = 0;
	private String text;
	private String playerText;
	private String winsText;
	/**
	 * paint and pointerReleased walk this by index, so index i here is the i passed to tabPressed.
	 */
	public Vector tabs = new Vector();

	public AudioManager am ;

	public GameView(StateMachine listener, int w, int h) {
		super(w, h);
		this.listener = listener;

		gl = new GameLogic(this);
	}

	public void initResources() {
		
		text=null;
		playerText=L10n.get("Player");
		winsText=L10n.get("Wins");
		
		
		// Centred horizontally, so a 100-pixel button on a 240-pixel screen sits at x 70. It sits
		// 30 pixels above the result text, which is drawn from half height. It stays disabled and
		// hidden until finish.
		btnReplay = NewButton.createButtonWithImage(this, ImageHelper
				.loadCached("/img/btnReplay.png"), 112);
		btnReplay.setPosition(
				(StateMachine.displayWidth - btnReplay
						.getWidth()) / 2, StateMachine.displayHeight / 2 - 30);
		btnReplay.disable();
		btnReplay.setVisible(false);

		if (StateMachine.displayHeight < 400) {// no button -> smaller background
			bg = ImageHelper.loadCached("/img/back_320.png");
			gl.delta = 0;
		} else { // add button, bigger background
			btnBack = NewButton.createButtonWithImage(this, ImageHelper
					.loadCached("/img/btnBack.png"), 510);
			System.out.println("Display width = " + StateMachine.displayWidth
					+ " btnBack.getWidth() = " + btnBack.getWidth());
			// Placed a fixed 40 pixels left of the right edge, not offset by the button's own
			// width.
			btnBack.setPosition(StateMachine.displayWidth - 40, 0);
			bg = ImageHelper.loadCached("/img/back_400.png");
			gl.delta = 40;
			delta = 40;
			
		}

		gl.makeField(tabs);
		gl.updateTabsOpened();
		gl.findPressible();

		pole = new Sprite(ImageHelper.loadCached("/img/pole.png"));
		// The board sits 35 pixels down, or 75 when delta is 40.
		pole.setPosition(0, 35 + delta);
		append(pole);

		background = new Sprite(bg);
		append(background);

	}

	public void paint(Graphics g, int x, int y) {

		super.paint(g, x, y);
		
		if (btnBack != null)
			btnBack.paint(g);
		
		

		g.setColor(0x000000);

		for (int i = 0; i < tabs.size(); i++)
			((Tab) tabs.elementAt(i)).paint(g);

		g.drawString(playerText + " 1 " + gl.getPlayer1Score(), StateMachine.displayWidth/4, 
				StateMachine.displayHeight-60, Graphics.HCENTER | Graphics.TOP );
		g.drawString(playerText + " 2 " + gl.getPlayer2Score(), StateMachine.displayWidth-StateMachine.displayWidth/4, 
				StateMachine.displayHeight-60, Graphics.HCENTER | Graphics.TOP );
		
		
		// text is non-null only between finish and the next refreshResources, so Replay is painted
		// only while a result shows.
		if (text != null) {

			g.setColor(0xf0f0);

			g.drawString(text, StateMachine.displayWidth/2, 
					StateMachine.displayHeight/2, Graphics.HCENTER | Graphics.TOP );
			 btnReplay.paint(g);
		}
		
			
	}

	public void pointerPressed(final int x, final int y) {
		super.pointerPressed(x, y);
	}

	public void pointerReleased(final int x, final int y) {
		// A release on a finished game plays no tab, even when it starts a new game through Replay.
		boolean finished = text != null;
		super.pointerReleased(x, y);
		// A tab gets the release only while isPressible is true; each one whose pointerReleased
		// returns true has its index passed on.
		for (int i = 0; !finished && i < tabs.size(); i++)
			if (((Tab) tabs.elementAt(i)).isPressible())
				if (((Tab) tabs.elementAt(i)).pointerReleased(x, y))
					gl.tabPressed(i);

		// These two calls run after every release, even one that hit no tab or came after the game
		// ended.
		gl.updateTabsOpened();
		gl.findPressible();
	}

	public void pointerDragged(final int x, final int y) {
		super.pointerDragged(x, y);
		
	}

	/**
	 * Needs initResources first, since btnReplay is created only there. Clearing text hides the
	 * result and lets pointerReleased play tabs again.
	 */
	public void refreshResources() {
		gl.setGameMode(StateMachine.gameMode);
		btnReplay.disable();
		btnReplay.setVisible(false);
		text = null;
		gl.refreshField();
	}

	public boolean isReady() {
		return false;
	}

	public void buttonIsPressed(int btnNum) {
		System.out.println("Pressed btn " + btnNum);
	}

	public void buttonIsReleased(int btnNum) {
		System.out.println("Released btn " + btnNum);
		if (btnBack != null)
			if (btnNum == btnBack.getBtnNum()) {
				System.out.println(btnBack.getID());
				listener.handleEvent(StateMachine.EVENT_SHOW_MENU);
			}
		if (btnNum == btnReplay.getBtnNum()) {
			refreshResources();
		}
	}

	public void buttonIsDragged(int btnNum) {

	}

	public void setPause() {

	}

	public void unsetPause() {

	}

	public void finish() {
		
		
		// Exactly one of the three comparisons holds, so text is always set and a finished game
		// blocks tab presses.
		if (gl.getPlayer1Score() > gl.getPlayer2Score())
			text = playerText + " 1 " + winsText + "!";
		if (gl.getPlayer1Score() < gl.getPlayer2Score())
			text = "Player 2 wins!";
		if (gl.getPlayer1Score() == gl.getPlayer2Score())
			text = "Nobody wins";

		btnReplay.enable();
		btnReplay.setVisible(true);

	}
	

}
