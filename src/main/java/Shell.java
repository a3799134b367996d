/*
 * A projectile whose own update replaces GameObject's path: its position follows a fixed-point
 * ballistic arc from the launch point, and isDone turns true once it falls near the canvas bottom.
 */
import javax.microedition.lcdui.Graphics;

public final class Shell extends GameObject implements Removable {
	private Sprite sprite;
	public int landed;
	private int velocityX;
	private int velocityY;
	private int time;

	public Shell(int pX, int pY, int a) {
		super((pX - 2), (pY - 2), a, 0, 0, 0, 0);

		// Origins are held in 1/1024 units; update shifts the whole sum back by 10 bits.
		originX <<= 10;
		originY <<= 10;
		velocityX = ((40 * Trig.sin(a)) / 32767);
		velocityY = ((40 * Trig.cos(a)) / 32767);

		sprite = ResourceLoader.getSprite(16);
		width = sprite.frameWidth;
		height = sprite.frameHeight;
		landed = 0;
		time = 0;
	}

	public final void update() {
		time += 100;

		x = originX + (velocityX * time) >> 10;
		y = originY - (velocityY * time) + (50 * time * time / 2048) >> 10;

		if (y > GameScreen.canvasHeight - 11) {
			landed = 1;
		}
	}

	public final int getPoints() {

		return 0;
	}

	public final int getKind() {

		// Kind 5 makes Explosion pick its type from isDone.
		return 5;
	}

	public final boolean isDone() {
		if (landed == 1) {
			return true;
		}

		return false;
	}

	public final void render(Graphics g) {
		if (time > 0)
			sprite.drawAt(g, x, y);
	}
}
