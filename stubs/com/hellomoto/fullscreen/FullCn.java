/*
 * Stand-in for Motorola's handset library class com.hellomoto.fullscreen.FullCn,
 * which can't be had. Written from its callers (GameScreen, SplashScreen): a
 * Canvas that hands its key presses and releases on to KEYPRESSED and KEYRELEASED.
 * In full screen mode the phone sends the soft keys to the canvas as keys, so the
 * left soft key gives the first command added and the right one the second.
 */
package com.hellomoto.fullscreen;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;

public abstract class FullCn extends Canvas {
	private Vector commands = new Vector();
	private CommandListener listener;


	public void addCommand(Command command) {
		super.addCommand(command);
		commands.addElement(command);
	} //addCommand()


	public void setCommandListener(CommandListener listener) {
		super.setCommandListener(listener);
		this.listener = listener;
	} //setCommandListener()


	protected void keyPressed(int keyCode) {
		int soft = (keyCode == -6 ? 0 : (keyCode == -7 ? 1 : -1));
		if (soft >= 0 && soft < commands.size() && listener != null) {
			listener.commandAction((Command) commands.elementAt(soft), this);
		} else {
			KEYPRESSED(keyCode);
		} //if
	} //keyPressed()


	protected void keyReleased(int keyCode) {
		KEYRELEASED(keyCode);
	} //keyReleased()


	public abstract void KEYPRESSED(int keyCode);


	public void KEYRELEASED(int keyCode) {
	} //KEYRELEASED()

} //FullCn class
