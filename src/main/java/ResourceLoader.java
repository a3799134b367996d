/*
 * Reads the game's assets at startup from two packed resource streams into static tables and hands
 * them out by index. load must run first. It reads game.res in a fixed order that must match the
 * stream's layout: the angle table, the bar frame, three place icons, nineteen sprites and two
 * fonts. It then reads ten sounds from sound.res and finally gives ProgressBar its frame and first
 * font. The stream readers print and swallow errors, leaving null or partly filled entries instead
 * of aborting the load.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

// ----------------------------------------------------------------------------
//   Class  ResourceLoader
// ----------------------------------------------------------------------------
public final class ResourceLoader
{
	private static BitmapFont fonts[]     = new BitmapFont[2];
	/**
	 * Prototype sprites. getSprite hands out copy() of an entry, while getSpriteDef returns the
	 * stored instance, which callers read for frame sizes.
	 */
	private static Sprite     sprites[]    = new Sprite    [19];
	private static Image      placeIcons[] = new Image     [3];
	private static Player     sounds[]     = new Player    [10];
	public  static Image      barFrame;

	private ResourceLoader() {}


	// ------------------------------------------------------------------------
	public static final void load( GameMIDlet midlet )
	{
		InputStream is = midlet.getClass().getResourceAsStream( resPath( "game.res" ) );
		DataInputStream dis = new DataInputStream( is );
		readAngleTable( dis );
		barFrame = readImage( dis );
		readPlaceIcons( dis );
		readSprites( dis );
		readFonts( dis );
		is = midlet.getClass().getResourceAsStream( resPath( "sound.res" ) );
		dis = new DataInputStream( is );
		readSounds( dis );
		// Must come after readFonts, because it passes font 0 along.
		ProgressBar.setResources( barFrame, getFont( 0 ) );
	}


	// ------------------------------------------------------------------------
	public static final Image loadPlace( int i )
	{
		Image image = null;
		try {
			// Loads the file place_<i>.res from the resource folder. On failure the stack trace is
			// printed and null is returned.
			image = loadImage ("place_" +  i );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return image;
	}


	// ------------------------------------------------------------------------
	public static final String resPath( String fileName )
	{
		return "/res/" + fileName;
	}


	// ------------------------------------------------------------------------
	// Reading streams

	public static final byte[] readBytes( DataInputStream dis, int size )
	{
		byte bytes[] = new byte[size];
		int j = 0;
		int k = 0;
		try
		{
			do {
				// read may return fewer bytes than asked, so the loop continues until the buffer
				// is full or read returns -1 at end of stream.
				k = dis.read(bytes, j, size - j);
				j += k;
			} while(k >= 0 && j < bytes.length);
		}
		catch ( IOException ioexception )
		{
			ioexception.printStackTrace();
		}
		return bytes;
	}


	// ------------------------------------------------------------------------
	public static final int[] readInts( DataInputStream dis, int count )
	{
		int j = 0;
		int k = count;

		int ints[] = new int[k];
		try
		{
			// readByte is signed, so each stored value lies in -128..127.
			for ( ; k-- > 0; ints[j++] = dis.readByte() );
		}
		catch ( IOException ioexception )
		{
			ioexception.printStackTrace();
		}

		return ints;
	}


	// ------------------------------------------------------------------------
	public static final void readAngleTable( DataInputStream dis )
	{
		int table[] = null;

		try
		{
			int len = 0;
			// The length prefix counts bytes and is halved because each entry is a two-byte short;
			// e.g. 514 bytes give 257 entries, indexes 0..256, which covers Trig's angle range.
			table = new int[ len = dis.readInt() / 2 ];
			for ( int j = 0; j < len; j++ )
				table[j] = dis.readShort();
		}
		catch ( IOException ioexception )
		{
			ioexception.printStackTrace();
		}

		// If reading fails before allocation, Trig receives null.
		Trig.setTable( table );
	}


	// ------------------------------------------------------------------------
	public static final Image readImage( DataInputStream dis )
	{
		Image img = null;
		try
		{
			int size = dis.readInt();
			// Each image is a size-prefixed block decoded by Image.createImage.
			img = Image.createImage( readBytes( dis, size ), 0, size );
		}
		catch ( IOException ioexception )
		{
			ioexception.printStackTrace();
		}

		return img;
	}


	// ------------------------------------------------------------------------
	public static final Sprite readSprite( DataInputStream dis )
	{
		Sprite sprite = null;
		try
		{
			int clips[] = null;
			byte columns = dis.readByte();
			byte rows = dis.readByte();
			// A flag byte of -1 means the sprite has no clip table; any other value is followed by
			// four values per column.
			boolean hasClips = dis.readByte() != -1;

			if ( hasClips )
			{
				clips = readInts( dis, columns * 4 );
			}

			Image image = readImage( dis );
			sprite = new Sprite( image, columns, rows, clips );
		}
		catch ( IOException ioexception )
		{
			ioexception.printStackTrace();
		}

		return sprite;
	}


	// ------------------------------------------------------------------------
	public static final BitmapFont readFont( DataInputStream dis )
	{
		BitmapFont font = new BitmapFont();
		try
		{
			// A leading byte counts the glyph ranges. Each range brings its own character bounds,
			// grid size, widths and image.
			int val = dis.readByte();
			while ( val-- > 0 )
			{
				short charFrom = dis.readShort();
				short charTo = dis.readShort();
				short rows = dis.readShort();
				short columns = dis.readShort();

				// One advance width per character in the range; e.g. 32 to 126 gives 95 widths.
				int widths[] = readInts( dis, charTo - charFrom + 1 );
				Image image = readImage( dis );
				font.addGlyph( new Glyph(
					  image
					, widths
					, charFrom
					, charTo
					, rows
					, columns
				) );
			}
		}
		catch ( IOException ioexception )
		{
			ioexception.printStackTrace();
		}

		return font;
	}


	// ------------------------------------------------------------------------
	public static final Player readSound( DataInputStream dis )
	{
		Player player = null;
		try
		{
			byte soundType = dis.readByte();
			byte soundLoops = dis.readByte();
			int fileSize = dis.readInt();

			byte soundData[] = readBytes (dis, fileSize);
			ByteArrayInputStream bais = new ByteArrayInputStream (soundData);


			String soundFormat;
			// Maps the type byte to a media type for Manager.createPlayer. An unknown type throws,
			// is caught below and yields null.
			switch(soundType)
			{
				case 4:
					soundFormat = "audio/imelody";
					break;

				case 0:
					soundFormat = "audio/midi";
					break;

				case 2:
					soundFormat = "audio/amr";
					break;

				case 3:
					soundFormat = "audio/x-tone-seq";
					break;

				case 1:
					soundFormat = "audio/x-wav";
					break;

				default:
					throw new IllegalArgumentException (
						new StringBuffer()
							.append( "Unknown sound type: " )
							.append( soundType )
							.toString()
					);
			}

			player = Manager.createPlayer( bais, soundFormat );
			// Realizing and prefetching here acquire the player's resources at load time instead
			// of at first playback.
			player.realize();
			player.prefetch();
			// The loop count is taken straight from the stream byte; in MMAPI, -1 means loop
			// without end.
			player.setLoopCount( soundLoops );
			VolumeControl vc = (VolumeControl)player.getControl( "VolumeControl" );
			// Sets full volume, 100 being the top of the VolumeControl scale.
			vc.setLevel( 100 );
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return player;
	}


	// ------------------------------------------------------------------------
	public static final void readFonts( DataInputStream dis )
	{
		fonts[0] = readFont( dis );
		fonts[1] = readFont( dis );
	}


	// ------------------------------------------------------------------------
	public static final Image loadImage( String name )
		throws IOException
	{
		// Loads a standalone image by name, adding the resource folder and .res suffix.
		// IOException goes to the caller.
		return Image.createImage( resPath( name + ".res" ) );
	}


	// ------------------------------------------------------------------------
	private static final void readPlaceIcons( DataInputStream dis )
	{
		for ( int i = 0; i < 3; i++ )
		{
			placeIcons[i] = readImage( dis );
		}
	}


	// ------------------------------------------------------------------------
	public static final void readSprites( DataInputStream dis )
	{
		for ( int i = 0; i < 19; i++ )
		{
			sprites[i] = readSprite( dis );
		}
	}


	// ------------------------------------------------------------------------
	public static final void readSounds( DataInputStream dis )
	{
		for ( int i = 0; i < 10; i++ )
		{
			sounds[i] = readSound( dis );
		}
	}


	// ------------------------------------------------------------------------
	// RETRIEVING
	public static final Image getPlaceIcon( int i )
	{
		// Icon numbers are 1-based: 1 to 3 map to slots 0 to 2.
		return placeIcons[i - 1];
	}


	// ------------------------------------------------------------------------
	// RETRIEVING
	public static final BitmapFont getFont( int i )
	{
		return fonts[i];
	}


	// ------------------------------------------------------------------------
	public static final Sprite getSprite( int i )
	{
		// Returns copy() of the prototype. Callers such as Comet then set row and looping on what
		// they receive.
		return sprites[i].copy();
	}


	// ------------------------------------------------------------------------
	public static final Sprite getSpriteDef( int i )
	{
		return sprites[i];
	}


	// ------------------------------------------------------------------------
	public static final Player getSound( int i )
	{
		return sounds[i];
	}
}
