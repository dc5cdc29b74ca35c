// Stand-in for the AdMob SDK's AdRequest: not the real SDK; it only holds the testing flag.
package com.google.ads;

public class AdRequest {
	boolean testing;

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
