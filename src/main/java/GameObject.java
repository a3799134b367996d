/*
 * Base for moving, drawable, collidable objects: each update recomputes position from an origin,
 * an angle and an age that grows by step. setAngle rebases the origin and resets age, so it must
 * be called whenever the path changes; collision and hit tests use the box x, y, width, height.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Describes a generic active game object that can move and collide.
 */
public abstract class GameObject implements Renderable, Collidable {
	public int originX;
	public int originY;
	public int x;
	public int y;
	public int angle;
	public int age;
	public int step;

	public int width;
	public int height;
	public int speedScale;

	public GameObject() {
		angle = 256;
		step = 2;
		height = 1;
		width = 1;
		speedScale = 0;
		x = 0;
		y = (GameScreen.canvasHeight / 2);
		setAngle(angle);
	}

	public GameObject(int x, int y, int travelAngle, int speedScale,
			int width, int height, int step) {
		this.step = step;
		this.speedScale = speedScale;

		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
		setAngle(travelAngle);
	}

	public int getKind() {
		return 0;
	}

	public final void setAngle(int a) {
		angle = a;
		originX = x;
		originY = y;
		age = 0;
	}

	public final boolean isOffscreen() {
		if (age > 0 && ((x < -width) || x > GameScreen.canvasWidth
				|| (y < -height) || y > GameScreen.canvasHeight)) {
			return true;
		}

		return false;
	}

	public boolean contains(int pX, int pY) {
		if (pX >= x && pY >= y && pX < x + width && pY < y + height) {
			return true;
		}

		return false;
	}

	public boolean collidesWith(Sprite s) {
		return s.overlapsRect(x, y, x + width, y + height);
	}

	public void update() {
		age += step;
		// Dividing by 32767 means a Trig value of 32767 moves one pixel per age unit, e.g. age 10
		// shifts x by 10; speedScale multiplies only the vertical offset, so 0 keeps y at originY.
		x = originX + ((age * Trig.sin(angle)) / 32767);
		y = originY + ((age * speedScale * Trig.cos(angle)) / 32767);
	}

	public void render(Graphics g) {
		g.setColor(0);

		if (width == 1 && height == 1) {
			g.drawLine(x, y, x, y);
		} else {
			g.fillRect(x, y, width, height);
		}
	}
}
