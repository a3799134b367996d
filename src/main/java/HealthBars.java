import javax.microedition.lcdui.Graphics;

/**
   The two health bars that are displayed at the bottom
   of the screen, on either side of its center.
 */
public final class HealthBars {
    private static Sprite barSprite = null;
    private static int leftX;
    private static int rightX;
    private static int barY;
    private static int [] values = new int [2];

    /**
       This shouldn't be instantiated.
    */
    private HealthBars ()
    {
        // Do nothing
    }

    /**
       Resets the health bar values to zero and loads the
       bar sprite if it isn't loaded yet.
    */
    public static final void reset ()
    {
        values[1] = 0;
        values[0] = 0;

        if (barSprite==null) {
            barSprite = ResourceLoader.getSpriteDef (9);
            layout ();
        }
    }

    /**
       Recalculates the position of the health bars based on the screen
       size.
    */
    public static final synchronized void layout ()
    {
        if (barSprite!=null) {
            rightX = GameScreen.canvasWidth/2;
            leftX = rightX-barSprite.frameWidth;
            barY = GameScreen.canvasHeight-barSprite.frameHeight;
        }
    }

    /**
       Returns an x-coordinate for a health bar: the left edge
       for side 0, otherwise a point near the right bar's right edge.

       @param val
       			not used
       @param side
       			the health bar side
       @return
       			the x-coordinate
    */
    public static final int getPosition(int val, int side)
    {
        if(side == 0) return leftX;
        return rightX+barSprite.frameWidth-3;
    }
    
    /**
    Adds some amount to the current value of the health bar,
    capped at 100.

    @param value
    the value to add to health bar
    @param side
    the health bar side
     */
	public static final void addValue (int value,
			                           int side)
	{
 values[side] += value;
 values[side] = Math.min (values[side], 100);
	}

	public static final boolean isFull(int side) {
		if(values[side] > 95) return true;
		else return false;
	}

    /**
       Paints both health bars.

       @param g the graphics context to use
    */
    public static final void paint (Graphics g)
    {
        barSprite.setRow (0);
        barSprite.setFrame ((barSprite.columns-1)*
                            values[0]/95);
        barSprite.drawAt (g, leftX, barY);

        barSprite.setRow (1);
        barSprite.setFrame ((barSprite.columns-1)*
                            values[1]/95);
        barSprite.drawAt (g, rightX, barY);
    }

}
