/*
 * Holds the player's cannon as static state: its aim, barrel heat, life and firing mode. Key
 * handlers start and stop turning and firing, and tick repeats held turns and shots and cools the
 * barrel. draw paints the health bars, the cannon frame for the current aim and the muzzle flash.
 * A hit first fills the health bar on its side, and only then takes life. start must run first,
 * because it loads the sprites and keeps the GameWorld that mortar shells are added to.
 */
import javax.microedition.lcdui.Graphics;

public final class Cannon {
	private static Sprite sprite = null;
	/**
	 * Ranges from 0 to 18, with 9 pointing straight up; angle stays (aimStep - 9) * 25, so it runs
	 * from -225 to 225, inside the -256..256 range that Trig accepts.
	 */
	private static int aimStep;
	private static int width;
	private static int height;

	private static int angle;
	private static Sprite muzzle = null;
	/**
	 * 0 means no turn, 1 left and 2 right.
	 */
	private static int turnDirection;
	private static int turnTimer;
	private static boolean firing;
	private static int fireTimer;

	/**
	 * Set by each shot and cleared by the next draw that shows the flash.
	 */
	public static boolean justFired;
	/**
	 * Each shot adds 25 in gun mode or 50 in mortar mode, but only while heat is below 100, so
	 * heat can peak at 149; tick takes off 1 per tick.
	 */
	public static int heat;
	public static int life;

	public static int mode;

	private static GameWorld game;
	private static boolean muzzleVisible = false;

	private Cannon() {
	}

	/**
	 * Both this and layout lock the class, so they can't interleave; the sprites are loaded once
	 * and kept across games, so layout runs here only on their first load.
	 */
	public static final synchronized void start(GameWorld gw) {
		game = gw;
		aimStep = 9;
		angle = 0;
		turnDirection = 0;
		justFired = false;
		firing = false;

		if (sprite == null) {
			sprite = ResourceLoader.getSpriteDef(0);
			layout();
		}

		if (muzzle == null) {
			muzzle = ResourceLoader.getSpriteDef(8);
		}

		HealthBars.reset();

		heat = 0;
		life = 100;
		mode = 0;
	}

	public static final synchronized void layout() {
		if (sprite != null) {
			width = sprite.frameWidth;
			height = sprite.frameHeight;
			// Centres the cannon horizontally and places its bottom edge 4 pixels above the canvas
			// bottom.
			sprite.setPosition(
					MathUtil.half(GameScreen.canvasWidth, width),
					GameScreen.canvasHeight - height - 4);
		}
	}

	public static final void clearGame() {
		game = null;
	}

	public static final int angle() {
		return angle;
	}

	private static final void turnLeft() {
		if (aimStep > 0) {
			aimStep--;
			angle -= 25;
			GameScreen.requestRepaint();
		}
	}

	private static final void turnRight() {
		if (aimStep < 18) {
			aimStep++;
			angle += 25;
			GameScreen.requestRepaint();
		}
	}

	/**
	 * The barrel is 24 pixels long: at angle 0, sin is 0 and x is the canvas centre (88 at width
	 * 176), while cos is 32767 and muzzleY is canvasHeight - 45.
	 */
	public static final int muzzleX() {
		return (GameScreen.canvasWidth / 2)
				+ (((24 * Trig.sin(angle)) / 32767));
	}

	public static final int muzzleY() {
		return (GameScreen.canvasHeight - 21)
				- (((24 * Trig.cos(angle)) / 32767));
	}

	public static final int centerX() {
		return GameScreen.canvasWidth / 2;
	}

	public static final int bottomY() {
		return GameScreen.canvasHeight - 17;
	}

	public static final int topY() {
		return GameScreen.canvasHeight - height;
	}

	public static final int hudTop() {
		return 62;
	}

	/**
	 * Once the bar on that side is full, aim goes at the cannon's own centre, 11 pixels left or 8
	 * pixels right of it.
	 */
	public static final int aimX(int y, int side) {
		if (HealthBars.isFull(side)) {
			return ((GameScreen.canvasWidth >>> 1) + ((side == 0) ? -11
					: 8));
		} else {
			return HealthBars.getPosition(y, side);
		}
	}

	private static final void loseLife(int amount) {
		life -= amount;
	}

	public static final void applyHit(int power, int side) {
		if (HealthBars.isFull(side)) {
			loseLife(power);
		} else {
			HealthBars.addValue(power, side);
		}
	}

	public static final void hitByExplosion(Explosion explosion) {
		int cx = explosion.x + (explosion.width / 2);
		int dx = MathUtil.centered(cx);
		int d2 = dx * dx;

		// 961 is 31 squared; at dx 15 damage is 30*736/961 = 22 and the bar on that side gets 8,
		// while at dx 31 all 30 go to the bar.
		if (d2 <= 961) {
			if (explosion.type == 1 || explosion.y > topY()) {
				int damage = 30 * (961 - d2) / 961;

				loseLife(damage);
				HealthBars.addValue(30 - damage, MathUtil.side(cx));
			}
		}
	}

	public static final boolean isDestroyed() {
		if (life <= 0) {
			return true;
		}

		return false;
	}

	/**
	 * Mortar mode adds a Shell to game.projectiles, so it needs the world set by start.
	 */
	private static final void fire() {
		if (heat < 100) {
			heat += (mode == 0) ? 25 : 50;
			muzzleVisible = true;
			justFired = true;
			muzzle.resetFrame();

			if (mode == 0) {
				SoundManager.playGunSound();
				Effects.spawn(muzzleX(), muzzleY(), angle());
			} else {
				SoundManager.playMortarSound();
				game.projectiles.addElement(new Shell(muzzleX(), muzzleY(),
						angle()));
			}
		}
	}

	public static final void toggleMode() {
		if (mode == 0) {
			mode = 1;
		} else {
			mode = 0;
		}

		GameScreen.requestRepaint();
	}

	public static final void startFiring() {
		firing = true;
		// The first shot goes at once; with fireTimer 5, tick fires again on its sixth call and
		// every third call after that.
		fireTimer = 5;
		fire();
	}

	public static final void stopFiring() {
		firing = false;
	}

	public static final void startTurningLeft() {
		turnDirection = 1;
		// The first step happens at once, the next on the third tick, and then one step per tick
		// while the key is held.
		turnTimer = 2;
		turnLeft();
	}

	public static final void startTurningRight() {
		turnDirection = 2;
		turnTimer = 2;
		turnRight();
	}

	public static final void stopTurning() {
		turnDirection = 0;
	}

	public static final void tick() {
		if (heat > 0) {
			heat--;

			if (heat < 0) {
				heat = 0;
			}

			GameScreen.requestRepaint();
		}

		if (turnDirection != 0) {
			if (turnTimer-- == 0) {
				switch (turnDirection) {
				case 1:
					turnLeft();
					break;
				case 2:
					turnRight();
					break;
				}

				// Resets the -1 left by the post-decrement to 0, so the next tick turns again.
				turnTimer = 0;
			}
		}

		if (firing && fireTimer-- == 0) {
			fire();
			fireTimer = 2;
		}
	}

	public static final void draw(Graphics g) {
		HealthBars.paint(g);

		if (isDestroyed()) {
			sprite.setRow(sprite.rows - 1);
			sprite.setFrame(sprite.columns - 1);
		} else {
			// With 5 columns, aimStep 12 picks row 2, frame 2; a destroyed cannon shows the last
			// frame of the last row.
			sprite.setRow(aimStep / sprite.columns);
			sprite.setFrame(aimStep % sprite.columns);
		}

		sprite.render(g);

		// The flash is centred on the muzzle and advances one frame per draw until its cycle ends.
		if (muzzleVisible && !isDestroyed()) {
			muzzle.drawAt(g, muzzleX()
					- (muzzle.frameWidth >> 1), muzzleY()
					- (muzzle.frameHeight >> 1));
			muzzle.advance();

			if (muzzle.cycleEnded) {
				muzzleVisible = false;
			}

			justFired = false;
		}
	}
}
