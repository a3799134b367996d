import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Class to manage the creation/removal of trails.
 */
public final class Effects {
	// Private properties
	private static Vector items = null;

	/**
	 * Empty constructor.
	 */
	private Effects() {
	} //constructor


	/**
	 * Sets up the static trail manager.
	 */
	public static final void init() {
		// Safe to call repeatedly. The other methods use items without a null check, so init must
		// run first.
		if (Effects.items==null) {
			items = new Vector(10, 5);
		} //if
	} //init()


	public static final void clear() {
		items.removeAllElements();
	} //clear()


	public static final boolean isFull() {
		// At most 20 trails; spawn drops new ones silently when full.
		if (Effects.items.size() >= 20) {
			return true;
		} //if
		return false;
	} //isFull()


	public static final void spawn(int x, int y, int angle) {
		// Add the effect
		if (!isFull()) {
			// Create the trail
			items.addElement(new Trail(x, y, angle));
			// Redraw
			GameScreen.requestRepaint();
		} //if
	} //spawn()


	public static final boolean removeHitBy(GameObject victim) {
		// Default to being unhit
		boolean hit = false;

		// Test the enemy against each item
		for (int size=items.size(), index=0; size>0; size--) {
			// Test against the item
			Trail source = (Trail) items.elementAt(index);
			if (victim.contains(source.x,source.y)) {
				// Collision detected
				hit = true;
				items.removeElementAt(index);
			} else {
				index++;
			} //if
		} //for
		
		// Redraw only if one was deleted
		if (hit) GameScreen.requestRepaint();
		return hit;
	} //removeHitBy()


	public static final void updateAll() {
		int index = 0;
		int size = items.size();
		if (size>0) {
			// Every trail is updated exactly once; a repaint is requested whenever the list was
			// non-empty.
			do {
				// Update the item
				Trail source = (Trail) items.elementAt(index);
				source.update();
				// Check for deletion
				if (source.isOffscreen()) {
					items.removeElementAt(index);
				} else {
					index++;
				} //if
			} while (--size>0);
			// Redraw
			GameScreen.requestRepaint();
		} //if
	} //updateAll()


	public static final void drawAll(Graphics g) {
		// Loop through all items
		for (int size=items.size(), n=0; n<size; n++) {
			// Draw the item
			Trail source = (Trail) items.elementAt(n);
			source.render(g);
		} //for
	} //drawAll()

} //Effects class
