/*
 * Animates a sprite sheet where columns are frames and rows are variants; render clips to the
 * current frame's box and offsets the whole sheet so only that cell shows. An optional frame table
 * gives the box edges for each frame, and applyFrame copies them into the clip fields that overlap
 * tests also use.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {
	public boolean looping;
	public boolean cycleEnded;

	public int x;
	public int y;

	public int frameWidth;
	public int frameHeight;

	public int columns;
	public int rows;
	public int frame;
	public int row;

	public Image image = null;

	/**
	 * Four ints per frame (left, top, right, bottom relative to the position), so it needs 4 *
	 * columns entries.
	 */
	private int[] frameTable = null;

	public int clipX;
	public int clipY;
	public int clipRight;
	public int clipBottom;

	public Sprite(Image img, int cols, int rws, int[] tbl) {
		image = img;
		init(cols, rws, tbl);
	}

	private final void init(int cols, int rws, int[] tbl) {
		cycleEnded = false;
		looping = false;
		columns = cols;
		rows = rws;
		frameWidth = image.getWidth() / columns;
		frameHeight = image.getHeight() / rows;
		frameTable = tbl;
		y = 0;
		x = 0;
		resetFrame();
		setRow(0);
		applyFrame();
	}

	private final void applyFrame() {
		if (frameTable == null) {
			clipX = clipY = 0;
			clipRight = frameWidth;
			clipBottom = frameHeight;
		} else {
			int idx = frame << 2;
			clipX = frameTable[idx++];
			clipY = frameTable[idx++];
			clipRight = frameTable[idx++];
			clipBottom = frameTable[idx];
		}
	}

	public final Sprite copy() {
		// The copy shares the image and frame table but starts at frame 0, row 0, position 0,0.
		return new Sprite(image, columns, rows, frameTable);
	}

	public final void resetFrame() {
		frame = 0;
		cycleEnded = false;
	}

	public final void advance() {
		// Wrapping to 0 sets cycleEnded; a looping sprite is instead held on the last frame, e.g.
		// with 4 columns, advancing from 3 gives 3 again.
		frame = ++frame % columns;
		cycleEnded = (frame == 0);

		if (cycleEnded && looping) {
			frame = columns - 1;
		}

		applyFrame();
	}

	public final void setFrame(int n) throws NumberFormatException {
		if (n < 0 || n > (columns - 1)) {
			throw new NumberFormatException(
					"Image number out of range [0, " + (columns - 1) + "]: " + n);
		}

		frame = n;
		applyFrame();
	}

	public final void setRow(int n) throws NumberFormatException {
		if (n < 0 || n > (rows - 1)) {
			throw new NumberFormatException("Image number out of range [0, "
					+ (rows - 1) + "]: " + n);
		}

		// Unlike setFrame, this does not refresh the clip box, which depends only on frame.
		row = n;
	}

	public final boolean containsPoint(int pX, int pY) {
		if (pX >= x + clipX && pY >= y + clipY && pX < x + clipRight
				&& pY < y + clipBottom) {
			return true;
		}

		return false;
	}

	public final boolean overlaps(Sprite s) {
		return MathUtil.rectsOverlap((x + clipX), (y + clipY), (x + clipRight),
				(y + clipBottom), (s.x + s.clipX), (s.y + s.clipY),
				(s.x + s.clipRight), (s.y + s.clipBottom));
	}

	public final boolean overlapsRect(int pX, int pY, int right, int bottom) {
		return MathUtil.rectsOverlap((x + clipX), (y + clipY), (x + clipRight),
				(y + clipBottom), pX, pY, right, bottom);
	}

	public final void setPosition(int pX, int pY) {
		x = pX;
		y = pY;
	}

	public final void render(Graphics g) {
		g.clipRect(x + clipX, y + clipY, clipRight - clipX, clipBottom - clipY);
		// Shifting the sheet left and up by the frame's column and row puts that cell at x, y.
		g.drawImage(image, x - (frameWidth * frame), y - (frameHeight * row),
				Graphics.TOP | Graphics.LEFT);
		// Resets the clip to the full canvas, dropping any clip the caller had set.
		g.setClip(0, 0, GameScreen.canvasWidth, GameScreen.canvasHeight);
	}

	public final void drawAt(Graphics g, int pX, int pY) {
		setPosition(pX, pY);
		render(g);
	}

	public final void advanceAndDraw(Graphics g, int xx, int yy) {
		advance();
		drawAt(g, xx, yy);
	}
}
