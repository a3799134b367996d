/*
 * Full-screen canvas that owns one GameWorld, runs its game loop at a fixed rate on a worker
 * thread, and paints the world centred on the screen over a background image. The playable canvas
 * is the smaller of the screen and background sizes, kept in static fields that other classes read
 * for layout and bounds. Key events, the loop's update step and painting synchronize on this
 * screen. The loop ends when stop clears thread, and then the world and images are released.
 */
import com.hellomoto.fullscreen.FullCn;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends FullCn implements Runnable,
		CommandListener {
	private GameMIDlet midlet;

	public int level;
	private Image backBuffer = null;
	public GameWorld game;
	public static int canvasWidth;
	public static int canvasHeight;

	/**
	 * Set by requestRepaint and cleared at the end of paint; the loop repaints only when it is
	 * set, so world changes must call requestRepaint to show.
	 */
	private static boolean repaintNeeded = false;

	private static int screenWidth;
	private static int screenHeight;
	private static int offsetX;
	private static int offsetY;

	private Image background = null;
	private int backgroundWidth;
	private int backgroundHeight;

	public Thread thread;
	private boolean paused;
	private boolean wasShown;

	private int clipX;
	private int clipY;
	private int clipWidth;
	private int clipHeight;

	public GameScreen(GameMIDlet mid, int lvl) {
		midlet = mid;
		level = lvl;

		background = ResourceLoader.loadPlace(lvl);
		backgroundWidth = background.getWidth();
		backgroundHeight = background.getHeight();
		setFullScreenMode(true);
		updateScale();
		BitmapFont.setClipSize(canvasWidth, canvasHeight);
		GameBalance.setStage(level);
		game = new GameWorld();
		paused = false;
		wasShown = false;

		// Without platform double buffering, frames are drawn into this off-screen image and
		// copied to the screen in one step.
		if (!isDoubleBuffered()) {
			backBuffer = Image.createImage(screenWidth, screenHeight);
		}

		addCommand(new Command(LocalizedStrings.getString("menu"), Command.SCREEN,
				1));

		addCommand(new Command(LocalizedStrings.getString("exit"), Command.EXIT,
				1));
		setCommandListener(this);
	}

	private final synchronized void updateScale() {
		screenWidth = getWidth();
		screenHeight = getHeight();
		// e.g. a 176x220 screen with a 176x208 background gives a 176x208 canvas and offsetY 6.
		canvasWidth = Math.min(screenWidth, backgroundWidth);
		canvasHeight = Math.min(screenHeight, backgroundHeight);

		offsetX = MathUtil.half(screenWidth, canvasWidth);
		offsetY = MathUtil.half(screenHeight, canvasHeight);
	}

	public final void sizeChanged(int w, int h) {
		// Dependent layouts are recomputed after updateScale because they read the new static
		// canvas size.
		updateScale();

		if (!isDoubleBuffered())
			backBuffer = Image.createImage(screenWidth, screenHeight);

		BitmapFont.setClipSize(canvasWidth, canvasHeight);
		GameBalance.recalculate();
		Cannon.layout();
		HealthBars.layout();
	}

	public static final synchronized void requestRepaint() {
		repaintNeeded = true;
	}

	private final void handleKey(int keyCode, boolean pressed) {
		switch (keyCode) {
		case Canvas.KEY_NUM4:
			game.handleKey(0, pressed);
			break;
		case Canvas.KEY_NUM6:
			game.handleKey(1, pressed);
			break;
		case Canvas.KEY_NUM2:
			game.handleKey(3, pressed);
			break;
		case Canvas.KEY_NUM5:
			game.handleKey(2, pressed);
			break;
		default:
			try {
				switch (getGameAction(keyCode)) {
				case Canvas.UP:
				case Canvas.DOWN:
					game.handleKey(3, pressed);
					break;
				case Canvas.LEFT:
					game.handleKey(0, pressed);
					break;
				case Canvas.RIGHT:
					game.handleKey(1, pressed);
					break;
				case Canvas.FIRE:
					game.handleKey(2, pressed);
					break;
				}
			} catch (IllegalArgumentException e) {
				// game action not applicable
			}
			break;
		}
	}

	public final synchronized void KEYRELEASED(int keyCode) {
		handleKey(keyCode, false);
	}

	public final synchronized void KEYPRESSED(int keyCode) {
		// A press while paused and visible resumes and is still handled; once the game is over,
		// any key ends the game without being handled.
		if (paused && isShown()) {
			resume();
		} else if (game.gameOver) {
			midlet.endGame(true);
			return;
		}

		handleKey(keyCode, true);

		if (repaintNeeded) {
			repaint();
		}
	}

	private static final void drawCentered(Graphics g, String text) {
		BitmapFont font = ResourceLoader.getFont(1);
		int x = MathUtil.half(canvasWidth, font.textWidth(text));
		int y = MathUtil.half(canvasHeight, font.lineHeight(text));

		font.drawText(g, x, y, text);
	}

	public final synchronized void paint(Graphics g) {
		Graphics screen = null;
		Graphics gr;

		if (backBuffer != null) {
			screen = g;
			gr = backBuffer.getGraphics();
		} else {
			gr = g;
		}

		clipX = gr.getClipX();
		clipY = gr.getClipY();
		clipWidth = gr.getClipWidth();
		clipHeight = gr.getClipHeight();

		// When the clip reaches outside the canvas area, the margins around it are cleared first;
		// clips inside the canvas skip this fill.
		if ((clipX < offsetX) || (clipX + clipWidth) > (offsetX + canvasWidth)
				|| (clipY < offsetY)
				|| (clipY + clipHeight) > (offsetY + canvasHeight)) {

			gr.setColor(0xcbd4ff);
			gr.fillRect(0, 0, screenWidth, screenHeight);
		}

		// From here drawing uses canvas coordinates clipped to the canvas, and the background is
		// anchored bottom-centre.
		gr.translate(offsetX, offsetY);
		gr.setClip(0, 0, canvasWidth, canvasHeight);

		gr.drawImage(background, (canvasWidth >>> 1), canvasHeight, Graphics.BOTTOM
				| Graphics.HCENTER);

		game.render(gr);

		if (paused) {
			drawCentered(gr, LocalizedStrings.getString("paused"));
		}

		if (game.gameOver) {
			drawCentered(gr, LocalizedStrings.getString("game_over"));
		}

		if (screen != null) {
			screen.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
		}

		repaintNeeded = false;
	}

	public final void showNotify() {
		requestRepaint();
	}

	private final synchronized void tick() {
		if (!game.gameOver) {
			game.update();
		}
	}

	public final synchronized void start() {
		thread = new Thread(this);
		thread.start();
	}

	public final synchronized void stop() {
		thread = null;
		SoundManager.stopPlayback();
	}

	public final synchronized void pause() {
		paused = true;
		SoundManager.silence();
	}

	public final synchronized void resume() {
		paused = false;
		SoundManager.unsilence();
	}

	public final void run() {
		Thread my = Thread.currentThread();

		try {
			// Runs while thread still refers to this worker; stop sets thread to null, so the loop
			// ends after the current frame.
			while (thread == my) {
				long startTime = System.currentTimeMillis();

				synchronized (this) {
					if (!paused) {
						if (isShown()) {
							wasShown = true;
							tick();
						} else if (wasShown && !game.gameOver) {
							pause();
						}
					}
				}

				if (isShown() && repaintNeeded) {
					repaint(offsetX, offsetY, canvasWidth, canvasHeight);
					serviceRepaints();
				}

				// Frames aim for 80 ms: e.g. 30 ms of work leaves a 50 ms wait, while overrunning
				// frames only yield.
				long gap = 80L - (System.currentTimeMillis() - startTime);

				if (gap > 0) {
					// Frame is done, sleep
					synchronized (this) {
						// wait releases this screen's lock, so key handlers and paint can run
						// during the pause.
						this.wait(gap);
					}
				} else {
					Thread.yield();
				}
			}
		} catch (InterruptedException e) {
			// Interrupted -- exit the thread
		}

		game.dispose();
		game = null;
		background = null;
		backBuffer = null;
	}

	public final void commandAction(Command com, Displayable disp) {
		// The menu command ends the game, passing whether it is over; every other command quits.
		if (com.getLabel() == LocalizedStrings.getString("menu")) {
			midlet.endGame(game.gameOver);
		} else {
			midlet.quit();
		}
	}
}
