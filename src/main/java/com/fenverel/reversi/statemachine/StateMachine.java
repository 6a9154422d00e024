/*
 * Full-screen canvas that owns every screen and routes between them. startApp builds the views,
 * installs a back command and shows the menu. A background thread then calls render about every
 * INTERVAL milliseconds. Views call back through handleEvent, addText and removeText. Touch input
 * goes to the current view and to the ad banner, which is painted over the bottom of each frame.
 * The constructor must run before startApp, since it loads the localized text that holds the app
 * id and reads the screen size.
 */
package com.fenverel.reversi.statemachine;

import com.fenverel.reversi.content.L10n;
import com.fenverel.reversi.interfaces.ActivityInterface;
import com.fenverel.reversi.interfaces.ActivityListener;
import com.fenverel.reversi.interfaces.MainMIDlet;
import com.fenverel.reversi.utils.Log;
import com.fenverel.reversi.views.AboutView;
import com.fenverel.reversi.views.GameView;
import com.fenverel.reversi.views.HelpView;
import com.fenverel.reversi.views.MenuView;
import com.am.adlib.Ad;
import com.am.adlib.BannerSprite;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * Acts as the ActivityListener passed to each view and as its own CommandListener for the back
 * key.
 */
public class StateMachine extends GameCanvas implements ActivityListener, CommandListener {
	
	
	/*----------------------------------------
	 * Constants region
	 * ----------------------------------------*/
	
	/**
	 * Application id used by the ad library
	 */
	private int ID_APP;
	
	private final boolean SHOW_BANNER = true;
	
	/**
     * Display update rate
     */
    public static long INTERVAL = 100;
	
	/**
     * Main menu is active
     */
    public static final int EVENT_SHOW_MENU = 101;

    /**
     * About menu is active
     */
    public static final int EVENT_SHOW_ABOUT = 102;

    /**
     * Help menu is active
     */
    public static final int EVENT_SHOW_HELP = 103;
    
    /**
     * Play against the computer; handleEvent sets gameMode true before showing gameView.
     */
    public static final int EVENT_PLAY_GAME = 104;
    
    /**
     * Two players on one device; the same gameView is shown with gameMode false.
     */
    public static final int EVENT_PLAY_GAME_2_PLAYERS = 106;
    
    public static final int EVENT_SELECT_LEVEL = 105;
    
    /**
     * Handled by asking the MIDlet to exit.
     */
    public static final int EVENT_EXIT_GAME = 333;
    
    /**
     * Set by handleEvent just before gameView is shown: true for play against the computer, false
     * for two players.
     */
    public static boolean gameMode = false;
	
	/**
	 * Actual screen width
	 */
	public static int displayWidth;
	
	/**
	 * Actual screen height
	 */
	public static int displayHeight;
	
	/**
	 * Graphics
	 */
	
	private Graphics g;
	
	
    /*----------------------------------------
	 * Attributes region
	 * ----------------------------------------*/
	
	private static MainMIDlet mainMIDlet;
	
	/**
	 * Single BACK command: commandAction exits from the menu and returns to the menu from any
	 * other view.
	 */
	private Command backCommand;
	
	/**
	 * Created once in startApp; drives the repaint loop.
	 */
	private GameThread gameThread;
	
	/**
	 * Receives paint and touch calls; it is null until the first handleEvent, and paint skips it
	 * while it is null.
	 */
	private ActivityInterface currentView;
	
	/**
	 * A menu view
	 */
	
	private ActivityInterface menuView;
	
	private ActivityInterface aboutView;
	
	private ActivityInterface helpView;
	
	/**
	 * A game view
	 */
	private ActivityInterface gameView;
	
	private ActivityInterface levelView;
	
	/**
	 * Ad library handle: started in initBanner, stopped and restarted by hideNotify and
	 * showNotify, and asked to open a link when the banner is tapped.
	 */
	private Ad ad;
	
	/**
	 * Painted on every frame at the bottom edge, over the current view.
	 */
	public BannerSprite bannerSprite;
	
	/* text drawn over the current view */
	private String text;
	/**
	 * When true, paint draws text centered near the top, over the view.
	 */
	private boolean showText = false;
	
	/*----------------------------------------
	 * Methods region
	 * ----------------------------------------*/
	
	
	public StateMachine(MainMIDlet mainMIDlet) {
		// Passing true suppresses the game-action key events; input here comes from the pointer
		// methods and the back command.
		super(true);
		Log.log("StateMachine()");
		StateMachine.mainMIDlet = mainMIDlet;
		// Full-screen mode is set before the size is read, so displayWidth and displayHeight cover
		// the whole screen.
		setFullScreenMode(true);
		calculateDisplayVariables();
		// L10n must be loaded before initBanner, which parses the app id from it.
		initL10n();
		initBanner(mainMIDlet);
	}
	
	
	/**
	 * Creates the views and starts the game thread with the main menu
	 */
	public void startApp() {
		Log.log("StateMachine.startApp()");
		// Null checks here and in initViews let startApp run again without rebuilding the thread
		// or the views.
		if (gameThread == null) {
			gameThread = new GameThread(this);
		}
		// Views must exist before handleEvent shows the menu, otherwise changeView would receive
		// null.
		initViews();
		initListeners();
		handleEvent(EVENT_SHOW_MENU);
		// Starts the repaint thread the first time; later calls wake it from its wait.
		gameThread.requestStart();
	}

	/**
     * Handle event from as parameter
     */
    public void handleEvent(int event) {
    	Log.log("StateMachine.handleEvent() " + event);
        // Codes with no case fall through without any effect.
        switch (event) {
        
        	// Main Menu
        	case EVENT_SHOW_MENU:
        		changeView(menuView);
        		break;
        	
        	// About
        	case EVENT_SHOW_ABOUT:
        		changeView(aboutView);
        		break;
        		
        	// Help
        	case EVENT_SHOW_HELP:
        		changeView(helpView);
        		break;
        	
        	// Play against PC
        	case EVENT_PLAY_GAME:
        		gameMode = true;
        		changeView(gameView);
        		break;
        		
        	// 2 players on one phone
        	case EVENT_PLAY_GAME_2_PLAYERS:
        		gameMode = false;
        		changeView(gameView);
        		break;
        	
        	// Exit
        	case EVENT_EXIT_GAME:
        		mainMIDlet.exit();
        		break;
        }
    }
    
    /**
     * Stores the string and shows it on every following frame until removeText is called.
     */
    public void addText(String text) {
    	this.text = text;
    	showText = true;
    }
    
    public void removeText() {
    	// The text is kept, only hidden.
    	showText = false;
    }
	
	/**
     * Render is called from thread to paint and flush Display output
     */
    public void render() {
    	// Takes the off-screen buffer each frame; flushGraphics copies it to the display once
    	// paint has finished.
    	g = getGraphics();
        paint(g);
        flushGraphics();
    }
   
    public void paint(Graphics g) {
    	// Order matters: the view is drawn first, then the banner, then the overlay text, so later
    	// layers cover earlier ones.
    	if (currentView != null) {
    		currentView.paint(g, 0, 0);
    	}
    	// Repositioned on every frame to sit exactly its own height above the bottom, overriding
    	// the position initBanner set.
    	bannerSprite.setPosition(0, displayHeight - bannerSprite.getHeight());
		// Rendering Sprite
		bannerSprite.paint(g);
		if (showText) {
			g.setColor(0xf0);
	    	g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
	        // Drawn 100 pixels from the top, horizontally centered on the canvas width.
	        g.drawString(text, getWidth() / 2, 100, Graphics.TOP | Graphics.HCENTER);
		}
    }
    
	/**
	 * 
	 * @param targetView
	 */
	public void changeView(ActivityInterface targetView) {
		Log.log("StateMachine.changeView()");
		System.out.println(targetView.getClass());
		// refreshResources is called on every switch, including when the same view is shown again.
		currentView = targetView;
		targetView.refreshResources();
	}
	
	// Override parent's method (for touchscreen)
    public void pointerPressed(int x, int y) {
    	Log.log("StateMachine.pointerPressed()" + x + "x" + y);
        // Touch goes to the view first, then to the banner, which tracks the press.
        currentView.pointerPressed(x, y);
        bannerSprite.touchDown(x, y);
    }
    
    public void pointerReleased(int x, int y) {
    	Log.log("StateMachine.pointerReleased()");
        currentView.pointerReleased(x, y);
        // touchUp reports a completed tap on the banner; only then is the ad link opened.
        if (bannerSprite.touchUp(x, y)) {
        	ad.openLink();
        }
    }
    
    public void pointerDragged(int x, int y) {
        currentView.pointerDragged(x, y);
    }
    
    /* (non-Javadoc)
     * @see com.fenverel.reversi.interfaces.ActivityListener#changeState(int)
     */
    public void changeState(int state) {
		// Only logs; screen changes go through handleEvent.
		Log.log("StateMachine.changeState()");
	}

	private void initL10n() {
		Log.log("StateMachine.initL10n()");
		// Load failures are only logged, so construction continues.
		try {
			L10n.initTextRes();
		} catch (UnsupportedEncodingException ex1) {
			Log.log(ex1.getMessage());
		} catch (IOException ex2) {
			Log.log(ex2.getMessage());
		}
	}

	private void initViews() {
		Log.log("StateMachine.initViews()");
		
		// Main Screen
		if (menuView == null) {
			menuView = new MenuView(this, displayWidth, displayHeight);
			menuView.initResources();
		}
		
		// About
		if (aboutView == null) {
			aboutView = new AboutView(this, displayWidth, displayHeight);
			aboutView.initResources();
		}
		
		// Help
		if (helpView == null) {
			helpView = new HelpView(this, displayWidth, displayHeight);
			helpView.initResources();
		}

		// Game View
		if (gameView == null) {
			gameView = new GameView(this, displayWidth, displayHeight);
			gameView.initResources();
		}
	}
	
	private void initListeners() {
		Log.log("StateMachine.initListeners()");
		if (backCommand == null) {
			// The label is empty; commandAction acts on any command without checking which one it
			// is.
			backCommand = new Command("", Command.BACK, 1);
		}
		addCommand(backCommand);
		setCommandListener(this);
	}
	
	/**
	 * Get actual screen size
	 */
	private void calculateDisplayVariables() {
		Log.log("StateMachine.calculateDisplayVariables()");
		g = getGraphics();
		displayHeight = getHeight();
		displayWidth = getWidth();
	}

	/**
	 * Starts the ad library and creates the banner sprite
	 */
	private void initBanner(MIDlet mainMIDlet) {
		Log.log("StateMachine.createBanner()");
		System.out.println(L10n.get("appId"));
		// Integer.parseInt throws NumberFormatException if the localized appId is not an integer,
		// which aborts construction.
		ID_APP = Integer.parseInt(L10n.get("appId"));
		ad = Ad.start(mainMIDlet, ID_APP, displayWidth, displayHeight);
		bannerSprite = ad.createBannerSprite();
		// For widths other than 400, the banner starts 40 pixels above the bottom; paint later
		// moves it to its own height above the bottom.
		if (displayWidth != 400) {
			bannerSprite.setPosition(0, displayHeight - 40);
		}
    	ad.startAd();
	}
	
	/* (non-Javadoc)
     * @see javax.microedition.lcdui.Canvas#showNotify()
     */
    protected void showNotify() {
    	Log.log("StateMachine.showNotify()");
    	// showNotify and hideNotify pause the game view and the ad while the canvas is hidden;
    	// gameView is null until startApp has run.
    	if (gameView != null) {
    		gameView.unsetPause();
    	}
    	ad.startAd();
    }
    
    /* (non-Javadoc)
     * @see javax.microedition.lcdui.Canvas#hideNotify()
     */
    protected void hideNotify() {
    	Log.log("StateMachine.hideNotify()");
    	if (gameView != null) {
    		gameView.setPause();
    	}
    	ad.stopAd();
    }
    
    /*
     * (non-Javadoc)
     * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
     */
    public void commandAction(Command c, Displayable d) {
    	Log.log("StateMachine.commandAction()");
    	// Back from the menu exits; back from any other view returns to the menu.
    	if (currentView == menuView) {
    		mainMIDlet.exit();
    	}
    	else {
    		handleEvent(EVENT_SHOW_MENU);
    	}
    }
    
	/**
	 * Static, so code without a reference to this canvas can still reach the MIDlet.
	 */
	public static MainMIDlet getMainMIDlet() {
		return mainMIDlet;
	}
	
	/**
     * Thread
     */
    static class GameThread extends Thread {

        /**
         * Game thread has paused
         */
        private boolean pause;

        /**
         * Game thread is stopped
         */
        private boolean stop;

        /**
         * Thread was started
         */
        private boolean started;
        
        /** State machine */
        final StateMachine stateMachine;

        /**
         * Default constructor
         */
        public GameThread(StateMachine stateMachine) {
            this.stateMachine = stateMachine;
            // Starts paused: run only renders after requestStart clears the flag.
            this.pause = true;
            this.stop = false;
            this.started = false;
            Log.log("GameThread()");
        }

        /**
         * Start game thread
         */
        public void requestStart() {
            // pause is cleared before start or notify, so run does not go straight back to
            // waiting.
            pause = false;
            if (!started) {
                // Thread.start may be called only once; later calls wake run from its wait through
                // notify on this object.
                start();
                started = true;
            } else {
                synchronized(this) {
                    notify();
                }
            }
        }

        /**
         * Request game pause
         */
        public void requestPause() {
            // Takes effect on the next loop pass, after the current frame.
            pause = true;
        }

        /**
         * Request game stop
         */
        public void requestStop() {
            // The loop ends at its next check; a thread blocked in wait stays there until it is
            // notified.
            stop = true;
        }

        
        /**
         * Run thread
         */
        public void run() {
        	System.out.println("Run start");
            long ts = 0;
            while (!stop) {
                try {
                	if (pause) {
                		synchronized (this) {
                        	// A paused thread blocks on this monitor until requestStart calls
                        	// notify.
                        	wait();
                        }
                	}
                	else {
	                    ts = System.currentTimeMillis();
	                    stateMachine.render();
	                    // Sleeps for the rest of the frame: with INTERVAL 100 and a 30 ms render
	                    // it sleeps 70 ms; a 120 ms render gives -20, which is clamped to 0.
	                    ts = INTERVAL - (System.currentTimeMillis()  - ts);
	                    Thread.sleep(ts < 0 ? 0 : ts);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

}
