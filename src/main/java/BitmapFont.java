/*
 * Draws and measures text with up to three glyph sets, using for each character the first set that
 * covers it and falling back to the first set otherwise. Measuring sums or maxes per-character
 * metrics; drawing places each character, then advances x or y by that character's width or
 * height. The last set used is cached, so a run of characters from one set skips the search. At
 * least one glyph set must be added before any measuring or drawing.
 */
import javax.microedition.lcdui.Graphics;

// ----------------------------------------------------------------------------
//   Class  BitmapFont
// ----------------------------------------------------------------------------
public final class BitmapFont
{
	/**
	 * Fixed room for three sets; slots at or past glyphCount stay null.
	 */
	private Glyph  glyphs[];
	private int glyphCount;
	private Glyph currentGlyph;

	// ------------------------------------------------------------------------
	public BitmapFont()
	{
		glyphs = new Glyph [3];
		glyphCount = 0;
		currentGlyph = null;
	}


	// ------------------------------------------------------------------------
	public final void addGlyph( Glyph _glyph )
	{
		if (glyphCount < 3)
		{
			glyphs[glyphCount++] = _glyph;
			// Each add resets the cached set to the first one.
			currentGlyph = glyphs[0];
		}
	}


	// ------------------------------------------------------------------------
	// CONFIGURATION --------------------------

	private static int clipWidth  = 0;
	/**
	 * Static, so every font shares one clip size, which both draw methods restore after drawing.
	 */
	private static int clipHeight = 0;

	public static final void setClipSize( int _clipWidth, int _clipHeight )
	{
		clipWidth  = _clipWidth;
		clipHeight = _clipHeight;
	}


	// ------------------------------------------------------------------------
	public final int charWidth( char _char )
	{
		return glyphs[ glyphIndex( _char ) ].advanceWidth( _char );
	}


	// ------------------------------------------------------------------------
	public final int charHeight( char _char )
	{
		return glyphs[ glyphIndex( _char ) ].charHeight( _char );
	}


	// ------------------------------------------------------------------------
	public final int textWidth( String _text )
	{
		int width = 0;
		int i = 0;
		int len = _text.length();
		// Sums advance widths, so "ab" with widths 5 and 7 gives 12.
		while ( len-- > 0 )
			width += charWidth( _text.charAt( i++ ) );

		return width;
	}


	// ------------------------------------------------------------------------
	public final int lineHeight( String _text )
	{
		// Uses only the first character's height; an empty string throws.
		return charHeight( _text.charAt( 0 ) );
	}


	// ------------------------------------------------------------------------
	public final int maxCharWidth( String _text )
	{
		int width = 0;
		int i = 0;
		int len = _text.length();

		while ( len-- > 0 )
			width = Math.max( width, charWidth( _text.charAt( i++ ) ) );

		return width;
	}


	// ------------------------------------------------------------------------
	public final int textHeight( String _text )
	{
		// Treats each character as tall as the first, so three characters of height 8 give 24.
		return _text.length() * charHeight( _text.charAt( 0 ) );
	}


	// ------------------------------------------------------------------------
	private final int glyphIndex( char _char )
	{
		// First covering set wins; an uncovered character maps to index 0.
		for ( int i = 0; i < glyphCount; i++ )
			if ( glyphs[i].covers( _char ) )
				return i;

		return 0;
	}


	// ------------------------------------------------------------------------
	private final void selectGlyph( char _char )
	{
		for ( int i = 0; i < glyphCount; i++ )
			if ( glyphs[i].covers( _char ) )
			{
				currentGlyph = glyphs[i];
				return;
			}

		currentGlyph = glyphs[0];
	}


	// ------------------------------------------------------------------------
	private final void drawChar( Graphics _g, int _x, int _y, char _char )
	{
		// Searches the sets only when the cached one cannot draw this character.
		if ( !currentGlyph.covers( _char ) )
			selectGlyph( _char );

		currentGlyph.drawGlyph( _g, _x, _y, _char );
	}


	// ------------------------------------------------------------------------
	// DRAWING
	public final void drawText( Graphics _g, int _x, int _y, String _text )
	{
		int i = 0;
		int len = _text.length();

		while ( len-- > 0 )
		{
			drawChar( _g, _x, _y, _text.charAt( i++ ) );
			// i was already incremented, so i - 1 is the character just drawn.
			_x += charWidth( _text.charAt( i - 1 ) );
		}

		// Until setClipSize is called the clip becomes 0 by 0.
		_g.setClip( 0, 0, clipWidth, clipHeight );
	}


	// ------------------------------------------------------------------------
	public final void drawTextVertical( Graphics _g, int _x, int _y, String _text )
	{
		int i = 0;
		int len = _text.length();

		while ( len-- > 0 )
		{
			drawChar( _g, _x, _y, _text.charAt( i++ ) );
			_y += charHeight( _text.charAt( i - 1 ) );
		}

		_g.setClip( 0, 0, clipWidth, clipHeight );
	}
}
