/*
 * Moves like a GameObject with speedScale -1, reversing vertical motion, and draws a fading tail
 * of up to four dots behind the sprite.
 */
import javax.microedition.lcdui.Graphics;

public final class Trail extends GameObject {
	private Sprite sprite;
	private static final int[] palette = { 0xffc8c5, 0xffa4a0, 0xff726c,
			0xf03a32 };

	public Trail(int x, int y, int a) {
		super((x - 1), (y - 1), a, -1, 1, 1, 4);
		sprite = ResourceLoader.getSprite(13);
	}

	public final int getPoints() {
		return 0;
	}

	public final void render(Graphics g) {
		sprite.drawAt(g, x, y);

		int px = 0;
		int py = 0;
		int idx = palette.length;

		// Samples earlier points on the same path from age - 2 downward, one age unit apart, using
		// palette entries from the last one back.
		for (int i = age - 1; --i > 0 && idx-- > 0;) {
			px = ((1 + originX) + (((i * Trig.sin(angle)) / 32767)));
			py = ((1 + originY) + (((i * speedScale * Trig.cos(angle)) / 32767)));
			g.setColor(palette[idx]);
			g.fillRect(px - 1, py - 1, 2, 2);
		}
	}
}
