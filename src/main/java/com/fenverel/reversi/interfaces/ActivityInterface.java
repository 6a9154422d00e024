package com.fenverel.reversi.interfaces;

import javax.microedition.lcdui.Graphics;

public interface ActivityInterface {
	/**
	 * Loads the resources of the activity
	 */
	public void initResources();
	
	/**
	 * Draws the activity shifted by the given offsets; StateMachine passes 0, 0.
	 */
	public void paint(Graphics g, int x_offset, int y_offset);
	
	/**
	 * 
	 * @param x 
	 * @param y
	 */
	public void pointerReleased(int x, int y);
	
	
	/**
     * 
     * @param x 
     * @param y
     */
    public void pointerPressed(int x, int y);
    
    /**
     * 
     * @param x 
     * @param y
     */
    public void pointerDragged(int x, int y);

	/**
	 * StateMachine calls this each time the activity becomes current, even when it already was.
	 */
	public void refreshResources();
	
	/**
	 * Activity returns true if all resources are loaded
	 * @return
	 */
	public boolean isReady();
	
    /**
     * StateMachine calls this on the game view when the canvas is hidden, and unsetPause when it
     * is shown again.
     */
    public void setPause();
    
    public void unsetPause();
}
