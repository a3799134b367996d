import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

/**
   Manages sound effects - what sounds are queued to play from the AudioPlayerThread.

   @see AudioPlayerThread
 */
public final class SoundManager {
	public static Display display = null;

	private static AudioPlayerThread playerThread = null;
	/**
	 * Priority of the sound last handed to the player thread; it is not reset when that sound
	 * ends, so play also checks isStarted.
	 */
	private static int currentPriority = -1;
	private static boolean silenced = false;
	public static volatile boolean musicEnabled = false;

	/**
	 * This shouldn't be instantiated.
	 */
	private SoundManager() {
	}

	/**
	 * Sets the silenced flag to a value. If it is set, the player is stopped
	 * and no new sounds are started until the flag is reset.
	 * 
	 * @param silen
	 *            the new silenced flag value
	 */
	private static final void setSilenced(boolean silen) {
		// Must be called with the class lock held; all callers are synchronized.
		silenced = silen;
		if (silenced) {
			stopPlayback();
		}
	}

	/**
	 * Turns music playback on if it has been off.
	 */
	public static final synchronized void enableMusic() {
		setSilenced(false);
		musicEnabled = true;
		// Stops whatever is playing so the next play call is not blocked by the old sound's
		// priority.
		stopPlayback();
	}

	/**
	 * Turns music playback off, allowing only sound effects to be played.
	 */
	public static final synchronized void disableMusic() {
		setSilenced(false);
		musicEnabled = false;
		stopPlayback();
	}

	public static final synchronized void stopPlayback() {
		if (playerThread != null) {
			playerThread.stopPlayer();
		}
	}

	/**
	 * Sets playing on hold until the unsilence method is called.
	 */
	public static final synchronized void silence() {
		setSilenced(true);
	}

	/**
	 * Enables playing until the next silence method call.
	 */
	public static final synchronized void unsilence() {
		setSilenced(false);
	}

	/**
	 * Ends the player thread.
	 */
	public static final synchronized void shutdown() {
		if (playerThread != null) {
			playerThread.shutdown();
		}
	}

	/**
	 * Queues a sound to be played using the AudioPlayerThread.
	 */
	private static final synchronized void play(Player player, int priority) {
		if (SettingsStore.isSoundEnabled() && !silenced) {
			if (playerThread == null) {
				// The first sound also creates the thread, which starts playing it straight away.
				playerThread = new AudioPlayerThread(player);
				currentPriority = priority;
			} else {
				// With music enabled, a playing sound is only replaced by a strictly higher
				// priority; equal or lower requests are dropped. With music disabled, every
				// request replaces the current sound.
				if (!playerThread.isStarted() || !musicEnabled
						|| priority > currentPriority) {
					playerThread.queuePlayer(player);
					currentPriority = priority;
				}
			}
		}
	}

	public static final void playTitleMusic() {
		play(ResourceLoader.getSound(9), 0);
	}

	public static final void playPlaceListMusic() {
		play(ResourceLoader.getSound(8), 0);
	}

	public static final void playGunSound() {
		play(ResourceLoader.getSound(1), 2);
	}

	public static final void playMortarSound() {
		play(ResourceLoader.getSound(2), 2);
	}

	public static final void playFallSound() {
		play(ResourceLoader.getSound(0), 3);
	}

	public static final void playDeathSound() {
		play(ResourceLoader.getSound(0), 3);
	}

	public static final void playCoinSound() {
		play(ResourceLoader.getSound(3), 1);
	}

	public static final void playPowerUpSound() {
		play(ResourceLoader.getSound(4), 1);
	}

	public static final void playBonusSound() {
		play(ResourceLoader.getSound(5), 1);
	}

	public static final void playGameOverSound() {
		// Priority 10 is the highest used here, so with music on it interrupts any other sound.
		play(ResourceLoader.getSound(6), 10);
	}

	public static final void playHighScoreSound() {
		play(ResourceLoader.getSound(7), 0);
	}

	/**
	 * Causes the device to vibrate. The vibration only happens when it is
	 * enabled and playback isn't silenced.
	 */
	public static final void vibrate() {
		if (display != null && SettingsStore.isVibrationEnabled() && !silenced) {
			// Vibration time in milliseconds; it ignores the sound setting and checks only the
			// vibration setting and silence.
			display.vibrate(300);
		}
	}

}
