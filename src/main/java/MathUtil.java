/*
 * Static helpers for centring, screen-side tests, a bounded integer square root and rectangle
 * overlap, sharing one Random.
 */
import java.util.Random;

/**
 * A class for math-related utilities.
 */
public final class MathUtil {
	public static Random random = new Random();

	public static final int side(int x) {
		if (centered(x) < 0)
			return 0;

		return 1;
	}

	public static final int centered(int x) {
		return (x - (GameScreen.canvasWidth >> 1));
	}

	/**
	 * e.g. half(176, 40) is 68, the offset that centres 40 inside 176; the result is negative when
	 * part is larger.
	 */
	public static final int half(int whole, int part) {
		return (whole - part) >> 1;
	}

	public static final int isqrt(int l) throws NumberFormatException {
		if (l < 0 || l > 256) {
			throw new NumberFormatException("Illegal sqrt argument. Value: " + l);
		}

		int x = 256;
		int y = 0;
		int u = 0;

		do {
			u = y + x;

			if (u <= l) {
				l -= u;
				y = u + x;
			}

			y >>>= 1;
		} while ((x >>>= 2) != 0);

		if (l > y) {
			y++;
		}

		return y;
	}

	public static final boolean rectsOverlap(int ax, int ay, int aRight, int aBottom,
			int bx, int by, int bRight, int bBottom) {
		// Right and bottom edges are exclusive, so rectangles that only touch don't overlap.
		if (bx < aRight && by < aBottom && bRight > ax && bBottom > ay) {
			return true;
		}

		return false;
	}
}
