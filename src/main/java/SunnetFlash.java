/**
 * Keeps isDisplay true for at most two seconds on its own thread, then clears it and repaints the
 * menu canvas if present.
 */
public class SunnetFlash implements Runnable
{
	public boolean isDisplay;

	public SunnetFlash(SunnetMIDlet midlet)
	{
		isDisplay = true;
		new Thread(this).start();
	}

	public void run()
	{
		for (int i = 0; i < 20 && isDisplay; i++)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
			}
		}
		isDisplay = false;
		if (SunnetMIDlet.sunnetCanvas != null)
			SunnetMIDlet.sunnetCanvas.repaint();
	}
}
