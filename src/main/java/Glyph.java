import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ----------------------------------------------------------------------------
//   Class  Glyph
//
//   Instances of this classe represent a range of characters contained in a
// Bitmap. Alphabetichal ranges are always continuous, this is assumed by this
// object. As you need to use many characters in a string (for example, special
// characters), use an instance of 'BitmapFont', which can hold up to three
// instances of this class.
// ----------------------------------------------------------------------------
public final class Glyph
{
	private Image sheet;
	private int firstChar;
	private int lastChar;
	private int columns;
	private int cellWidth;
	private int cellHeight;
	private int advances[];
	public /*    */ int index;
	public /*    */ int row;
	public /*    */ int column;


	/**
	 * Cells are the sheet divided evenly into _rows by _columns. _advances needs one entry per
	 * character from _firstChar to _lastChar inclusive.
	 */
	public Glyph( Image _sheet, int _advances[], int _firstChar, int _lastChar, int _rows,
		int _columns )
	{
		sheet         = _sheet;
		firstChar     = _firstChar;
		lastChar      = _lastChar;
		columns       = _columns;
		advances      = _advances;
		cellWidth     = _sheet.getWidth() / _columns;
		cellHeight    = _sheet.getHeight() / _rows;
	}


	// ------------------------------------------------------------------------
	public final boolean covers( char _char )
	{
		if ( _char >= firstChar && _char <= lastChar )
			return true;
		else
			return false;
	}


	// ------------------------------------------------------------------------
	public final int advanceWidth( char _char )
	{
		// Characters outside the range get half a cell width as their advance.
		if ( _char >= firstChar && _char <= lastChar )
			return advances[_char - firstChar];
		else
			return cellWidth >>> 1;
	}


	// ------------------------------------------------------------------------
	public final int charHeight( char _char )
	{
		return cellHeight;
	}


	// ------------------------------------------------------------------------
	public final void drawGlyph( Graphics _g, int _x, int _y, char _char )
	{
		if ( _char >= firstChar && _char <= lastChar )
		{
			// Example: index 13 with 10 columns is row 1, column 3. These public fields keep the
			// values of the last drawn character.
			index   = _char - firstChar;
			row     = index / columns;
			column  = index % columns;
			// Clip to one cell, then offset the whole sheet so that cell lands at _x, _y. The
			// caller's clip is replaced, not restored.
			_g.setClip( _x, _y, advanceWidth( _char ), charHeight( _char ) );
			_g.drawImage( sheet, _x - column * cellWidth, _y - row * cellHeight, Graphics.TOP | Graphics.LEFT );
		}
	}
}
