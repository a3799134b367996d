/*
 * Moves a falling object that starts with a horizontal speed, slows it by a fixed amount each
 * update and drops it along a curve that steepens over time. Position, speed and drop are kept in
 * fixed point with 10 fractional bits. update advances the position, the drop and the animation
 * frame together, render draws the current frame, and isDone turns true once the object nears the
 * bottom. computeDropAge applies the same slowing model to produce a randomised horizontal value.
 */
import javax.microedition.lcdui.Graphics;

// ----------------------------------------------------------------------------
//   Class  Comet
// ----------------------------------------------------------------------------
public final class Comet extends GameObject implements Removable
{
	private Sprite sprite;
	public int finished;
	private int speed;
	private int damping;
	private int phase;
	private int position;
	private int tick;
	/**
	 * Tangent thresholds for frame changes. The first comet builds them and every later comet
	 * shares them. stepCount is one less than the sprite's column count.
	 */
	private static int steps[] = null;
	private static int stepCount;
	private int stepIndex = 0;

	// ------------------------------------------------------------------------
	public static final int computeDropAge( int distance, int speed )
	{
		int s = ResourceLoader.getSpriteDef( 14 ).frameWidth;
		int i = MathUtil.random.nextInt();

		int scaledSpeed = speed << 10;
		int friction = scaledSpeed * 20 >> 10;
		// The cap scaledSpeed / friction works out to 1024 / 20 = 51 for any positive speed. That
		// is the same number of updates after which update stops slowing a comet.
		int time = Math.min( scaledSpeed / friction, 1024 * MathUtil.isqrt( 2 * distance / 25 ) / 80 );

		// Distance under linear slowing, v*t - a*t*t/2 with the fixed-point scales folded in; e.g.
		// speed 2 and time 51 give friction 40 and 102 - 40*2601/2048 = 102 - 50 = 52.
		distance = speed * time - ( friction * time * time / 2048 );

		int screenTop = Cannon.hudTop();
		// Random jitter: the low byte, 0..255, maps the offset from -screenTop/2 up to
		// +screenTop/2.
		distance += -screenTop / 2 + ( i & 0xff ) * screenTop / 255;

		return s + GameScreen.canvasWidth / 2 - distance;
	}


	// ------------------------------------------------------------------------
	public Comet( int i, int j, int direction, int speed )
	{
		super( i, j, 0, 0, 0, 0, 0 );
		// Converts the origin set by the superclass to fixed point; x and y below stay in whole
		// pixels.
		originX <<= 10;
		originY <<= 10;
		position = originX;
		this.speed = direction * ( speed << 10 );
		// Damping keeps the sign of speed, so subtracting it moves speed toward zero in either
		// direction; e.g. direction 1 and speed 2 give 2048 and 40.
		damping = this.speed * 20 >> 10;
		phase = 0;
		sprite = ResourceLoader.getSprite( 14 );
		sprite.setRow( direction == 1 ? 0 : 1 );
		sprite.looping = true;

		if ( steps == null )
		{
			stepCount = sprite.columns - 1;
			steps = new int[stepCount];
			for ( int k = 0; k < stepCount; k++ )
			{
				// Angles are spread evenly, strictly between 0 and 256. Trig's cos(a) equals
				// sin(256 - a), so 256 is a right angle. Each entry is a tangent scaled by 1024.
				int angle = ( ( k + 1 ) << 8 ) / ( stepCount + 1 );
				steps[k] = ( Trig.sin( angle ) << 10 ) / Trig.cos( angle );
			}
		}

		width     /* */ = sprite.frameWidth;
		height    /* */ = sprite.frameHeight;

		finished = 0;

		x         /* */ = i;
		y         /* */ = j;

		tick = 0;
	}


	// ------------------------------------------------------------------------
	public final int getPoints()
	{
		return 5;
	}


	// ------------------------------------------------------------------------
	public final int getKind()
	{
		return 4;
	}


	// ------------------------------------------------------------------------
	public final void update()
	{
		tick += 80;
		position += speed;
		x = position >> 10;
		// The shift applies after the addition, since + binds tighter than >>. It uses phase from
		// the previous update, so the drop grows with the square of tick.
		y = originY + phase * tick / 2048 >> 10;
		// Slowing stops once another step would cross zero, leaving a residual speed no larger
		// than damping.
		if ( Math.abs( speed ) > Math.abs( damping ) )
			speed -= damping;

		phase = 25 * tick;
		// At most one frame advances per update, and only while thresholds remain, as the ratio of
		// drop rate to horizontal speed passes each tangent.
		if ( stepIndex < stepCount && phase * 80 / Math.abs( speed ) >= steps[stepIndex] )
		{
			stepIndex++;
			sprite.advance();
		}
		if ( y > GameScreen.canvasHeight - 20 )
			finished = 1;
	}


	// ------------------------------------------------------------------------
	public final boolean isDone()
	{
		if ( finished == 1 )
			return true;
		else
			return false;
	}


	// ------------------------------------------------------------------------
	public final void render( Graphics g )
	{
		sprite.drawAt( g,  x, y );
	}
}
