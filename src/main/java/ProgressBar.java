/*
 * Draws a labelled vertical gauge into an off-screen image and blits that image on each render.
 * The gauge is redrawn only when the value has moved far enough. setResources must supply the
 * shared frame image and font before any instance is built, since the constructor sizes everything
 * from them. The constructor paints the label once, and drawValue repaints only the area below it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ----------------------------------------------------------------------------
//   Class  ProgressBar
// ----------------------------------------------------------------------------
public final class ProgressBar
{
	private int fillHeight;
	private static BitmapFont font;
	private int labelX;
	private static Image background;
	private int labelHeight;
	private int barX;
	private int barY;
	private int x;
	private int y;
	private int minValue;
	private int maxValue;
	private int range;
	private int value;
	private int barColor;
	private Image buffer;
	private Graphics graphics;
	private int stepThreshold;

	// ------------------------------------------------------------------------
	public static final void setResources( Image _background, BitmapFont _font )
	{
		background = _background;
		font = _font;
	}


	// ------------------------------------------------------------------------
	public ProgressBar( String label, int x, int y, int minValue, int maxValue, int barColor )
	{
		this.x          /*    */ = x;
		this.y          /*    */ = y;
		this.minValue   /*    */ = minValue;
		this.maxValue   /*    */ = maxValue;
		range           /*    */ = Math.abs( maxValue - minValue );
		// One pixel of the 69-pixel bar, in value units; e.g. a range of 100 gives 1.
		stepThreshold   /*    */ = range / 69;
		this.barColor   /*    */ = barColor;

		labelX          /*    */ = MathUtil.half( background.getWidth(), font.maxCharWidth( label ) );
		labelHeight     /*    */ = font.textHeight( label );
		barX            /*    */ = MathUtil.half( background.getWidth(), 4 );
		barY            /*    */ = labelHeight + MathUtil.half( background.getHeight(), 69 );

		buffer          /*    */ = Image.createImage( background.getWidth(), labelHeight + background.getHeight() );
		graphics        /*    */ = buffer.getGraphics();

		// cleans buffer
		graphics.setColor( 0xA5BDE0 );
		graphics.fillRect( 0, 0, buffer.getWidth(), buffer.getHeight() );
		font.drawTextVertical( graphics, labelX, 0, label );

		// Draws an initial bar; 0 is first clamped into [minValue, maxValue].
		drawValue( 0 );
	}


	// ------------------------------------------------------------------------
	private final void drawValue( int value )
	{
		// cleans buffer space used by the bar
		graphics.setColor( 0xA5BDE0 );
		// Clears only the bar area, leaving the label that the constructor drew.
		graphics.fillRect( 0, labelHeight, buffer.getWidth(), buffer.getHeight() );

		// clips value if necessary
		if ( value < minValue )
			value = minValue;
		else
		if ( value > maxValue )
			value = maxValue;

		// calculates fill height
		fillHeight = 69 * ( value - minValue ) / ( maxValue - minValue );

		// draws fill
		graphics.setColor( barColor );
		// The fill grows upward from the bar's bottom edge; e.g. min 0, max 100 and value 50 give
		// 69*50/100 = 34 pixels. The frame image is drawn over it afterwards.
		graphics.fillRect( barX, barY + 69 - fillHeight, 4, fillHeight );

		// draws bound
		graphics.drawImage( background, 0, labelHeight, Graphics.TOP | Graphics.LEFT );

		// Stores the clamped value, so render compares against what is actually drawn.
		this.value = value;
	}


	// ------------------------------------------------------------------------
	public final void render( Graphics g, int value )
	{
		// Changes of at most stepThreshold skip the redraw. A threshold of 0 (range under 69)
		// redraws on any change.
		if ( Math.abs( value - this.value ) > stepThreshold )
			drawValue( value );

		g.drawImage( buffer, x, y, Graphics.TOP | Graphics.LEFT );
	}
}
