import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// -----------------------------------------------------------------------------
// Class Target
// After a random delay, a target reveals a bonus trail beside it.
// -----------------------------------------------------------------------------

public final class Target implements Renderable, Collidable {

	private Sprite headSprite;
	private Sprite tailSprite;
	private int topOffset;
	public int facing;
	public int width;
	public int height;
	private int xPos;
	public int yPos;
	private int idleTimer;
	public boolean active;

	// -------------------------------------------------------------------------
	// Constructor Target
	// -------------------------------------------------------------------------
	public Target(int x, int y) {
		xPos = x;
		yPos = y;
		headSprite = ResourceLoader.getSprite(5);
		headSprite.looping = true;
		width = headSprite.frameWidth;
		height = headSprite.frameHeight;
		tailSprite = ResourceLoader.getSprite(12);
		tailSprite.looping = true;
		active = false;
		// Random delay before the trail first appears.
		idleTimer = GameBalance.randomOffset();
		// Only the bottom 10 pixels of the head count for containsActor.
		topOffset = height - 10;
		facing = MathUtil.side(x);
		headSprite.setRow(facing);
		tailSprite.setRow(facing);
		// Facing 1 shifts xPos left so the right edge lines up with a sprite-3-wide object at x,
		// e.g. widths 30 and 10 give x - 20.
		if (facing == 1)
			xPos -= width - ResourceLoader.getSpriteDef(3).frameWidth;
	}

	// -------------------------------------------------------------------------
	// Method insertSorted
	// Adds a Target to the vector, keeping it sorted by y.
	// -------------------------------------------------------------------------
	public static final void insertSorted(Vector targets, int x, int y) {
		int pos = 0;
		int len = targets.size();
		if (len > 0) {
			// Appending is enough unless the last target has a greater y. Equal y values keep
			// insertion order, with the new target placed after.
			if (((Target) targets.elementAt(len - 1)).yPos > y) {
				// The new target is above the last one.
				while (len-- > 0) {
					// The last element guarantees a match, so the loop always inserts.
					if (((Target) targets.elementAt(pos)).yPos > y) {
						targets.insertElementAt(new Target(x, y), pos);
						// Interrupts loop and method.
						break;
					}
					pos++;
				}
				return;
			}
		}
		// No comparisons here, is the lowest (or first ever) Target in vector.
		targets.addElement(new Target(x, y));
	}

	// -------------------------------------------------------------------------
	// Method containsActor
	// Checks if the bomb's center is within the 'collision rectangle' of
	// target.
	// -------------------------------------------------------------------------
	public final boolean containsActor(Bomb bomb) {
		// Center of the bomb.
		final int left = bomb.bodyX + (bomb.bodySprite.frameWidth >> 1);
		final int top = bomb.bodyY + (bomb.bodySprite.frameHeight >> 1);
		// The bounds are inclusive, and only the bomb's centre point is tested.
		if (left >= xPos && left <= xPos + width)
			if (top >= yPos + topOffset && top <= yPos + height)
				return true;
		return false;
	}

	// -------------------------------------------------------------------------
	// Method getSnapY
	// Returns the top coordinate, offset by 2.
	// -------------------------------------------------------------------------
	public final int getSnapY() {
		return yPos + 2;
	}

	// -------------------------------------------------------------------------
	// Method isReady()
	// -------------------------------------------------------------------------
	public final boolean isReady() {
		// The trail counts as ready only on its frame 1 while active.
		if (active && tailSprite.frame == 1)
			return true;
		return false;
	}

	// -------------------------------------------------------------------------
	// Method launch
	// Reveals the bonus trail and plays the bonus sound.
	// -------------------------------------------------------------------------
	private final void launch() {
		tailSprite.resetFrame();
		active = true;
		SoundManager.playBonusSound();
	}

	// -------------------------------------------------------------------------
	// Method update
	// -------------------------------------------------------------------------
	public final void update() {
		if (active) {
			// After one trail cycle the target goes idle with a fresh random delay.
			if (tailSprite.cycleEnded) {
				active = false;
				idleTimer = GameBalance.randomOffset();
			} else {
				tailSprite.advance();
			}
		} else {
			idleTimer--;
			// The timer keeps counting below zero until the head finishes a cycle, so the trail
			// always starts at a head cycle boundary.
			if (idleTimer <= 0 && headSprite.cycleEnded) launch();
		}
	}

	// -------------------------------------------------------------------------
	// Method collidesWith
	// Collision detection.
	// -------------------------------------------------------------------------
	public final boolean collidesWith(Sprite rect) {
		// Passes corner coordinates (left, top, right, bottom), not a width and height.
		return rect.overlapsRect(xPos, yPos, xPos + width, yPos + height);
	}

	// -------------------------------------------------------------------------
	// Method getPoints
	// -------------------------------------------------------------------------
	public final int getPoints() {
		return 10;
	}

	// -------------------------------------------------------------------------
	// Method getKind
	// -------------------------------------------------------------------------
	public final int getKind() {
		return 6;
	}

	// -------------------------------------------------------------------------
	// Method render
	// -------------------------------------------------------------------------
	public final void render(Graphics graphics) {
		// The head advances here, so the cycleEnded state that update waits on moves with render
		// calls.
		headSprite.advanceAndDraw(graphics, xPos, yPos);
		if (active) {
			// The tail is drawn beside the head, on the side it faces.
			tailSprite.drawAt(graphics, xPos
			+ (facing == 0 ? headSprite.frameWidth
			: -tailSprite.frameWidth), yPos);
		}
	}

}
