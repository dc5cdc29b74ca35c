// Stand-in for the AdMob SDK's AdSize: not the real SDK, only the size that lock asks for.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height; // dp

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
