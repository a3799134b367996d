/*
 * Shows two splash images in turn on a full-screen canvas: the first for two seconds and the
 * second for ten. Each key press skips ahead. start begins the sequence, and a Timer calls
 * advanceStage when each stage runs out, so that method is entered both from the timer thread and
 * from key handling. Leaving for the menu needs both the end of the last stage (splashDone) and a
 * dismiss request, in either order.
 */
import com.hellomoto.fullscreen.FullCn;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ----------------------------------------------------------------------------
//   Class  SplashScreen
// ----------------------------------------------------------------------------
public final class SplashScreen extends FullCn
{
	private int stage;
	private GameMIDlet midlet;
	private Image splashImages [];
	private Timer timer;
	private boolean dismissRequested;
	private boolean splashDone;

	// ------------------------------------------------------------------------
	public SplashScreen( GameMIDlet midlet )
	{
		stage = 0;
		splashImages = new Image[2];
		timer = null;
		dismissRequested = false;
		splashDone = false;
		this.midlet = midlet;
		setFullScreenMode(true);
		int i = 0;
		while (i < 2)
		{
			try
			{
				// The index is evaluated before the right side, so i++ fills slot 0 with splash_1
				// and slot 1 with splash_2. A failed load leaves that slot null and the loop still
				// moves on.
				splashImages[i++] = ResourceLoader.loadImage( "splash_"+i );
			}
			catch (IOException ioexception)
			{
				ioexception.printStackTrace();
			}
		}
	}


	// ------------------------------------------------------------------------
	private final void finishSplash()
	{
		// Stops any pending stage timer before handing over to the menu; the images are released
		// afterwards.
		timer.cancel();
		timer = null;
		midlet.showMenu();
		int i = 0;
		while (i < 2)
		{
			splashImages[i++] = null;
		}
	}


	// ------------------------------------------------------------------------
	public final void requestDismiss()
	{
		dismissRequested = true;
		if (splashDone)
			finishSplash();
	}


	// ------------------------------------------------------------------------
	private final void advanceStage()
	{
		// Cancels the previous stage's timer, so after a key press skips ahead the old timer
		// cannot fire as well.
		if (timer != null)
			timer.cancel();
		if (stage < 2)
		{
			stage++;
			timer = new Timer();
			TimerTask timertask = new TimerTask()
			{
				public final void run()
				{
					advanceStage();
				}
			};
			// Stage 1 shows for 2000 ms and stage 2 for 10000 ms.
			timer.schedule(timertask, stage == 1 ? 2000 : 10000);
			repaint();
			serviceRepaints();
		}
		else
		{
			// Past the last stage nothing is scheduled, and the screen stays on image 2 until
			// dismissal.
			splashDone = true;
			if (dismissRequested)
				finishSplash();
		}
	}


	// ------------------------------------------------------------------------
	public final void start()
	{
		// Starts only from stage 0, so repeated calls do not restart the sequence.
		if (stage == 0)
			advanceStage();
	}


	// ------------------------------------------------------------------------
	public final void KEYPRESSED(int i)
	{
		if (!splashDone)
		{
			advanceStage();
		}
		else if (dismissRequested)
		{
			finishSplash();
		}
	}


	// ------------------------------------------------------------------------
	public final void paint(Graphics g)
	{
		// Relies on start having run, so stage is 1 or 2 and picks image 0 or 1.
		Image image = splashImages[stage - 1];
		int imageWidth = image.getWidth();
		int imageHeight = image.getHeight();
		int width = getWidth();
		int height = getHeight();
		g.setColor(0);
		g.fillRect(0, 0, width, height);
		g.drawImage(image, MathUtil.half(width, imageWidth), MathUtil.half(height, imageHeight), Graphics.TOP | Graphics.LEFT);
	}
}
