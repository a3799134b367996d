import javax.microedition.media.Player;

/**
   A thread that plays audio players one after another. A new
   player is handed over every time queuePlayer is called.

   In this implementation only one sound can be queued at a
   time. If the implementation receives a new play request and it has
   not even started playing the earlier sound, it will replace
   it with the new one.

   @see SoundManager
 */
public final class AudioPlayerThread implements Runnable {
    /**
     * Set by shutdown from another thread and read by run's loop; run only re-checks it after
     * being woken from lock.wait.
     */
    private boolean stopRequested = false;
    private Player player = null;
    private Player nextPlayer = null;
    private Object lock = new Object ();

    /**
       Starts a new audio player thread.

       @param initial
       			the first player to play
    */
    public AudioPlayerThread (Player initial)
    {
        // Assigned before the thread starts, so the first pass of run plays it without waiting for
        // a notify.
        nextPlayer = initial;
        try {
            new Thread (this).start ();
        } catch (Exception e) {
            System.out.println ("Can't start audio player thread: "+
                                e.getMessage ());
        }
    }

    /**
       Adds a new sound to the queue.

       @param player
       			the next player
    */
    public final void queuePlayer (Player player)
    {
        synchronized (lock) {
            // Overwrites any player still pending, so only the most recent request survives until
            // run picks it up.
            nextPlayer = player;
            lock.notify ();
        }
    }

    /**
       Stops playing.
    */
    public final synchronized void stopPlayer ()
    {
        if (isStarted ()) {
            try {
                player.stop ();
                // Waits on this object's monitor for up to 50 ms after stopping, releasing that
                // monitor meanwhile.
                wait (50);
            } catch (Exception e) {
                System.out.println ("Player stopping exception: "+
                                    e.getMessage ());
            }
        }
    }

    /**
       Ends this player thread.
    */
    public final void shutdown ()
    {
        stopRequested = true;
        // A null player starts nothing; it only wakes run so that run sees stopRequested and
        // leaves the loop.
        queuePlayer (null);
    }

    /**
       Returns true if the player is started and playing.

       @return
       			true if playing, otherwise false
    */
    public final boolean isStarted ()
    {
        boolean started;

        started = false;

        if (player!=null) {
            // Only the STARTED state counts; a realized or prefetched player reports false.
            started = (player.getState ()==Player.STARTED);
        }

        return started;
    }

    // The player thread's main method
    public final void run ()
    {
        while (!stopRequested) {
            // nextPlayer is checked under the same lock queuePlayer uses, so a request made before
            // the wait is seen on this pass rather than lost.
            synchronized (lock) {
                if (nextPlayer!=null) {
                    // Stop the current sound
                    stopPlayer ();

                    // Start the next sound
                    player = nextPlayer;
                    nextPlayer = null;

                    try {
                        player.start ();
                    } catch (Exception e) {
                        System.out.println ("Player starting exception: "+
                                            e.getMessage ());
                    }
                }

                try {
                    // An interrupt is ignored; the loop re-checks stopRequested and waits again.
                    lock.wait ();
                } catch (InterruptedException e) {
                }
            }
        }

        stopPlayer ();
        player = null;
        nextPlayer = null;
    }

}
