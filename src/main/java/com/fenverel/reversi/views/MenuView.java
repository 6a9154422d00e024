/*
 * Builds and runs the main menu screen. initResources creates five image buttons with localized
 * labels and positions them from the display size held in StateMachine. It also adds a logo sprite
 * and a background sprite whose image depends on the display height. paint lets the parent draw
 * first and then overlays each button's label. A released button is matched by number and turned
 * into a StateMachine event for the listener. initResources must run before paint or
 * buttonIsReleased, because the buttons are null until then.
 */
package com.fenverel.reversi.views;

import com.fenverel.reversi.components.Activity;
import com.fenverel.reversi.components.NewButton;
import com.fenverel.reversi.content.L10n;
import com.fenverel.reversi.interfaces.ActivityInterface;
import com.fenverel.reversi.interfaces.ActivityListener;
import com.fenverel.reversi.statemachine.StateMachine;
import com.fenverel.reversi.utils.Log;
import com.am.activity.tools.ImageHelper;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MenuView extends Activity implements ActivityInterface {

	private NewButton btnPlay1;
	private NewButton btnPlay2;
	private NewButton btnHelp;
	private NewButton btnAbout;
	private NewButton btnExit;
	private ActivityListener listener;

	private Image bg;
	private Sprite logo;
	private Sprite background;

	public MenuView(int w,int h) {
		super(w,h);
		Log.log("MenuView()");
	}

	/**
	 * Only this constructor sets the listener, which buttonIsReleased and refreshResources call
	 * without a null check.
	 */
	public MenuView(ActivityListener listener, int w, int h ) {
		super(w,h);
		this.listener = listener;
		Log.log("MenuView()");
	}

	public void initResources() {
		Log.log("MenuView.initResources()");

		// Each button gets its own number (500 to 504), which buttonIsReleased compares against;
		// both play buttons share one image.
		btnPlay1 = NewButton.createButtonWithImage(this, ImageHelper.loadCached("/img/btnPlay.png"), 500);
		// Centred horizontally and ten pixels below the vertical centre; for example, a 240-wide
		// display and a 100-wide button give x = 70. The second play button sits 55 pixels lower.
		btnPlay1.setPosition((StateMachine.displayWidth-btnPlay1.getWidth())/2, (StateMachine.displayHeight - btnPlay1.getHeight())/2+10);
		btnPlay1.setText(L10n.get("OnePlayer"),Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),0xf00000);

		btnPlay2 = NewButton.createButtonWithImage(this, ImageHelper.loadCached("/img/btnPlay.png"), 501);
		btnPlay2.setPosition((StateMachine.displayWidth-btnPlay2.getWidth())/2, (StateMachine.displayHeight - btnPlay2.getHeight())/2+65);
		btnPlay2.setText(L10n.get("TwoPlayers"),Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),0xf00000);

		btnHelp = NewButton.createButtonWithImage(this, ImageHelper.loadCached("/img/btnHelp.png"), 502);
		btnHelp.setText(L10n.get("btnHelp"));
		btnHelp.setPosition(0, 0);
		btnAbout = NewButton.createButtonWithImage(this, ImageHelper.loadCached("/img/btnAbout.png"), 503);
		btnAbout.setText(L10n.get("btnAbout"));
		btnAbout.setPosition(StateMachine.displayWidth - btnAbout.getWidth(), 0);
		btnExit = NewButton.createButtonWithImage(this, ImageHelper.loadCached("/img/btnExit.png"), 504);
		btnExit.setText(L10n.get("btnExit"));
		// Anchored to the right edge and raised 40 pixels above the bottom edge.
		btnExit.setPosition(StateMachine.displayWidth - btnExit.getWidth(), StateMachine.displayHeight - btnExit.getHeight() - 40);
		System.out.println("height = "+StateMachine.displayHeight + " width = "+StateMachine.displayWidth);
		// Heights below 400 use the smaller background, so a height of 320 picks back_320 and a
		// height of 400 picks back_400.
		if (StateMachine.displayHeight < 400) {
			bg = ImageHelper.loadCached("/img/back_320.png");
		}
		else
			bg = ImageHelper.loadCached("/img/back_400.png");
		background = new Sprite(bg);
		logo = new Sprite(ImageHelper.loadCached("/img/logo.png"));
		append(logo);
		append(background);
	}

	public void buttonIsPressed(int btnNum) {
	}
	public void paint(Graphics g, int x, int y) {
		super.paint(g, x, y);
		btnPlay1.printText(g);
		btnPlay2.printText(g);
		btnHelp.printText(g);
		btnAbout.printText(g);
		btnExit.printText(g);
	}

	// forwards the released button as an event code to the listener
	public void buttonIsReleased(int btnNum) {
		// Each check is a separate if, so distinct button numbers mean one event per release at
		// most, and an unknown number fires none.
		if (btnNum == btnHelp.getBtnNum())
			listener.handleEvent(StateMachine.EVENT_SHOW_HELP);
		if (btnNum == btnAbout.getBtnNum())
			listener.handleEvent(StateMachine.EVENT_SHOW_ABOUT);
		if (btnNum == btnPlay1.getBtnNum())
			listener.handleEvent(StateMachine.EVENT_PLAY_GAME);
		if (btnNum == btnPlay2.getBtnNum())
			listener.handleEvent(StateMachine.EVENT_PLAY_GAME_2_PLAYERS);
		if (btnNum == btnExit.getBtnNum())
			listener.handleEvent(StateMachine.EVENT_EXIT_GAME);
		return;
	}

	public void buttonIsDragged(int btnNum) {
	}

	public boolean isReady() {
		return true;
	}

	public void refreshResources() {
		Log.log("MenuView.refreshResources()");
		listener.removeText();
	}

	public void setPause() {
	}

	public void unsetPause() {
	}

}
