package com.fenverel.reversi.utils;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Word-wrapped text box that scrolls vertically by dragging. Rows are built once, at construction.
 */
public class MultiLineText {

	
public static final int COLOR_WHITE = 0xFFFFFF;
public static final int COLOR_BLACK = 0x000000;

private final int SCROLL_STEP = 1;
	
private int scrollbarWidth = 4;
private int scrollbarHeight = 0;
private boolean scrollbarVisible = true;
private int scrollbarTop = 0;
private int scrollbarColor = COLOR_BLACK;
private int borderWidth = 1;
private Font textFont = Font.getDefaultFont();
private int textColor = COLOR_BLACK;
private int padding = 10;
private int interline = 2;

private int width = 0;
private int height = 0;
private int innerWidth = 0;
private int innerHeight = 0;
private int currentY = 0;
private int textHeight = 0;
private int currY = 0;

private String[] textRows = null;

private boolean draggeable = true;

private int posX;
private int posY;

public MultiLineText(String text, int w, int h) {
	scrollableTextFieldExt(w, h);
	setText(text);
	posX = 0;
	posY = 0;
	currY = 0;
}

public MultiLineText(String text, int w, int h, int pX, int pY) {
	posX = pX;
	posY = pY;
	currY = pY;
	scrollableTextFieldExt(w, h);
	setText(text);
}

private void scrollableTextFieldExt(int w, int h) {
	width = w;
	height = h;
	// Room left for text across. For example, AboutView's width 240 with border 1, padding 10 and
	// scrollbar 4 gives 240 - 2 - 20 - 4 = 214.
	innerWidth = width - getBorderWidth() * 2 - padding * 2 - scrollbarWidth;
	// posY is taken off as well, so posX and posY must be set before this runs.
	innerHeight = height - getBorderWidth() * 2 - padding * 2 - posY;
}

private void setText(String text){
	// Rows are drawn starting at x = posX, so they may only use the width to the right of it.
	textRows = getTextRows(text, getTextFont(), innerWidth - posX);

	textHeight = textRows.length * (interline + getTextFont().getHeight());
	// The scrollbar's length is the visible share of the text. With innerHeight 200 and textHeight
	// 400 it is 100, half the track.
	scrollbarHeight = Math.min(innerHeight, innerHeight * innerHeight/textHeight);
	scrollbarTop = posY; 
	// The offset starts at -posY, so the first row is drawn at y = posY.
	currentY = -posY;
}
	

/**
 * Translates the given text into rows that can be painted to the screen. The word wrapping is
 * taken into account and the resulting rows fit the given maximum width.
 * 
 * @param text - The text string to be translated into rows
 * @param font - The font describes the text font and its size. This is needed to calculate the 
 * width of the text rows so that they won't exceed the maximum width.
 * @param maxwidth - The maximum width of a row
 * @return - String array. Each element represents one row of text 
 */
private String[] getTextRows(String text, Font font, int maxwidth){
	final char spaceChar = ' ';
	Vector rowsVector = new Vector();
	StringBuffer currentRowText = new StringBuffer();
    int prevIndex = 0;
    // Words are split on single spaces only. Each extra space becomes an empty word, which still
    // adds a space width.
    int currIndex = text.indexOf(spaceChar);
    // Text without spaces is one word.
    if(currIndex == -1)
    	currIndex = text.length();
	int rowWidth = 0;
	int tokenWidth = 0;
	int whitespaceWidth = font.stringWidth(" ");
    String currentToken = null;
    
    while(currIndex != -1){
    	currentToken = text.substring(prevIndex, currIndex);
    	tokenWidth = font.stringWidth(currentToken);
    	rowWidth += tokenWidth;
    	if(currentRowText.length() > 0)
    	    rowWidth += whitespaceWidth;
    	
    	// A word is moved to a new row only if the row already has text. A single word wider than
    	// maxwidth therefore stays whole on its own row.
    	if(currentRowText.length() > 0 && rowWidth > maxwidth){
        	// add word to new row
    		rowsVector.addElement(currentRowText.toString());
    		currentRowText.setLength(0);
    		currentRowText.append(currentToken);
    		rowWidth = tokenWidth;
    	} else {
        	// add word to current row
    		if(currentRowText.length() > 0)
    			currentRowText.append(spaceChar);
    		currentRowText.append(currentToken);
    	}
    	   	
    	// Now update indices for the next word
    	if(currIndex == text.length())
    		break;
        // The loop ends by the break on the previous line once the last word is taken, not by the
        // while condition.
        prevIndex = currIndex + 1;  // +1 in order to exclude the space character
        currIndex = text.indexOf(spaceChar, prevIndex);
        if(currIndex == -1)
        	currIndex = text.length();
    }
    
    // Last, add current row to the vector if there are any characters in it
	if(currentRowText.length() > 0)
		rowsVector.addElement(currentRowText.toString());
	
	// Convert the vector to a String array object
	String[] rowsArray = new String[rowsVector.size()];
	for(int i=0; i < rowsArray.length; i++)
	    rowsArray[i] = (String) rowsVector.elementAt(i);
	
	return rowsArray;
}
private void scroll(int delta){

	// Integer division: a 40 pixel drag moves 2 pixels, and drags under 20 pixels move nothing.
	currentY += SCROLL_STEP * delta / 20;
	// The offset is kept between -posY (the top) and the point where the last row fills the view.
	if(currentY < -1 * posY)
	    currentY = -posY;	
	else if(currentY > textHeight - innerHeight - posY)
		currentY = Math.max(-posY, textHeight - innerHeight - posY);
	scrollbarTop = posY + innerHeight * ( posY + currentY)/textHeight;

}

public void paint (Graphics g){
	// Set the text color
	g.setColor(getTextColor());
	g.setFont(getTextFont());
	
	// Paint the text
	g.translate(getBorderWidth() + padding, getBorderWidth() + padding);
	// The clip limits text to the inner area below posY.
	g.setClip(0, posY, innerWidth, innerHeight);	
	if(textRows != null){
		for(int i=0; i < textRows.length; i++){
			g.drawString(textRows[i], posX , i * (getTextFont().getHeight() + interline)
				- currentY, Graphics.TOP | Graphics.LEFT);		
		}
	}
	
	// The clip is widened again so the scrollbar, drawn at x = innerWidth just outside the text
	// clip, is not cut off.
	g.setClip(0, 0, 500, 500);
	// Paint the scrollbar if necessary
	if(textRows.length * (getTextFont().getHeight() + interline) < height)
		scrollbarVisible = false;
	if(scrollbarVisible == true){
		g.setColor(getScrollbarColor());	
		g.fillRect(innerWidth, scrollbarTop, scrollbarWidth, scrollbarHeight);
	}

		
	// Undoes the translate above so the caller's origin is restored.
	g.translate(- (borderWidth + padding), - (borderWidth + padding));
}

public void pointerPressed( final int x, final int y){
	// Only a press inside the box records a start point. Otherwise the last one is kept.
	if(x > posX && x < posX + width && y > posY && y < posY + height){
    	currY = y;
	}

}

public void pointerDragged( final int x, final int y){
	if(isDraggeable()){
		// The drag distance is measured from the press point, not from the previous drag event.
		scroll(currY - y);
	}
}

public int getScrollbarColor() {
	return scrollbarColor;
}
public void setScrollbarColor(int scrollbarColor) {
	this.scrollbarColor = scrollbarColor;
}
public int getBorderWidth() {
	return borderWidth;
}
public void setBorderWidth(int borderWidth) {
	this.borderWidth = borderWidth;
}
public Font getTextFont() {
	return textFont;
}
public void setTextFont(Font textFont) {
	this.textFont = textFont;
}
public int getTextColor() {
	return textColor;
}
public void setTextColor(int textColor) {
	this.textColor = textColor;
}

public void setScrollbarVisible(boolean scrollbarVisible){
	this.scrollbarVisible = scrollbarVisible;
}

public void setDraggeable(boolean bool){
	draggeable = bool;
}
public boolean isDraggeable(){
	return draggeable;
}


}
