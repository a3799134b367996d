/*
 * Stand-in for Motorola's handset library class com.hellomoto.fullscreen.FullCn,
 * which can't be had. Written from its callers (GameScreen, SplashScreen): a
 * Canvas that hands its key presses and releases on to KEYPRESSED and KEYRELEASED.
 */
package com.hellomoto.fullscreen;

import javax.microedition.lcdui.Canvas;

public abstract class FullCn extends Canvas {

	protected void keyPressed(int keyCode) {
		KEYPRESSED(keyCode);
	} //keyPressed()


	protected void keyReleased(int keyCode) {
		KEYRELEASED(keyCode);
	} //keyReleased()


	public abstract void KEYPRESSED(int keyCode);


	public void KEYRELEASED(int keyCode) {
	} //KEYRELEASED()

} //FullCn class
