/*
 * Shows the about screen. It draws a background image, a static block of wrapped text with the app
 * name, version and vendor read from the MIDlet's application properties, and, on displays at
 * least 400 pixels tall, a Back button. initResources must run before paint and the pointer
 * handlers, because it creates the text block they use. Pointer events go to the base class first
 * and then to the text block. Releasing Back sends EVENT_SHOW_MENU to the listener.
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

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class AboutView extends Activity implements ActivityInterface {

    private NewButton btnBack;
	private ActivityListener listener;
	private String aboutString;
    private Sprite background;
	private MultiLineText multText;
	private Image bg;
	
	
	
	private AboutView(int w, int h){
		super(w,h);
		Log.log("AboutView()");
	}
	
	public AboutView(ActivityListener listener, int w, int h) {
		super(w,h);
		this.listener=listener;
		Log.log("AboutView()");
	}

	public void initResources() {
		Log.log("AboutView.initResources()");
		
		// Below 400 pixels btnBack stays null, which is why paint and buttonIsReleased check it
		// before use.
		if (StateMachine.displayHeight < 400) {// no button -> smaller background
		    bg = ImageHelper.loadCached("/img/back_320.png");
		} else { // add button, bigger background
			bg = ImageHelper.loadCached("/img/back_400.png");
			btnBack = NewButton.createButtonWithImage(this, ImageHelper
					.loadCached("/img/btnBack.png"), 300);
			// Lines the button's right edge up with the screen's right edge, at the top.
			btnBack.setPosition(StateMachine.displayWidth
					- btnBack.getWidth(), 0);
		}
		
		// getAppProperty returns null for a missing property, and the concatenation then prints
		// the word null. Each space in the long gap is an empty word to MultiLineText's wrapper
		// and adds one space width, so the gap can push the developer part onto its own row.
		aboutString = StateMachine.getMainMIDlet().getAppProperty("MIDlet-Name")
			+ " v " + StateMachine.getMainMIDlet().getAppProperty("MIDlet-Version")
			+ "             " + L10n.get("Developer")
			+ ": " + StateMachine.getMainMIDlet().getAppProperty("MIDlet-Vendor")
			+ ". " + L10n.get("Feedback and bugreports") + ": "
			+ "feedback@mail.example";		
        // The block is 240 wide, starts 30 pixels down and fills the rest of the height. With the
        // scrollbar hidden and dragging off, the text never scrolls.
        multText = new MultiLineText(aboutString, 240, StateMachine.displayHeight - 30, 0, 30);
        multText.setScrollbarVisible(false);
        multText.setTextFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        multText.setDraggeable(false);
        multText.setTextColor(MultiLineText.COLOR_BLACK);
		background = new Sprite(bg);
		append(background);

	}

	public void paint(Graphics g, int x, int y) {

		super.paint(g, x, y);
		
		if (btnBack != null) btnBack.paint(g);
		multText.paint(g);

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
		Log.log("AboutView.refreshResources()");
	}
	
	public void buttonIsReleased(int btnNum) {
		Log.log("AboutView.buttonIsReleased()");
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
