/*
 * Shows the help screen: a background, the localized Help text in a scrollable block, and, on
 * displays at least 400 pixels tall, a Back button that sends EVENT_SHOW_MENU to the listener.
 * initResources creates the text block, so pointer events must not arrive before it runs. Presses
 * and drags are forwarded to the block, which scrolls on drag.
 */
package com.fenverel.reversi.views;

import com.fenverel.reversi.components.Activity;
import com.fenverel.reversi.components.NewButton;
import com.fenverel.reversi.content.L10n;
import com.fenverel.reversi.interfaces.ActivityInterface;
import com.fenverel.reversi.interfaces.ActivityListener;
import com.fenverel.reversi.statemachine.StateMachine;
import com.fenverel.reversi.utils.Log;
import com.fenverel.reversi.utils.MultiLineText;
import com.am.activity.tools.ImageHelper;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class HelpView extends Activity implements ActivityInterface {

	private NewButton btnBack;
	private ActivityListener listener;
	
	private Sprite background;
    private MultiLineText multText;
    
    Image bg;
	private HelpView(int w, int h){
		super(w,h);
		Log.log("HelpView()");
	}
	
	public HelpView(ActivityListener listener, int w, int h) {
		super(w,h);
		this.listener=listener;
		Log.log("HelpView()");
	}

	public void initResources() {
		Log.log("HelpView.initResources()");
		
		// btnBack stays null below 400 pixels, hence the null checks in paint and
		// buttonIsReleased.
		if (StateMachine.displayHeight < 400) {// no button -> smaller background
		    bg = ImageHelper.loadCached("/img/back_320.png");
		} else { // add button, bigger background
			bg = ImageHelper.loadCached("/img/back_400.png");
			btnBack = NewButton.createButtonWithImage(this, ImageHelper
					.loadCached("/img/btnBack.png"), 510);
			btnBack.setPosition(StateMachine.displayWidth
					- btnBack.getWidth(), 0);
		}
		// 225 wide, starting 30 pixels down and ending 40 short of the screen height. The
		// scrollbar and dragging keep their default of on, so a press at y 100 and then a drag to
		// y 60 scrolls the text by 40 / 20 = 2 pixels.
		multText = new MultiLineText(L10n.get("Help"), 225, StateMachine.displayHeight - 40, 0, 30);
		multText.setTextColor(MultiLineText.COLOR_BLACK);

		background = new Sprite(bg);
		append(background);

	}

	public void paint(Graphics g, int x, int y) {

		super.paint(g, x, y);
		
		if (btnBack != null) btnBack.paint(g);
		if (multText != null) multText.paint(g);

	}
	public void pointerPressed( final int x, final int y){
		super.pointerPressed(x, y);
		multText.pointerPressed(x, y);
	}
	
	public void pointerDragged( final int x, final int y){
		super.pointerDragged(x, y);
		multText.pointerDragged(x, y);
		
	}

	public void refreshResources() {
		Log.log("HelpView.refreshResources()");
	}
	
	public void buttonIsReleased(int btnNum) {
		Log.log("HelpView.buttonIsReleased()");
		if (btnBack!=null) if (btnNum==btnBack.getBtnNum()) {
			System.out.println(btnBack.getID());
			listener.handleEvent(StateMachine.EVENT_SHOW_MENU);
		}
	}

	public void buttonIsPressed(int btnNum) {
		
		
	}

	public void buttonIsDragged(int btnNum) {}

	public boolean isReady() {		
		return true;
	}
	public void setPause() {}
	public void unsetPause() {}
}
