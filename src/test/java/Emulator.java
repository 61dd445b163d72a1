import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

/** Starts the game once in MicroEmulator's headless host, as a player starts it, with an empty memory store. */
public class Emulator
{
	static SunnetMIDlet start() throws Exception
	{
		// The headless host starts once per JVM; later tests reuse it.
		if (SunnetMIDlet.sunnetCanvas == null)
			Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "SunnetMIDlet"});
		while (SunnetMIDlet.sunnetFlash.isDisplay)
			Thread.sleep(50);
		// Every test starts with no high scores and no saved game.
		String[] stores = RecordStore.listRecordStores();
		for (int i = 0; stores != null && i < stores.length; i++)
			RecordStore.deleteRecordStore(stores[i]);
		return SunnetMIDlet.sunnetCanvas.midlet;
	}

	/** What the display shows once its event thread has taken the last setCurrent. */
	static Displayable shown(SunnetMIDlet midlet) throws InterruptedException
	{
		// Leaves time for the event thread to apply a pending setCurrent.
		Thread.sleep(200);
		return midlet.display.getCurrent();
	}

	static void choose(int item)
	{
		SunnetCanvas menu = SunnetMIDlet.sunnetCanvas;
		menu.select = item;
		menu.keyPressed(menu.getKeyCode(Canvas.FIRE));
	}

	/** New game from the menu; its loop is stopped and the level begun afresh, so that the test runs the ticks. */
	static SpaCanvas newGame(SunnetMIDlet midlet) throws Exception
	{
		choose(0);
		// The pause outlasts one 50 ms tick so the loop stops before the test drives ticks itself.
		midlet.spaCanvas.isPlaying = false;
		Thread.sleep(150);
		midlet.spaCanvas.newLevel();
		return midlet.spaCanvas;
	}

	static Customer arrive(SpaCanvas spa)
	{
		int count = spa.guests.size();
		// Loops until a chair frees if none is free.
		while (spa.guests.size() == count)
			spa.tick();
		return (Customer) spa.guests.lastElement();
	}

	static void ticks(SpaCanvas spa, int count)
	{
		for (int i = 0; i < count; i++)
			spa.tick();
	}

	/** Sami takes the guest from her chair and sends her to the station of her wish. */
	static char send(SpaCanvas spa, Customer c)
	{
		spa.keyPressed("508".charAt(c.numberChair));
		// Gives Sami ticks to walk to the chair.
		ticks(spa, 30);
		char station = "47691".charAt(c.thinking);
		spa.keyPressed(station);
		return station;
	}

	/** Serves her wish: at drink and cake Sami goes to her; returns after the service. */
	static void serve(SpaCanvas spa, Customer c)
	{
		int where = send(spa, c) - '0';
		if (where == 4 || where == 7)
			spa.keyPressed('0' + where);
		while (c.where == where)
			spa.tick();
	}
}
