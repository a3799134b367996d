/*
 * Plays a looping sprite centred on a point; each draw renders and advances it, then sets done
 * once the sprite reports a finished cycle.
 */
import javax.microedition.lcdui.Graphics;

public final class Decor {
	private Sprite sprite;
	public boolean done;

	public Decor(int id, int cx, int cy) {
		sprite = ResourceLoader.getSprite(id);
		sprite.looping = true;
		sprite.setPosition(cx - (sprite.frameWidth / 2), cy
				- (sprite.frameHeight / 2));
		done = false;
	}

	public final void draw(Graphics g) {
		sprite.render(g);
		sprite.advance();
		done = sprite.cycleEnded;
	}
}
