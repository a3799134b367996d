/*
 * Moves an animated object across the screen one pixel per update, entering from a random edge at
 * a random height. It carries a random set of ages at which it should release a drop. The
 * constructor draws direction, height and drop count from one random int. update advances age and
 * derives x from it. readyToDrop is polled to learn when a drop is due, and getX and getY give the
 * release point.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// ----------------------------------------------------------------------------
//   Class  Sparkle
// ----------------------------------------------------------------------------
public final class Sparkle extends GameObject implements Tracked
{
	private int direction;
	private Vector dropAges;
	private Sprite sprite;

	// ------------------------------------------------------------------------
	public Sparkle()
	{
		sprite = ResourceLoader.getSprite(1);
		super.step = 1;
		width = sprite.frameWidth;
		height = sprite.frameHeight;
		int i = MathUtil.random.nextInt();
		direction = (i & 1) == 1 ? 1 : -1;
		int j = i >>> 1;
		// Bits 1..4 give 0..15, scaled so that 15 reaches the full sparkleBand below the HUD.
		y = Hud.height() + (j & 0xf) * GameBalance.sparkleBand / 15;
		j >>>= 4;
		dropAges = new Vector();
		// The next eight bits, 0..255, scale the drop count from 0 up to GameBalance.maxDrops.
		// Each drop age comes from Bomb.randomDropAge.
		for (int l = (j & 0xff) * GameBalance.maxDrops / 255; l-- > 0;)
			dropAges.addElement( new Integer( Bomb.randomDropAge() ) );

		x = direction == -1 ? GameScreen.canvasWidth : -width;
		setAngle(direction == 1 ? 256 : -256);
		sprite.setRow(direction == -1 ? 0 : 1);
	}


	// ------------------------------------------------------------------------
	public final int getPoints()
	{
		return 10;
	}


	// ------------------------------------------------------------------------
	public final int getKind()
	{
		return 1;
	}


	// ------------------------------------------------------------------------
	// Returns true, and forgets that drop age, once age passes one of them.
	public final boolean readyToDrop()
	{
		boolean flag = false;
		int i = 0;
		int j = dropAges.size();
		// Stops at the first passed age, so one call releases at most one drop even when several
		// are due.
		while (j-- > 0 && !flag)
		{
			if (flag = age > ((Integer)dropAges.elementAt(i)).intValue())
				dropAges.removeElementAt(i);
			i++;
		}
		return flag;
	}


	// ------------------------------------------------------------------------
	public final int getX()
	{
		// Offsets x by half the width difference to sprite 3, centring that sprite under this one.
		return x + (sprite.frameWidth - ResourceLoader.getSpriteDef(3).frameWidth) / 2;
	}


	// ------------------------------------------------------------------------
	public final int getY()
	{
		return y + height;
	}


	// ------------------------------------------------------------------------
	public final int getDirection()
	{
		return direction;
	}


	// ------------------------------------------------------------------------
	public final void update()
	{
		age += step;
		// Position follows age directly, so with step 1 it moves one pixel per update.
		x = originX + direction * age;
		sprite.advance();
	}


	// ------------------------------------------------------------------------
	public final void render(Graphics g)
	{
		sprite.drawAt( g,  x, y );
	}
}
