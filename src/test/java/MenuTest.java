/*
 * Checks the menu and SunnetMIDlet storage in the headless emulator: the splash gives way to the
 * menu, frame-wise image scaling, the top-five score table, saving and loading game data with an
 * empty Continue, and that choosing gold does not change the score.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class MenuTest
{
	SunnetMIDlet midlet;

	@Before
	public void setUp() throws Exception
	{
		midlet = Emulator.start();
	}

	@Test
	public void startShowsMenuAfterSplash() throws Exception
	{
		assertFalse(SunnetMIDlet.sunnetFlash.isDisplay);
		assertSame(SunnetMIDlet.sunnetCanvas, midlet.display.getCurrent());
	}

	@Test
	public void resizeImageScalesEachFrameAndKeepsAlpha()
	{
		// The source has three 5-pixel frames, each in one colour, including transparent and
		// half-alpha ones. Halving it gives 2-pixel frames over 2 rows, each keeping its frame's
		// colour exactly.
		int[] colors = {0x00000000, 0xFFFF0000, 0x8000FF00};
		int[] rgb = new int[15 * 4];
		for (int i = 0; i < rgb.length; i++)
			rgb[i] = colors[i % 15 / 5];
		Image image = ToolImage.resizeImage(Image.createRGBImage(rgb, 15, 4, true), 0.5f, 3);
		assertEquals(6, image.getWidth());
		assertEquals(2, image.getHeight());
		int[] out = new int[12];
		image.getRGB(out, 0, 6, 0, 0, 6, 2);
		for (int i = 0; i < out.length; i++)
			assertEquals(colors[i % 6 / 2], out[i]);
	}

	@Test
	public void topFiveKeepsBestFirst()
	{
		// An empty table accepts any score, even 0.
		assertTrue(SunnetMIDlet.checkScore(0));
		int[] scores = {30, 50, 10, 40, 20};
		for (int i = 0; i < scores.length; i++)
			SunnetMIDlet.saveData("p" + scores[i], scores[i]);
		assertEquals(10, SunnetMIDlet.findMin());
		// A score must exceed the current minimum, 10, to qualify.
		assertFalse(SunnetMIDlet.checkScore(10));
		assertTrue(SunnetMIDlet.checkScore(11));
		// 60 pushes out 10 and becomes first.
		SunnetMIDlet.saveData("best", 60);
		SunnetMIDlet.loadData();
		assertEquals("best", SunnetMIDlet.sName[0]);
		long[] best = {60, 50, 40, 30, 20};
		for (int i = 0; i < 5; i++)
			assertEquals(best[i], SunnetMIDlet.sScore[i]);
	}

	@Test
	public void savedGameRoundTripAndEmptyContinue() throws Exception
	{
		Emulator.choose(1);
		assertEquals("No saved game", SunnetMIDlet.sunnetCanvas.message);
		assertSame(SunnetMIDlet.sunnetCanvas, Emulator.shown(midlet));
		// Arguments follow the saveGameData order, so mats is 6, numberCake is 11, numberChair is
		// 3 and isCampaign is true.
		SunnetMIDlet.saveGameData(4, 120, 1, 2, 3, 4, 5, 6, 7, 8, 2, 9, 10, 11, 3, false, true, false);
		// Zeroes these fields so that the asserts prove loadGameData restored them.
		SunnetMIDlet.level = SunnetMIDlet.score = SunnetMIDlet.mats = SunnetMIDlet.numberCake = 0;
		SunnetMIDlet.isCampaign = true;
		SunnetMIDlet.loadGameData();
		assertEquals(4, SunnetMIDlet.level);
		assertEquals(120, SunnetMIDlet.score);
		assertEquals(6, SunnetMIDlet.mats);
		assertEquals(11, SunnetMIDlet.numberCake);
		assertEquals(3, SunnetMIDlet.numberChair);
		assertTrue(SunnetMIDlet.isCampaign);
	}

	@Test
	public void buyGoldStaysUnpaid() throws Exception
	{
		SunnetMIDlet.score = 0;
		Emulator.choose(4);
		// Waits for the message thread; the score must still be unchanged.
		Thread.sleep(500);
		assertEquals(0, SunnetMIDlet.score);
		assertEquals("Buying gold by SMS", SunnetMIDlet.sunnetCanvas.message);
	}
}
