/*
 * Callbacks a view uses to switch screens, raise events and overlay text.
 */
package com.fenverel.reversi.interfaces;

public interface ActivityListener {
	public void changeState(int state);
	
	public void handleEvent(int event);
	
	public void addText(String text);
	
	public void removeText();
}
