import javax.microedition.lcdui.Graphics;

public final class Shell extends GameObject implements Removable {
	private Sprite sprite;
	public int landed;
	private int dragX;
	private int dragY;
	private int age2;

	public Shell(int pX, int pY, int a) {
		super((pX - 2), (pY - 2), a, 0, 0, 0, 0);

		originX <<= 10;
		originY <<= 10;
		dragX = ((40 * Trig.sin(a)) / 32767);
		dragY = ((40 * Trig.cos(a)) / 32767);

		sprite = ResourceLoader.getSprite(16);
		width = sprite.frameWidth;
		height = sprite.frameHeight;
		landed = 0;
		age2 = 0;
	}

	public final void update() {
		age2 += 100;

		x = originX + (dragX * age2) >> 10;
		y = originY - (dragY * age2) + (50 * age2 * age2 / 2048) >> 10;

		if (y > GameScreen.canvasHeight - 11) {
			landed = 1;
		}
	}

	public final int getPoints() {

		return 0;
	}

	public final int getKind() {

		return 5;
	}

	public final boolean isDone() {
		if (landed == 1) {
			return true;
		}

		return false;
	}

	public final void render(Graphics g) {
		if (age2 > 0)
			sprite.drawAt(g, x, y);
	}
}
