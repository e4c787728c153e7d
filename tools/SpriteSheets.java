/*
 * Generates placeholder sprite art and its index constants from the list built in sprites().
 * sheet() and s() share the static sSheet, so every s() call adds to the sheet most recently
 * opened, and sSheets keeps the sheets in opening order. For each sheet, writeSheet draws every
 * sprite to a small image, packs the images onto shelves of a power-of-two texture and writes
 * big-endian records followed by RGBA texels; writeResource puts one or several sheets behind a
 * header and splits the bytes across numbered files. writeConstants gives each named sprite its
 * position in its sheet's list, which is also its record's position.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes the game's placeholder art: every sprite sheet as the .dab chunks that npResource joins
 * (src/main/assets), and the com.ZalteBex.SpriteSheet classes naming each sprite's index, both from
 * the one list below. Run from the project's folder: java tools/SpriteSheets.java
 * Each sprite is one plain shape in its own colour, carrying its word in DejaVu Sans Bold.
 */
public class SpriteSheets
{
	/**
	 * Bytes left at the start of every resource; all offsets written into a sheet count from the
	 * end of them.
	 */
	static final int HEADER_SIZE = 24;
	static final int FORMAT_RGBA8888 = 0x1908;
	static final Font FONT = new Font("DejaVu Sans", Font.BOLD, 12);

	// Shapes
	static final char RECT = 'R', OVAL = 'O', TEXT = 'T', HAND = 'H';

	static class Sprite
	{
		String mName;			// null for the unnamed digits that follow a named one
		int mWidth, mHeight;	// size on screen at scale 1
		/**
		 * Full frame size and the sprite's place in it; s() sets the frame to the sprite's own
		 * size with zero offsets, and trimmed() changes them.
		 */
		int mOriginalWidth, mOriginalHeight, mOffsetX, mOffsetY;
		int mColour;			// 0xAARRGGBB
		char mShape;
		String mWord;
		String mConstants = "";	// "w": write NAME_WIDTH, "wh": NAME_WIDTH and NAME_HEIGHT
		BufferedImage mImage;
		/**
		 * Texels drawn by draw(), and their top-left corner in the sheet's texture as set by the
		 * packing in writeSheet.
		 */
		int mX, mY;
	}

	static class Sheet
	{
		String mName;
		List<Sprite> mSprites = new ArrayList<Sprite>();
	}

	static Sheet sSheet;
	static List<Sheet> sSheets = new ArrayList<Sheet>();

	static Sheet sheet(String name)
	{
		sSheet = new Sheet();
		sSheet.mName = name;
		sSheets.add(sSheet);
		return sSheet;
	}

	static Sprite s(String name, int width, int height, int colour, char shape, String word)
	{
		// Adds the sprite to the end of sSheet, so its index is the count of sprites added to that
		// sheet before it.
		Sprite sprite = new Sprite();
		sprite.mName = name;
		sprite.mWidth = sprite.mOriginalWidth = width;
		sprite.mHeight = sprite.mOriginalHeight = height;
		sprite.mColour = colour;
		sprite.mShape = shape;
		sprite.mWord = word;
		sSheet.mSprites.add(sprite);
		return sprite;
	}

	// A button's up and over images: the over one is lighter
	static Sprite button(String name, int width, int height, int colour, String word)
	{
		Sprite up = s(name, width, height, colour, RECT, word);
		// lighter(0xffc62828) moves each channel halfway to 255: red (198+255)/2 = 226, green and
		// blue (40+255)/2 = 147, alpha kept.
		s(name + "_OVER", width, height, lighter(colour), RECT, word);
		// The up sprite is returned, so with() on a button sets constants only for it, not for the
		// _OVER one.
		return up;
	}

	// Ten sprites showing 0 to 9 in order; only the first is named
	static void digits(String name, int width, int height, int colour)
	{
		for (int digit = 0; digit < 10; digit++)
		{
			// The digits take ten consecutive indices, so digit d sits at the first one's index
			// plus d.
			s(digit == 0 ? name : null, width, height, colour, TEXT, "" + digit);
		}
	}

	// A shape in part of a larger frame, drawn centred on the frame
	static Sprite trimmed(Sprite sprite, int originalWidth, int originalHeight, int offsetX, int offsetY)
	{
		// The clock hand below, 6 wide at offset 47 in a 100-wide frame, spans 47 to 53 about the
		// centre 50.
		sprite.mOriginalWidth = originalWidth;
		sprite.mOriginalHeight = originalHeight;
		sprite.mOffsetX = offsetX;
		sprite.mOffsetY = offsetY;
		return sprite;
	}

	static Sprite with(Sprite sprite, String constants)
	{
		sprite.mConstants = constants;
		return sprite;
	}

	static int lighter(int colour)
	{
		Color c = new Color(colour, true);
		return new Color((c.getRed() + 255) / 2, (c.getGreen() + 255) / 2, (c.getBlue() + 255) / 2, c.getAlpha()).getRGB();
	}

	/**
	 * The order of sheet() calls fixes the indices main uses. Names must differ within one sheet,
	 * as each becomes a constant of that sheet's class, but SPR_OPTIONS_INFO may appear in two
	 * sheets.
	 */
	static void sprites()
	{
		sheet("splash");
		s("SPR_ANDROIDSPLASHTOYS_HORIZ", 800, 480, 0xff202060, RECT, "SPLASH");

		sheet("landingpage");
		s("SPR_LANDINGPAGE", 800, 480, 0xff1b5e20, RECT, "iPUNCH");
		button("SPR_START_BUTTON", 200, 80, 0xffc62828, "START");
		s("SPR_LOADING_FRAME1", 160, 40, 0xff6a1b9a, RECT, "LOADING");
		s("SPR_LOADING_FRAME2", 160, 40, 0xff283593, RECT, "LOADING.");
		s("SPR_LOADING_FRAME3", 160, 40, 0xff00695c, RECT, "LOADING..");
		s("SPR_LOADING_FRAME4", 160, 40, 0xffef6c00, RECT, "LOADING...");

		sheet("backgrounds");
		s("SPR_GENERIC_BACKGROUND", 800, 480, 0xff0d47a1, RECT, "");
		s("SPR_IN_GAME_BACKGROUND", 800, 480, 0xff5d4037, RECT, "");

		sheet("mainevents");
		s("SPR_MAIN_EVENTS_TITLE", 400, 80, 0xfff9a825, RECT, "MAIN EVENTS");
		button("SPR_OPTIONS_INFO", 100, 50, 0xff00838f, "OPTIONS");
		button("SPR_BACK_BUTTON", 100, 50, 0xff455a64, "BACK");
		s("SPR_OPTIONS_INFO_TITLE", 400, 80, 0xfff9a825, RECT, "OPTIONS & INFO");
		s("SPR_MUSIC_VOLUME", 250, 40, 0xff37474f, RECT, "MUSIC VOLUME");
		button("SPR_VOLUME_SLIDER_BASE", 250, 20, 0xff9e9e9e, "");
		button("SPR_VOLUME_SLIDER_NUB", 30, 40, 0xffd84315, "");
		s("SPR_TIME_UP", 400, 100, 0xffb71c1c, RECT, "TIME UP");
		s("SPR_THIS_SESSION", 250, 50, 0xff4527a0, RECT, "THIS SESSION");
		s("SPR_BEST_SCORE", 250, 50, 0xff2e7d32, RECT, "BEST SCORE");
		digits("SPR_TIMEUP_SCORE_NUM0", 30, 48, 0xffffffff);

		sheet("buttons");
		button("SPR_RAPIDPUNCH", 240, 100, 0xffc62828, "RAPID PUNCH");
		button("SPR_MEGAPUNCH_BUTTON", 240, 100, 0xff6a1b9a, "MEGA PUNCH");
		button("SPR_PLAY_AGAIN_BUTTON", 240, 80, 0xff2e7d32, "PLAY AGAIN");
		button("SPR_MAIN_EVENTS_BUTTON_LARGE", 240, 80, 0xff283593, "MAIN EVENTS");
		button("SPR_SOUND_ON_BUTTON", 200, 80, 0xff00695c, "SOUND ON");
		button("SPR_SOUND_OFF_BUTTON", 200, 80, 0xff616161, "SOUND OFF");
		button("SPR_FEEDBACK_BUTTON", 200, 80, 0xffad1457, "FEEDBACK");
		button("SPR_SHARE_BUTTON", 200, 80, 0xffef6c00, "SHARE");

		sheet("ingame_scene");
		with(s("SPR_BLACKBOARD", 200, 160, 0xff1c2b1c, RECT, ""), "w");
		// Chalk words have colour 0 and the TEXT shape, so no fill is drawn and only white text
		// lands on a transparent image.
		with(s("SPR_CHALK_THIS_SESSION", 110, 14, 0, TEXT, "THIS SESSION"), "w");
		with(s("SPR_CHALK_BEST_SCORE", 100, 14, 0, TEXT, "BEST SCORE"), "w");
		with(s("SPR_CHALK_ALL_TIME", 80, 14, 0, TEXT, "ALL TIME"), "w");
		s("SPR_CHALK_RAPID_PUNCH", 120, 16, 0, TEXT, "RAPID PUNCH");
		s("SPR_CHALK_MEGA_PUNCH", 120, 16, 0, TEXT, "MEGA PUNCH");
		digits("SPR_SCORE_0", 12, 18, 0xffeeeeee);
		with(s("SPR_CLOCK_BOTTOM", 100, 100, 0xfff5f5f5, OVAL, ""), "w");
		trimmed(s("SPR_CLOCK_HAND_MIDDLE", 6, 45, 0xffd32f2f, RECT, ""), 100, 100, 47, 5);
		s("SPR_CLOCK_SHINE_TOP", 60, 30, 0x40ffffff, OVAL, "");
		with(s("SPR_PICTUREPOSTER", 200, 260, 0xffffd54f, RECT, "POSTER"), "w");
		s("SPR_SPRING2", 24, 24, 0xff9e9e9e, OVAL, "");
		with(trimmed(s("SPR_PUNCHBAG2", 200, 200, 0xffb71c1c, OVAL, "BAG"), 200, 600, 0, 0), "w");
		button("SPR_OPTIONS_INFO", 100, 50, 0xff00838f, "OPTIONS");
		button("SPR_PAUSE_BUTTON", 100, 25, 0xff455a64, "PAUSE");
		s("SPR_COUNTDOWN_3", 200, 200, 0xffc62828, OVAL, "3");
		s("SPR_COUNTDOWN_2", 200, 200, 0xffef6c00, OVAL, "2");
		s("SPR_COUNTDOWN_1", 200, 200, 0xfff9a825, OVAL, "1");
		s("SPR_COUNTDOWN_GO", 200, 200, 0xff2e7d32, OVAL, "GO");

		sheet("ingame_pause");
		s("SPR_PAUSE_MENU_PANEL", 400, 440, 0xff263238, RECT, "");
		s("SPR_PAUSE_TITLE", 300, 60, 0xfff9a825, RECT, "PAUSED");
		with(button("SPR_RESUME_BUTTON", 240, 80, 0xff2e7d32, "RESUME"), "wh");
		with(button("SPR_RESTART_BUTTON", 240, 80, 0xffef6c00, "RESTART"), "wh");
		with(button("SPR_MAIN_EVENTS_BUTTON", 240, 80, 0xff283593, "QUIT"), "wh");

		sheet("ingame_instructions");
		s("SPR_HOWTOPLAY_PANEL_RAPIDPUNCH", 600, 400, 0xff4e342e, RECT, "RAPID PUNCH: 30 SECONDS");
		s("SPR_HOWTOPLAY_PANEL_MEGAPUNCH", 600, 400, 0xff4a148c, RECT, "MEGA PUNCH: NO CLOCK");
		button("SPR_PUNCH_BUTTON", 200, 70, 0xffc62828, "PUNCH");
	}

	// Texels for one sprite: a word needs enough of them to be read, a plain shape few
	static void draw(Sprite sprite)
	{
		// A shape without a word gets about 16 texels on its longer side: 800x480 has divisor 50
		// and becomes 16x9. A worded sprite is halved above 120 and quartered above 400, so
		// 240x100 becomes 120x50 and 800x480 becomes 200x120.
		int divisor = sprite.mWord.isEmpty() ? Math.max(1, Math.max(sprite.mWidth, sprite.mHeight) / 16) : Math.max(sprite.mWidth, sprite.mHeight) > 400 ? 4 : Math.max(sprite.mWidth, sprite.mHeight) > 120 ? 2 : 1;
		int width = Math.max(1, sprite.mWidth / divisor);
		int height = Math.max(1, sprite.mHeight / divisor);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		Color colour = new Color(sprite.mColour, true);
		g.setColor(colour);
		if (sprite.mShape == RECT)
		{
			g.fillRect(0, 0, width, height);
		}
		else if (sprite.mShape == OVAL)
		{
			g.fillOval(0, 0, width, height);
		}
		if (!sprite.mWord.isEmpty())
		{
			// Light words on dark shapes and on the blackboard, dark words on light shapes
			boolean light = sprite.mShape == TEXT || (colour.getRed() * 299 + colour.getGreen() * 587 + colour.getBlue() * 114) / 1000 < 150;
			g.setColor(light ? Color.WHITE : Color.BLACK);
			Font font = FONT.deriveFont(height * 0.6f);
			FontMetrics metrics = g.getFontMetrics(font);
			// The font starts at 60% of the image height and only shrinks, until the word takes at
			// most 90% of the width.
			float fit = Math.min(1.0f, width * 0.9f / metrics.stringWidth(sprite.mWord));
			font = font.deriveFont(font.getSize2D() * fit);
			metrics = g.getFontMetrics(font);
			g.setFont(font);
			g.drawString(sprite.mWord, (width - metrics.stringWidth(sprite.mWord)) / 2, (height - metrics.getHeight()) / 2 + metrics.getAscent());
		}
		g.dispose();
		sprite.mImage = image;
	}

	/**
	 * Smallest power of two not below n: 120 gives 128, 128 stays 128, and 0 or less gives 1.
	 */
	static int powerOfTwo(int n)
	{
		int p = 1;
		while (p < n)
		{
			p *= 2;
		}
		return p;
	}

	// One sheet: its records, then its texture, with every offset counted from the end of the header
	static void writeSheet(Sheet sheet, ByteArrayOutputStream file) throws IOException
	{
		// At least 512 wide, widened to the power of two above the widest image, so every image
		// fits on a shelf.
		int textureWidth = 512;
		for (Sprite sprite : sheet.mSprites)
		{
			draw(sprite);
			textureWidth = Math.max(textureWidth, powerOfTwo(sprite.mImage.getWidth()));
		}
		// Shelves, left to right, top to bottom, tallest first
		List<Sprite> packing = new ArrayList<Sprite>(sheet.mSprites);
		// List.sort is stable, so images of equal height keep their list order; sorting a copy
		// leaves the record order, and so the indices, unchanged.
		packing.sort((a, b) -> b.mImage.getHeight() - a.mImage.getHeight());
		int x = 0, y = 0, shelf = 0;
		for (Sprite sprite : packing)
		{
			// A shelf ends when the next image would cross the right edge; the next shelf starts
			// below the tallest image on this one.
			if (x + sprite.mImage.getWidth() > textureWidth)
			{
				x = 0;
				y += shelf;
				shelf = 0;
			}
			sprite.mX = x;
			sprite.mY = y;
			x += sprite.mImage.getWidth();
			shelf = Math.max(shelf, sprite.mImage.getHeight());
		}
		int textureHeight = powerOfTwo(y + shelf);

		DataOutputStream out = new DataOutputStream(file);
		// The sheet's own position counted from the header's end; for a lone sheet that is 0.
		int start = file.size() - HEADER_SIZE;
		// Three header words of 4 bytes, then 52 bytes per record, one 4-byte field for each of
		// the 13 values below, reach the texture block.
		int texture = start + 12 + 52 * sheet.mSprites.size();
		out.writeInt(texture);
		out.writeInt(sheet.mSprites.size());
		out.writeFloat(1.0f);
		for (Sprite sprite : sheet.mSprites)
		{
			out.writeInt(0);
			out.writeInt(sprite.mOffsetX);
			out.writeInt(sprite.mOffsetY);
			out.writeInt(sprite.mX);
			out.writeInt(sprite.mY);
			out.writeInt(sprite.mWidth);
			out.writeInt(sprite.mHeight);
			out.writeInt(sprite.mOriginalWidth);
			out.writeInt(sprite.mOriginalHeight);
			out.writeFloat(sprite.mX / (float)textureWidth);
			out.writeFloat(sprite.mY / (float)textureHeight);
			// The texture span covers the drawn image, while the size fields above keep the
			// on-screen size.
			out.writeFloat(sprite.mImage.getWidth() / (float)textureWidth);
			out.writeFloat(sprite.mImage.getHeight() / (float)textureHeight);
		}
		out.writeInt(0);
		out.writeShort(textureWidth);
		out.writeShort(textureHeight);
		out.writeShort(textureWidth);
		out.writeShort(textureHeight);
		out.writeInt(FORMAT_RGBA8888);
		// The texture block's own fields take 20 bytes, an int, four shorts and two ints, so the
		// texels follow at texture + 20.
		out.writeInt(texture + 20);
		BufferedImage atlas = new BufferedImage(textureWidth, textureHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = atlas.createGraphics();
		for (Sprite sprite : sheet.mSprites)
		{
			g.drawImage(sprite.mImage, sprite.mX, sprite.mY, null);
		}
		g.dispose();
		for (int row = 0; row < textureHeight; row++)
		{
			for (int column = 0; column < textureWidth; column++)
			{
				int argb = atlas.getRGB(column, row);
				// getRGB gives ARGB; rotating left by 8 gives RGBA, and writeInt's big-endian
				// order writes R, G, B, A: 0x80ff0000 becomes 0xff000080.
				out.writeInt((argb << 8) | (argb >>> 24));
			}
		}
	}

	// A resource: the header, then either one sheet or a table of sheet offsets and the sheets
	static void writeResource(String file, int chunks, Sheet... sheets) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.write(new byte[HEADER_SIZE]);
		if (sheets.length == 1)
		{
			writeSheet(sheets[0], bytes);
		}
		else
		{
			// With several sheets, one 4-byte offset per sheet is reserved first and filled once
			// each sheet's position is known; for ui's three sheets the table takes bytes 24 to
			// 35, so the first sheet's offset is 12.
			int table = bytes.size();
			bytes.write(new byte[4 * sheets.length]);
			byte[] offsets = new byte[4 * sheets.length];
			for (int i = 0; i < sheets.length; i++)
			{
				int offset = bytes.size() - HEADER_SIZE;
				offsets[4 * i] = (byte)(offset >> 24);
				offsets[4 * i + 1] = (byte)(offset >> 16);
				offsets[4 * i + 2] = (byte)(offset >> 8);
				offsets[4 * i + 3] = (byte)offset;
				writeSheet(sheets[i], bytes);
			}
			byte[] all = bytes.toByteArray();
			// Copies the big-endian offsets over the reserved table in a copy of the bytes, then
			// puts that copy back into the stream.
			System.arraycopy(offsets, 0, all, table, offsets.length);
			bytes.reset();
			bytes.write(all);
		}
		byte[] all = bytes.toByteArray();
		// Ceiling division: 10 bytes in 3 chunks gives pieces of 4, 4 and 2, written to name1.dab,
		// name2.dab and name3.dab.
		int size = (all.length + chunks - 1) / chunks;
		for (int i = 0; i < chunks; i++)
		{
			Files.write(Path.of("src/main/assets", file + (i + 1) + ".dab"), Arrays.copyOfRange(all, i * size, Math.min(all.length, (i + 1) * size)));
		}
	}

	static void writeConstants(Sheet sheet) throws IOException
	{
		StringBuilder java = new StringBuilder();
		java.append("package com.ZalteBex.SpriteSheet;\n\n");
		java.append("// Written by tools/SpriteSheets.java: the sprite indices of the '" + sheet.mName + "' sheet\n");
		java.append("public final class " + sheet.mName + "\n{\n");
		for (int i = 0; i < sheet.mSprites.size(); i++)
		{
			Sprite sprite = sheet.mSprites.get(i);
			if (sprite.mName != null)
			{
				// The index is the sprite's position in mSprites, the same order the records were
				// written in.
				java.append("\tpublic static final int " + sprite.mName + " = " + i + ";\n");
			}
			// contains() makes "wh" write both constants and "w" only the width.
			if (sprite.mConstants.contains("w"))
			{
				java.append("\tpublic static final int " + sprite.mName + "_WIDTH = " + sprite.mWidth + ";\n");
			}
			if (sprite.mConstants.contains("h"))
			{
				java.append("\tpublic static final int " + sprite.mName + "_HEIGHT = " + sprite.mHeight + ";\n");
			}
		}
		java.append("}\n");
		Files.writeString(Path.of("src/main/java/com/ZalteBex/SpriteSheet", sheet.mName + ".java"), java);
	}

	public static void main(String[] args) throws IOException
	{
		sprites();
		Files.createDirectories(Path.of("src/main/assets"));
		Files.createDirectories(Path.of("src/main/java/com/ZalteBex/SpriteSheet"));
		for (Sheet sheet : sSheets)
		{
			writeConstants(sheet);
		}
		// The index passed for each resource follows the order of sheet() calls, and the count
		// gives how many .dab files each one is split into.
		writeResource("splash", 2, sSheets.get(0));
		writeResource("landingpage", 3, sSheets.get(1));
		writeResource("ui", 5, sSheets.get(2), sSheets.get(3), sSheets.get(4));
		writeResource("ingame", 6, sSheets.get(5), sSheets.get(6), sSheets.get(7));
	}
}
