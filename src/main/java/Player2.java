import javax.microedition.lcdui.Graphics;

public final class Player2 {
	private static Sprite hud = null;
	private static int health;
	private static int centerX;
	private static int hudHeight;

	private static int score;
	private static Sprite muzzle = null;
	private static int moveDir;
	private static int moveTimer;
	private static boolean firing;
	private static int fireTimer;

	public static boolean dead;
	public static int recoil;
	public static int heat;

	public static int mode;

	private static GameWorld game;
	private static boolean muzzleVisible = false;

	private Player2() {
	}

	public static final synchronized void start(GameWorld gw) {
		game = gw;
		health = 9;
		score = 0;
		moveDir = 0;
		dead = false;
		firing = false;

		if (hud == null) {
			hud = ResourceLoader.getSpriteDef(0);
			layoutHud();
		}

		if (muzzle == null) {
			muzzle = ResourceLoader.getSpriteDef(8);
		}

		HealthBars.reset();

		recoil = 0;
		heat = 100;
		mode = 0;
	}

	public static final synchronized void layoutHud() {
		if (hud != null) {
			centerX = hud.frameWidth;
			hudHeight = hud.frameHeight;
			hud.setPosition(
					MathUtil.half(GameScreen.canvasWidth, centerX),
					GameScreen.canvasHeight - hudHeight - 4);
		}
	}

	public static final void clearGame() {
		game = null;
	}

	public static final int score() {
		return score;
	}

	private static final void moveLeft() {
		if (health > 0) {
			health--;
			score -= 25;
			GameScreen.requestRepaint();
		}
	}

	private static final void moveRight() {
		if (health < 18) {
			health++;
			score += 25;
			GameScreen.requestRepaint();
		}
	}

	public static final int muzzleX() {
		return (GameScreen.canvasWidth / 2)
				+ (((24 * Trig.sin(score)) / 32767));
	}

	public static final int muzzleY() {
		return (GameScreen.canvasHeight - 21)
				- (((24 * Trig.cos(score)) / 32767));
	}

	public static final int centerXOf() {
		return GameScreen.canvasWidth / 2;
	}

	public static final int bottomY() {
		return GameScreen.canvasHeight - 17;
	}

	public static final int groundY() {
		return GameScreen.canvasHeight - hudHeight;
	}

	public static final int hudTop() {
		return 62;
	}

	public static final int aimX(int sign, int idx) {
		if (HealthBars.isFull(idx)) {
			return ((GameScreen.canvasWidth >>> 1) + ((idx == 0) ? -11
					: 8));
		} else {
			return HealthBars.getPosition(sign, idx);
		}
	}

	private static final void drainHeat(int amount) {
		heat -= amount * 100 / 100;
	}

	public static final void applyHit(int power, int side) {
		if (HealthBars.isFull(side)) {
			drainHeat(power);
		} else {
			HealthBars.addValue(power, side);
		}
	}

	public static final void hitByExplosion(Explosion b) {
		int cx = b.x + (b.width / 2);
		int dx = MathUtil.centered(cx);
		int d2 = dx * dx;

		if (d2 <= 961) {
			if (b.type == 1 || b.y > groundY()) {
				int heatCost = 30 * (961 - d2) / 961;

				drainHeat(heatCost);
				HealthBars.addValue(30 - heatCost, MathUtil.sign(cx));
			}
		}
	}

	public static final boolean isOverheated() {
		if (heat <= 0) {
			return true;
		}

		return false;
	}

	private static final void fire() {
		if (recoil < 100) {
			recoil += (mode == 0) ? 25 : 50;
			muzzleVisible = true;
			dead = true;
			muzzle.resetFrame();

			if (mode == 0) {
				SoundManager.playJumpSound();
				Effects.spawn(muzzleX(), muzzleY(), score());
			} else {
				SoundManager.playHitSound();
				game.debris.addElement(new Shell(muzzleX(), muzzleY(),
						score()));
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
		fireTimer = 5;
		fire();
	}

	public static final void stopFiring() {
		firing = false;
	}

	public static final void moveLeftStart() {
		moveDir = 1;
		moveTimer = 2;
		moveLeft();
	}

	public static final void moveRightStart() {
		moveDir = 2;
		moveTimer = 2;
		moveRight();
	}

	public static final void stopMoving() {
		moveDir = 0;
	}

	public static final void tick() {
		if (recoil > 0) {
			recoil--;

			if (recoil < 0) {
				recoil = 0;
			}

			GameScreen.requestRepaint();
		}

		if (moveDir != 0) {
			if (moveTimer-- == 0) {
				switch (moveDir) {
				case 1:
					moveLeft();
					break;
				case 2:
					moveRight();
					break;
				}

				moveTimer = 0;
			}
		}

		if (firing && fireTimer-- == 0) {
			fire();
			fireTimer = 2;
		}
	}

	public static final void draw(Graphics g) {
		HealthBars.paint(g);

		if (isOverheated()) {
			hud.setRow(hud.rows - 1);
			hud.setFrame(hud.columns - 1);
		} else {
			hud.setRow(health / hud.columns);
			hud.setFrame(health % hud.columns);
		}

		hud.render(g);

		if (muzzleVisible && !isOverheated()) {
			muzzle.drawAt(g, muzzleX()
					- (muzzle.frameWidth >> 1), muzzleY()
					- (muzzle.frameHeight >> 1));
			muzzle.advance();

			if (muzzle.cycleEnded) {
				muzzleVisible = false;
			}

			dead = false;
		}
	}
}
