/*
 * Generates placeholder game resources as binary files in DIR: a string table, a game data blob
 * (sine table, PNG tiles, sprite sheets, bitmap fonts), a bank of single-note MIDI clips, and bare
 * PNG backgrounds. main builds each blob in a fresh ByteArrayOutputStream wrapped in a
 * DataOutputStream, and write then copies it to a file. The helpers flat, image, font and midi
 * make the pieces, and image puts a length before each PNG. The order of writes within each blob
 * is its layout, so moving a call changes what a reader gets at each offset.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * Writes the game's resources under src/main/resources/res/, in the formats that
 * ResourceLoader and LocalizedStrings read. The art is placeholder (flat colours),
 * the sounds single-note MIDI placeholders. Run by hand from the project's root:
 *   java tools/MakeResources.java
 */
public final class MakeResources {
	/**
	 * Relative path, resolved against the working directory, so the program must be started from
	 * the project root.
	 */
	static final File DIR = new File("src/main/resources/res");

	/**
	 * Alternating key and value pairs, each written with writeUTF in array order, so the array
	 * length must stay even for keys and values to stay paired.
	 */
	static final String[] STRINGS = {
		"new_game", "New game",
		"continue", "Continue",
		"high_scores", "High scores",
		"settings", "Settings",
		"instructions", "Instructions",
		"about", "About",
		"exit", "Exit",
		"back", "Back",
		"instr_text", "Shoot down what crosses the sky before its bombs land.\n"
			+ "4 or left: aim left\n6 or right: aim right\n2, up or down: switch between gun and mortar\n5 or fire: fire\n\n"
			+ "Every shot costs points, and the recoil bar must cool down between shots. "
			+ "Sparkles drop parachute bombs, planes drop comets. A bomb that lands becomes a target "
			+ "that fires at the cannon: its hits fill the health bars, then take the cannon's life. "
			+ "Shoot the targets too. Every 100 points the sky gets busier. "
			+ "Reach 1000 points in a place to open the next one.",
		"about_text", "Cannon Master\nVersion 1.0.0\nA MIDP 2.0 game.",
		"select_place", "Select place",
		"place_name_1", "The Fields",
		"place_name_2", "The Harbour",
		"place_name_3", "The Mountains",
		"locked", "Locked",
		"sound", "Sound",
		"vibra", "Vibration",
		"on", "on",
		"off", "off",
		"congrat", "Congratulations!",
		"high_score_title", "New high score:",
		"high_score_name", "Your name",
		"save", "Save",
		"menu", "Menu",
		"paused", "PAUSED",
		"game_over", "GAME OVER",
		"points", "Points",
		"mode", "Mode",
		"gun", "Gun",
		"mortar", "Mortar",
		"life", "Life",
		"heat", "Heat",
	};

	// frames per row, rows, frame width, frame height, colour (ResourceLoader.readSprite order)
	static final int[][] SPRITES = {
		{5, 4, 24, 24, 0x404040},	// 0 cannon: frames 0-18 aim, 19 destroyed
		{2, 2, 12, 8, 0xffe000},	// 1 sparkle
		{2, 2, 20, 8, 0x606080},	// 2 plane
		{1, 2, 8, 8, 0xffffff},		// 3 bomb's parachute
		{6, 1, 6, 10, 0xff8000},	// 4 bomb's trail
		{2, 2, 12, 12, 0x804000},	// 5 target
		{4, 1, 12, 12, 0xff4000},	// 6 shot
		{1, 2, 6, 4, 0x202020},		// 7 bomb's body
		{3, 1, 6, 6, 0xffff80},		// 8 muzzle flash
		{10, 2, 12, 16, 0x00c000},	// 9 health bars
		{5, 1, 12, 10, 0xc0c0c0},	// 10 torn parachute
		{3, 1, 8, 8, 0xff0000},		// 11 hit on the cannon
		{4, 2, 8, 8, 0xff00ff},		// 12 target's bonus trail
		{1, 1, 2, 2, 0xf03a32},		// 13 gun's trail head
		{4, 2, 8, 8, 0xff6000},		// 14 comet
		{4, 1, 12, 12, 0xffa000},	// 15 shot, second kind
		{1, 1, 4, 4, 0x000000},		// 16 mortar shell
		{4, 1, 8, 8, 0xffd700},		// 17 coin
		{2, 2, 14, 10, 0x008080},	// 18 swinger
	};

	public static void main(String[] args) throws Exception {
		// The boolean result is ignored; if the directory cannot be made, the first write fails
		// with an IOException.
		DIR.mkdirs();
		// Strings
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// No count is written before the strings, so a reader has to read until the end of the
		// stream.
		for (int i = 0; i < STRINGS.length; i++) out.writeUTF(STRINGS[i]);
		write("en.res", bytes);
		// Game data
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		// Byte length of the table that follows: 257 shorts of 2 bytes each, 514.
		out.writeInt(257 * 2);
		// Quarter sine wave from 0 to π/2 in 257 steps: i=0 gives 0, i=128 gives
		// round(32767·0.7071)=23170, and i=256 gives 32767.
		for (int i = 0; i <= 256; i++) out.writeShort((int) Math.round(32767 * Math.sin(i * Math.PI / 512)));
		// Frame of the bars: opaque border round the 4 x 69 bar
		BufferedImage frame = flat(8, 75, 0x203040);
		// Makes x 2..5 and y 3..71 fully transparent (alpha 0), leaving a 2-pixel opaque border at
		// the sides and 3 pixels at the top and bottom.
		for (int y = 3; y < 72; y++) for (int x = 2; x < 6; x++) frame.setRGB(x, y, 0);
		image(out, frame);
		image(out, flat(16, 16, 0x40a040));
		image(out, flat(16, 16, 0x4060c0));
		image(out, flat(16, 16, 0x906040));
		for (int i = 0; i < SPRITES.length; i++) {
			int[] s = SPRITES[i];
			// Header for each sprite: frames per row and rows, then -1, which is written as the
			// byte 0xFF.
			out.writeByte(s[0]);
			out.writeByte(s[1]);
			out.writeByte(-1);
			// Sheet size is columns times frame width by rows times frame height, so the cannon
			// gets a 120 by 96 sheet.
			image(out, flat(s[0] * s[2], s[1] * s[3], s[4]));
		}
		font(out, 8, Font.PLAIN, Color.BLACK);
		font(out, 16, Font.BOLD, new Color(0x800000));
		write("game.res", bytes);
		// Sounds: fall and death, gun, mortar, coin, power-up, bonus, end of game, high score, place list, title
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		int[] notes = {40, 76, 52, 84, 72, 79, 48, 67, 60, 64};
		for (int i = 0; i < notes.length; i++) {
			// Indexes 8 and 9 last 96 ticks and the rest 12; at 24 ticks per quarter note, that is
			// four quarter notes against half of one.
			byte[] midi = midi(notes[i], i >= 8 ? 96 : 12);
			out.writeByte(0);
			// Each entry is a zero byte, then -1 for indexes 8 and up or 1 for the others, then
			// the MIDI length and bytes.
			out.writeByte(i >= 8 ? -1 : 1);
			out.writeInt(midi.length);
			out.write(midi);
		}
		write("sound.res", bytes);
		// Backgrounds and splashes, plain PNG
		int[] skies = {0x9ad0f0, 0xb8c8e0, 0xd0b8d8};
		// Written straight by ImageIO, with no length prefix, so these .res files are plain PNGs.
		for (int i = 0; i < 3; i++) ImageIO.write(flat(176, 220, skies[i]), "png", new File(DIR, "place_" + (i + 1) + ".res"));
		ImageIO.write(flat(128, 64, 0x3060c0), "png", new File(DIR, "splash_1.res"));
		ImageIO.write(flat(128, 64, 0xc03030), "png", new File(DIR, "splash_2.res"));
	}

	static BufferedImage flat(int w, int h, int rgb) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		// ORing in 0xff000000 makes every pixel fully opaque, whatever the high byte of rgb was.
		for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, 0xff000000 | rgb);
		return img;
	}

	static void image(DataOutputStream out, BufferedImage img) throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		// The length is taken after ImageIO has written the whole PNG, so it counts every byte
		// that writeTo sends next.
		out.writeInt(png.size());
		png.writeTo(out);
	}

	/** One range, printable ASCII, on a sheet of 16 columns and 6 rows (Glyph reads rows, then columns). */
	static void font(DataOutputStream out, int size, int style, Color colour) throws IOException {
		Font font = new Font(Font.SANS_SERIF, style, size);
		FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);
		// Every cell is as wide as 'W'; its height is ascent plus descent, so line leading is not
		// included.
		int cellWidth = metrics.charWidth('W'), cellHeight = metrics.getAscent() + metrics.getDescent();
		// The 95 characters from 32 to 126 fill 95 of the 16×6=96 cells; the last cell stays
		// empty.
		BufferedImage sheet = new BufferedImage(16 * cellWidth, 6 * cellHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = sheet.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setFont(font);
		g.setColor(colour);
		// Font header: one range, first code 32, last code 126, 6 rows, 16 columns; 95 width bytes
		// and then the sheet follow.
		out.writeByte(1);
		out.writeShort(32);
		out.writeShort(126);
		out.writeShort(6);
		out.writeShort(16);
		for (char c = 32; c <= 126; c++) {
			int i = c - 32;
			// Character c goes to cell c−32: 'A' (65) is cell 33, so column 1 of row 2, with its
			// baseline one ascent below the top of the row.
			g.drawString(String.valueOf(c), (i % 16) * cellWidth, (i / 16) * cellHeight + metrics.getAscent());
			out.writeByte(metrics.charWidth(c));
		}
		image(out, sheet);
	}

	static byte[] midi(int note, int ticks) throws Exception {
		// 24 ticks per quarter note; the note starts at tick 0 with velocity 100 and stops at the
		// given tick.
		Sequence sequence = new Sequence(Sequence.PPQ, 24);
		Track track = sequence.createTrack();
		track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, note, 100), 0));
		track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, note, 0), ticks));
		ByteArrayOutputStream midi = new ByteArrayOutputStream();
		// Type 0 is a single-track MIDI file, which matches the one track built above.
		MidiSystem.write(sequence, 0, midi);
		return midi.toByteArray();
	}

	static void write(String name, ByteArrayOutputStream bytes) throws IOException {
		// FileOutputStream replaces any existing file of that name.
		FileOutputStream file = new FileOutputStream(new File(DIR, name));
		bytes.writeTo(file);
		file.close();
	}
}
