package com.am.adlib;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the outside ad library: not the real service. It fetches and shows no ads; the
 * banner is a blank strip, and the calls only trace what the real library would be asked to do.
 */
public class Ad {

	private int width;

	private Ad(int width) {
		this.width = width;
	}

	public static Ad start(MIDlet midlet, int appId, int width, int height) {
		System.out.println("Ad.start() appId " + appId + ", screen " + width + "x" + height);
		return new Ad(width);
	}

	/**
	 * A blank grey strip as wide as the screen and 40 px high.
	 */
	public BannerSprite createBannerSprite() {
		Image image = Image.createImage(width, 40);
		Graphics g = image.getGraphics();
		g.setColor(0xcccccc);
		g.fillRect(0, 0, width, 40);
		return new BannerSprite(image);
	}

	public void startAd() {
		System.out.println("Ad.startAd()");
	}

	public void stopAd() {
		System.out.println("Ad.stopAd()");
	}

	public void openLink() {
		System.out.println("Ad.openLink()");
	}
}
