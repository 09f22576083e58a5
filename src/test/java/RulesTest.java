/*
 * Checks with JUnit the rules that the program's jobs depend on: DatabaseManager loading the
 * element data files, TElement.decode refusing a short record, PanelEventMulticaster calling
 * listeners in the order they were added, and BitmapCodec writing and reading BMP files that
 * ImageIO reads the same way. Each bitmap test builds a known pixel pattern and saves it. It waits
 * until the file reaches its expected size, then compares pixels grabbed in the default RGB model
 * from the source image, the ImageIO reading and the codec's own reading.
 */
import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The rules that the jobs rest on: the data files as the program reads them, the order of panel
 * events, and the BMP files.
 */
public class RulesTest {

	@Test
	public void databaseReadsTheShippedFiles() throws Exception {
		ConfigManager cfg = new ConfigManager(true, "", null);
		TextLoadStatusManager lsm = new TextLoadStatusManager();
		DatabaseManager db = new DatabaseManager(lsm, new IOManager(cfg), cfg);
		// The load-status manager is disposed as soon as the database constructor returns, so
		// every check below works on data that is already loaded.
		lsm.dispose();
		Map elements = db.getElements();
		assertEquals(118, elements.size());
		assertEquals(10, db.getTypes().size());
		assertEquals(4, db.getClasses().size());
		assertEquals(4, db.getStates().size());

		TElement fe = db.getElement(26);
		assertEquals("Iron", fe.Name);
		assertEquals(55.845f, fe.Mass, 0f);
		assertEquals(1808, fe.Melting);
		assertEquals("[Ar] 3d6 4s2", fe.ElectronConfig);
		assertEquals("Stable", fe.HalfLife);
		// Unknown values are stored as -1, as a string for the CAS number and as a number for
		// melting point and density, as element 118 shows below.
		assertEquals("-1", fe.CASRegistry);
		assertEquals(7.9024f, fe.PIonPotent, 0f);
		assertEquals(16.2f, fe.SIonPotent, 0f);
		assertEquals(30.65f, fe.TIonPotent, 0f);
		assertEquals(3, fe.enthalpies.length);
		assertEquals(1, db.getElement(1).enthalpies.length);
		assertEquals(2, db.getElement(2).enthalpies.length);
		assertEquals("U-238: 4.47e+09 years", db.getElement(92).HalfLife);
		TElement og = db.getElement(118);
		assertEquals(-1, og.Melting);
		assertEquals(-1f, og.Density, 0f);
		assertEquals(0, og.enthalpies.length);

		// Line n of Enthalpy.dat belongs to the element of line n of Elements.dat. A first
		// ionization is positive or unknown (-1), never 0; enthalpies hold it unrounded.
		for (int z = 1; z <= 118; z++) {
			TElement te = db.getElement(z);
			assertEquals(z, te.AtomicNumber);
			// The element number in the message shows which record failed.
			assertTrue(z + ": " + te.Ionization, te.Ionization > 0f || te.Ionization == -1f);
			assertEquals(te.Ionization, te.PIonPotent, 0f);
			// A known ionization must match the first enthalpy after scaling by 96.4853, within
			// 0.5; for Iron, 7.9024 × 96.4853 ≈ 762.47.
			if (te.Ionization == -1f)
				assertEquals(0, te.enthalpies.length);
			else
				assertEquals(te.Ionization * 96.4853f, te.enthalpies[0], 0.5f);
		}
	}

	@Test(expected = java.util.NoSuchElementException.class)
	public void decodeRefusesAShortRecord() throws Exception {
		java.io.BufferedReader r = new java.io.BufferedReader(new java.io.FileReader("Elements.dat"));
		r.readLine();
		String line = r.readLine();
		r.close();
		// Cutting the second line at its last tab drops the final field, so decoding runs out of
		// tokens and must throw NoSuchElementException.
		TElement.decode(line.substring(0, line.lastIndexOf('\t')), 76);
	}

	@Test
	public void multicasterCallsListenersInTheOrderAdded() {
		StringBuffer calls = new StringBuffer();
		IPanelListener[] ls = new IPanelListener[3];
		for (int i = 0; i < 3; i++) {
			String name = "abc".substring(i, i + 1);
			ls[i] = new IPanelListener() {
				public void onActivate(PanelEvent e) { calls.append("A" + name); }
				public void onDeactivate(PanelEvent e) { calls.append("D" + name); }
				public void setAtom(PanelEvent e) { calls.append("S" + name); }
				public void setStyle(PanelEvent e) { calls.append("T" + name + e.getStyle()); }
			};
		}
		IPanelListener chain = null;
		// The chain is built by folding add over a null start, one listener at a time.
		for (int i = 0; i < 3; i++) chain = PanelEventMulticaster.add(chain, ls[i]);
		chain.setAtom(new PanelEvent(2002, this, null, 0));
		chain.setStyle(new PanelEvent(2003, this, null, 6));
		// setStyle hands each listener the event's style, 6, so the letters follow the setAtom
		// calls in the same a, b, c order.
		assertEquals("SaSbScTa6Tb6Tc6", calls.toString());
		calls.setLength(0);
		// The listeners never read the event, so null is enough here.
		chain.onActivate(null);
		chain.onDeactivate(null);
		assertEquals("AaAbAcDaDbDc", calls.toString());
		// The first listener sits deepest in the chain.
		calls.setLength(0);
		chain = PanelEventMulticaster.remove(chain, ls[0]);
		chain.onActivate(null);
		assertEquals("AbAc", calls.toString());
	}

	private static BufferedImage pattern(int w, int h) {
		BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) im.setRGB(x, y, (x * 50) << 16 | (y * 80) << 8 | (x + y) * 20);
		return im;
	}

	private static int[] pixels(Image im, int w, int h) throws Exception {
		int[] px = new int[w * h];
		// Grabbing into the default RGB model lets images of different types be compared pixel by
		// pixel.
		new PixelGrabber(im, 0, 0, w, h, px, 0, w).grabPixels();
		return px;
	}

	private static void roundTrip(int w, int h) throws Exception {
		BufferedImage im = pattern(w, h);
		File f = File.createTempFile("codec", ".bmp");
		f.deleteOnExit();
		// A 54-byte header of a 14-byte file header and a 40-byte info header, then rows of 3
		// bytes per pixel padded to a multiple of 4; width 5 gives 15 → 16 bytes, so 54 + 16·3 =
		// 102.
		int size = 54 + ((3 * w + 3) / 4 * 4) * h;
		new BitmapCodec(null).saveBitmap(f.getPath(), im);
		Gui.waitFor("the bitmap", () -> f.length() == size);
		// The short pause after the size is reached comes before the length is asserted and the
		// file is read.
		Thread.sleep(100);
		assertEquals(size, f.length());

		BufferedImage back = ImageIO.read(f);
		Image loaded = new BitmapCodec(null).loadbitmap("", f.getPath());
		assertArrayEquals(pixels(im, w, h), pixels(back, w, h));
		assertArrayEquals(pixels(im, w, h), pixels(loaded, w, h));

		// An uncompressed file may give its image size as 0.
		byte[] bytes = Files.readAllBytes(f.toPath());
		// Bytes 34–37 are the info header's image-size field, cleared to check that the codec
		// works out the size from width and height.
		bytes[34] = bytes[35] = bytes[36] = bytes[37] = 0;
		Files.write(f.toPath(), bytes);
		loaded = new BitmapCodec(null).loadbitmap("", f.getPath());
		assertArrayEquals(pixels(im, w, h), pixels(loaded, w, h));
	}

	@Test
	public void bitmapSavedWithRowPaddingReadsBack() throws Exception {
		roundTrip(5, 3);
	}

	@Test
	public void bitmapSavedWithoutRowPaddingReadsBack() throws Exception {
		// Width 4 gives 12 bytes per row, already a multiple of 4, so rows get no padding.
		roundTrip(4, 3);
	}

	@Test
	public void oneCodecSavesTwoBitmapsInARow() throws Exception {
		// One codec instance saves both files, a large one and then a small one.
		BitmapCodec codec = new BitmapCodec(null);
		File[] f = { File.createTempFile("codecA", ".bmp"), File.createTempFile("codecB", ".bmp") };
		BufferedImage[] im = { pattern(400, 300), pattern(2, 2) };
		for (int i = 0; i < 2; i++) {
			f[i].deleteOnExit();
			codec.saveBitmap(f[i].getPath(), im[i]);
		}
		for (int i = 0; i < 2; i++) {
			File file = f[i];
			// 400 pixels × 3 bytes = 1200, which needs no padding; 2 pixels × 3 = 6, padded to 8.
			int size = i == 0 ? 54 + 1200 * 300 : 54 + 8 * 2;
			Gui.waitFor("bitmap " + i, () -> file.length() == size);
			Thread.sleep(100);
			assertArrayEquals(pixels(im[i], im[i].getWidth(), im[i].getHeight()), pixels(ImageIO.read(file), im[i].getWidth(), im[i].getHeight()));
		}
	}

	@Test
	public void loadbitmapReadsAnEightBitFile() throws Exception {
		byte[] r = new byte[256], g = new byte[256], b = new byte[256];
		// Only palette entries 1, 2, 3 and 200 have colour; pixels where (x+y) is a multiple of 4
		// take 200 and the rest take 1–3.
		r[1] = (byte) 255; g[2] = (byte) 255; b[3] = (byte) 200; r[200] = 10;
		BufferedImage im = new BufferedImage(5, 3, BufferedImage.TYPE_BYTE_INDEXED, new IndexColorModel(8, 256, r, g, b));
		for (int y = 0; y < 3; y++)
			for (int x = 0; x < 5; x++) im.getRaster().setSample(x, y, 0, (x + y) % 4 == 0 ? 200 : (x + y) % 4);
		File f = File.createTempFile("codec8", ".bmp");
		f.deleteOnExit();
		assertTrue(ImageIO.write(im, "bmp", f));
		Image loaded = new BitmapCodec(null).loadbitmap("", f.getPath());
		assertArrayEquals(pixels(im, 5, 3), pixels(loaded, 5, 3));
	}
}
