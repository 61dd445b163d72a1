/*
 * Checks level rules in the headless emulator on a fresh new game whose loop is stopped, so each
 * test drives tick and keyPressed itself. It covers a guest with a second wish, the clock, saving
 * and continuing a passed level, and entering a name at game over only for a score that qualifies.
 */
import static org.junit.Assert.*;

import java.util.Random;

import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;

public class LevelTest
{
	SunnetMIDlet midlet;
	SpaCanvas spa;

	@Before
	public void setUp() throws Exception
	{
		midlet = Emulator.start();
		spa = Emulator.newGame(midlet);
	}

	@Test
	public void secondWishBringsHerBack()
	{
		// Level 5 with a seeded Random makes the first guest carry a second wish, as the assert
		// confirms.
		spa.level = 5;
		spa.random = new Random(1);
		Customer c = Emulator.arrive(spa);
		assertTrue(c.thinking2nd >= 0);
		Emulator.serve(spa, c);
		assertEquals(0, c.where);
		assertEquals(c.thinking2nd, c.thinking);
		Emulator.serve(spa, c);
		assertEquals(2, c.where);
		spa.keyPressed('2');
		Emulator.ticks(spa, 25);
		// 50 is 20 doubled for two wishes, plus 10 for paying quickly.
		assertEquals(50, SunnetMIDlet.score);
	}

	@Test
	public void clockGivesLaterGuestsMorePatience()
	{
		// The second press does nothing, since isClock is already set, so only one clock is used.
		spa.keyPressed('*');
		spa.keyPressed('*');
		assertEquals(2, SunnetMIDlet.numberClock);
		assertEquals(1200, Emulator.arrive(spa).SUM_TIME);
	}

	@Test
	public void passedLevelIsSavedAndContinued()
	{
		SunnetMIDlet.score = 70;
		// Level 1 has 4 + 1 = 5 guests. Two lost still passes.
		spa.numberGone = 5;
		spa.numberLost = 2;
		spa.tick();
		assertEquals(2, spa.level);
		assertEquals(0, spa.numberGone);
		spa.keyPressed('#');
		// Zeroes the in-memory values so the asserts prove they were read back from the save.
		SunnetMIDlet.level = SunnetMIDlet.score = 0;
		Emulator.choose(1);
		assertNotSame(spa, midlet.spaCanvas);
		midlet.spaCanvas.isPlaying = false;
		assertEquals(2, midlet.spaCanvas.level);
		assertEquals(70, SunnetMIDlet.score);
	}

	@Test
	public void gameOverEntersOnlyQualifyingScore() throws Exception
	{
		SunnetMIDlet.score = 30;
		spa.numberGone = 5;
		// Three lost ends the game.
		spa.numberLost = 3;
		spa.tick();
		assertFalse(spa.isPlaying);
		TextBox box = (TextBox) Emulator.shown(midlet);
		box.setString("Sami");
		spa.commandAction(null, box);
		assertTrue(SunnetMIDlet.sunnetCanvas.isScores);
		assertEquals("Sami", SunnetMIDlet.sName[0]);
		assertEquals(30, SunnetMIDlet.sScore[0]);
		SunnetMIDlet.sunnetCanvas.keyPressed('5');
		Emulator.choose(1);
		assertEquals("No saved game", SunnetMIDlet.sunnetCanvas.message);

		// Four 40s fill the table with the earlier 30 as its minimum. Another 30 does not exceed
		// it, so the scores show without a name box.
		for (int i = 0; i < 4; i++)
			SunnetMIDlet.saveData("p", 40);
		spa = Emulator.newGame(midlet);
		spa.numberGone = 5;
		spa.numberLost = 3;
		spa.tick();
		assertSame(SunnetMIDlet.sunnetCanvas, Emulator.shown(midlet));
		SunnetMIDlet.loadData();
		assertEquals(30, SunnetMIDlet.sScore[4]);
	}
}
