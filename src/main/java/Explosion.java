/*
 * Shows a one-shot animated effect placed over another object's box and moved by the inherited
 * GameObject motion; update advances the sprite and sets finished once its frame cycle wraps,
 * which callers can poll to drop it.
 */
import javax.microedition.lcdui.Graphics;

public final class Explosion extends GameObject {
	public Sprite sprite;
	public boolean finished;
	public int type;

	public Explosion(int x, int y, int type) {
		setup(x, y, 0, 0, type, 0, 0, 0);
	}

	public Explosion(GameObject obj) {
		switch (obj.getKind()) {
		case 4:
		case 5:
			// Kinds 4 and 5 must implement Removable; a done object gets type 1, which picks
			// sprite 15.
			type = ((Removable) obj).isDone() ? 1 : 0;
			break;
		default:
			type = 0;
			break;
		}

		setup(obj.x, obj.y, obj.width, obj.height, type, obj.angle,
				obj.speedScale, obj.step);
	}

	private final void setup(int bx, int by, int bw, int bh, int type, int a,
			int ss, int st) {
		if (type == 1) {
			sprite = ResourceLoader.getSprite(15);
		} else {
			sprite = ResourceLoader.getSprite(6);
		}

		width = sprite.frameWidth;
		height = sprite.frameHeight;

		originX = x = bx + MathUtil.half(bw, width);

		// Type 0 centres vertically in the source box; type 1 aligns bottom edges, e.g. bh 10 and
		// height 16 give y = by - 6.
		if (type == 0) {
			y = by + MathUtil.half(bh, height);
		} else {
			y = by + bh - height;
		}

		setAngle(a);
		finished = false;
		speedScale = ss;
		step = st;
		sprite.setPosition(bx, by);
	}

	public final int getPoints() {
		return 0;
	}

	public final void update() {
		super.update();
		sprite.advance();
		sprite.setPosition(x, y);
		finished = sprite.cycleEnded;
	}

	public final boolean collidesWith(Sprite s) {
		return s.overlaps(sprite);
	}

	public final void render(Graphics g) {
		sprite.render(g);
	}
}
