/*
 * Moves an animated object sideways across the screen at one pixel every second update. It enters
 * from a random edge at a random height below the HUD and scores negatively. age counts the pixels
 * moved, while the animation advances on every update.
 */
import javax.microedition.lcdui.Graphics;

// ----------------------------------------------------------------------------
//   Class  Swinger
// ----------------------------------------------------------------------------
public final class Swinger extends GameObject
{
	private int frameCounter;
	public int direction;
	public Sprite sprite;

	// ------------------------------------------------------------------------
	public Swinger()
	{
		frameCounter = 0;
		sprite = ResourceLoader.getSprite(18);
		super.step = 0;
		width = sprite.frameWidth;
		height = sprite.frameHeight;
		int i = MathUtil.random.nextInt();
		direction = (i & 1) == 1 ? 1 : -1;
		// Bit 0 picks the direction. The next four bits, 0..15, scale to the full swingerBand;
		// e.g. 15 places it swingerBand below the HUD.
		y = Hud.height() + (i >>> 1 & 0xf) * GameBalance.swingerBand / 15;
		// Starts just off the edge it enters from: at the right edge when moving left, one width
		// left of the screen when moving right.
		x = direction == -1 ? GameScreen.canvasWidth : -width;
		setAngle(direction == 1 ? 256 : -256);
		sprite.setRow(direction == -1 ? 0 : 1);
	}


	// ------------------------------------------------------------------------
	public final int getPoints()
	{
		return -15;
	}


	// ------------------------------------------------------------------------
	public final int getKind()
	{
		return 7;
	}


	// ------------------------------------------------------------------------
	public final void update()
	{
		// frameCounter runs 1, 2, then back to 0, so position and age change on every second call.
		if (++frameCounter == 2)
		{
			age++;
			x += direction;
			frameCounter = 0;
		}
		sprite.advance();
	}


	// ------------------------------------------------------------------------
	public final void render( Graphics grp )
	{
		sprite.drawAt( grp, x, y );
	}
}
