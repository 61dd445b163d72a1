/*
 * Plays single guests through a new game in the headless emulator with the loop stopped, driving
 * tick and keyPressed directly. It checks payment at the till, a guest lost through waiting, Sami
 * serving and then cleaning, and a station refusing a guest when it is busy, dirty or not her
 * wish.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class SpaTest
{
	SpaCanvas spa;

	@Before
	public void setUp() throws Exception
	{
		spa = Emulator.newGame(Emulator.start());
	}

	@Test
	public void servedGuestPaysAtTill()
	{
		Customer c = Emulator.arrive(spa);
		// Wish 1 maps to key '7', the cake station.
		c.thinking = c.thinking1st = 1;
		Emulator.send(spa, c);
		spa.tick();
		assertEquals(6, c.thinking);
		// Cake progresses only while Sami stands at station 7.
		spa.keyPressed('7');
		while (c.where == 7)
			spa.tick();
		assertEquals(2, c.where);
		assertTrue(spa.isDirty[7]);
		Emulator.ticks(spa, 5);
		// Nothing is paid until key 2 is pressed.
		assertEquals(0, SunnetMIDlet.score);
		spa.keyPressed('2');
		Emulator.ticks(spa, 25);
		assertFalse(spa.guests.contains(c));
		// 30 is 20 for one wish plus 10 for paying quickly.
		assertEquals(30, SunnetMIDlet.score);
		assertEquals(0, spa.numberLost);
	}

	@Test
	public void guestLeftWaitingLeavesUnpaid()
	{
		Customer c = Emulator.arrive(spa);
		// Running out her patience removes her unpaid and counts her as lost.
		Emulator.ticks(spa, c.timeWaiting);
		assertFalse(spa.guests.contains(c));
		assertEquals(1, spa.numberLost);
		assertEquals(0, SunnetMIDlet.score);
	}

	@Test
	public void samiCaresThenCleansStation()
	{
		Customer c = Emulator.arrive(spa);
		// Wish 0 maps to key '4', the drink station.
		c.thinking = c.thinking1st = 0;
		Emulator.send(spa, c);
		spa.keyPressed('4');
		Emulator.ticks(spa, 30);
		assertTrue(spa.care && spa.isDrinking);
		while (c.where == 4)
			spa.tick();
		assertFalse(spa.care);
		assertTrue(spa.isDirty[4]);
		spa.keyPressed('4');
		// Sami is already at 4, so cleaning starts at once: still dirty after 39 ticks, clean on
		// the 40th.
		Emulator.ticks(spa, 39);
		assertTrue(spa.isDirty[4]);
		spa.tick();
		assertFalse(spa.isDirty[4]);
	}

	@Test
	public void stationRefusesWrongBusyOrDirty()
	{
		Customer first = Emulator.arrive(spa);
		Customer second = Emulator.arrive(spa);
		// Both guests want wish 2, station 6.
		first.thinking = first.thinking1st = second.thinking = second.thinking1st = 2;
		Emulator.send(spa, first);
		assertEquals(6, first.where);
		Emulator.send(spa, second);
		// The station is occupied, so she stays in her chair.
		assertEquals(0, second.where);
		// Key 9 is not her wish, so nothing happens and Sami keeps heading to her chair.
		spa.keyPressed('9');
		assertEquals(0, second.where);
		assertEquals("508".charAt(second.numberChair) - '0', spa.target);
		while (first.where == 6)
			spa.tick();
		// Station 6 is dirty after the first guest leaves, so the key sends Sami to clean it.
		spa.keyPressed('6');
		assertEquals(0, second.where);
		assertEquals(6, spa.target);
		assertEquals(40, spa.timeClean);
	}
}
