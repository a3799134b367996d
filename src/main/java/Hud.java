/*
 * Keeps the HUD strip in an off-screen image. The constructor draws the background and labels
 * once; on each call, draw repaints the score or mode field only when its value differs from the
 * last one drawn, then blits the image and renders the two progress bars on top.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A simple HUD system that displays a score message.
 */
public final class Hud {
	private ProgressBar lifeBar;
	private ProgressBar heatBar;
	private Image image; // This stores the entire HUD graphic
	private Graphics graphics; // This is for drawing into the image

	private String pointsLabel;
	private String modeLabel;
	private String[] modeNames = new String[2];
	private BitmapFont font;

	// Position of the score value
	private int scoreX;

	// Width of the value part (digits only)
	private int scoreWidth;

	private int modeX;
	private int modeWidth;

	private int baseY;
	private int lineHeight;

	private int shownScore;
	private int shownMode;

	public static final int height() {
		return 10;
	}

	public Hud(BitmapFont fnt, int w, int theScore, int mode, int life,
			int heat) {
		font = fnt;
		pointsLabel = new StringBuffer()
				.append(LocalizedStrings.getString("points")).append(" ")
				.toString();
		modeLabel = new StringBuffer().append(LocalizedStrings.getString("mode"))
				.append(" ").toString();
		modeNames[0] = LocalizedStrings.getString("gun");
		modeNames[1] = LocalizedStrings.getString("mortar");

		lineHeight = fnt.lineHeight(pointsLabel);
		baseY = 0;

		int msgWidth = fnt.textWidth(pointsLabel);
		scoreX = 4 + msgWidth;
		// The score field is as wide as five digits, so its fill erases scores up to 99999.
		scoreWidth = fnt.textWidth("99999");

		int modeLabelWidth = fnt.textWidth(modeLabel);
		modeWidth = Math.max(fnt.textWidth(modeNames[0]),
				fnt.textWidth(modeNames[1]));

		// Mode label and value are right-aligned with a 4-pixel margin, e.g. w 176, modeWidth 30
		// and label width 25 give modeX0 117 and modeX 142.
		int modeX0 = w - 4 - modeWidth - modeLabelWidth;
		modeX = modeX0 + modeLabelWidth;

		image = Image.createImage(w, height());
		graphics = image.getGraphics();
		graphics.setColor(0xa5bde0);
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		fnt.drawText(graphics, 4, baseY, pointsLabel);
		fnt.drawText(graphics, modeX0, baseY, modeLabel);

		lifeBar = new ProgressBar(
				LocalizedStrings.getString("life"), 1, 30, 0, life,
				0xff0000);
		heatBar = new ProgressBar(
				LocalizedStrings.getString("heat"), (w - 9), 30, 0,
				heat, 0xff9600);

		// Drawing the initial values also sets shownMode and shownScore, which draw compares
		// against.
		drawMode(mode);
		drawScore(theScore);
	}

	/**
	 * value indexes modeNames, so only 0 and 1 are valid.
	 */
	private final void drawMode(int value) {
		graphics.setColor(0xa5bde0);
		graphics.fillRect(modeX, baseY, modeWidth, lineHeight);
		font.drawText(graphics, modeX, baseY, modeNames[value]);

		shownMode = value;
	}

	private final void drawScore(int value) {
		graphics.setColor(0xa5bde0);
		// The field is filled with the background colour first, so a shorter number leaves no old
		// digits behind.
		graphics.fillRect(scoreX, baseY, scoreWidth, lineHeight);
		font.drawText(graphics, scoreX, baseY, Integer.toString(value));

		shownScore = value;
	}

	public final void draw(Graphics g, int score, int mode, int life,
			int heat) {
		if (mode != shownMode) {
			drawMode(mode);
		}

		if (score != shownScore) {
			drawScore(score);
		}

		g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);

		heatBar.render(g, heat);
		lifeBar.render(g, life);
	}
}
