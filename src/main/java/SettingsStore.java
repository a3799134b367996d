import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
   Handles reading and writing of the sound 
   and vibration settings in the record store.
   Record 1 holds the sound flag, record 2 the vibration flag.
 */
public final class SettingsStore {
    private static boolean initialized = false;
    private static final byte [] flagValues = {
                (byte) 0,
                (byte) 1
            };
    private static boolean soundEnabled;
    private static boolean vibrationEnabled;
    private static RecordStore store = null;

    /**
       This shouldn't be instantiated.
    */
    private SettingsStore ()
    {
        // Do nothing
    }

    /**
       Opens the record store and initializes it as necessary.
    */
    private static final void openStore ()
    throws RecordStoreException
    {
        if (store==null) {
            store = RecordStore.openRecordStore ("gs.db", true);
        }

        if (store.getNumRecords ()==0) {
            store.addRecord (flagValues, 1, 1);
            store.addRecord (flagValues, 1, 1);
        }
    }

    /**
       Closes the record store.
    */
    private static final void closeStore ()
    throws RecordStoreException
    {
        if (store!=null) {
            store.closeRecordStore ();
            store = null;
        }
    }

    /**
       Saves a boolean flag to the default record set.

       @param id
       			an internal ID of the boolean flag
       @param val
       			the new value of the flag
    */
    private static final void saveFlag (int    id,
                                 boolean val)
    throws RecordStoreException
    {
        openStore ();

        if (id==1 ||
                id==2)
        {
            store.setRecord (id, flagValues, val?1:0, 1);
        } else {
            throw new IllegalArgumentException ("Invalid id: "+id);
        }

        closeStore ();
    }

    /**
       Loads a boolean flag from the default record set.

       @param id
       			an internal ID of the boolean flag
    */
    private static final boolean loadFlag (int id)
    throws RecordStoreException
    {
        boolean ret;
        byte [] data;

        ret = true;

        openStore ();

        if (id==1 ||
                id==2)
        {
            data = store.getRecord (id);
            if (data!=null && data.length==1) {
                ret = (data[0]==(byte) 1);
            }
        } else {
            throw new IllegalArgumentException ("Invalid id: "+id);
        }

        closeStore ();
        return ret;
    }

    /**
       Loads the setting flag values from the record store.
    */
    private static final void loadFlags ()
    {
        try {
            soundEnabled = loadFlag (1);
            vibrationEnabled = loadFlag (2);
        } catch (Exception exception) {
            // If can't get the actual value from the record store,
            // fall back to both enabled
            System.out.println ("Can't get initial state!");
            soundEnabled = true;
            vibrationEnabled = true;
        }

        initialized = true;
    }

    /**
       Returns the sound enabled flag. If this is the first invocation,
       reads the value from the record store and caches it for later
       reference.

       @return
       			true if sound is enabled, false if not
    */
    public static final boolean isSoundEnabled ()
    {
        if (!initialized) {
            loadFlags ();
        }

        return soundEnabled;
    }

    /**
       Returns the vibration enabled flag. If this is the first invocation,
       reads the value from the record store and caches it for later
       reference.

       @return
       			true if vibration is enabled, false if not
    */
    public static final boolean isVibrationEnabled ()
    {
        if (!initialized) {
            loadFlags ();
        }

        return vibrationEnabled;
    }

    /**
       Sets the sound enabled flag writing it to the record store.

       @param val the new value for the flag
    */
    public static final void setSoundEnabled (boolean val)
    {
        if (!initialized) {
            loadFlags ();
        }

        soundEnabled = val;

        try {
            saveFlag (1, val);
        } catch (Exception e) {
        }
    }

    /**
       Sets the vibration enabled flag writing it to the record
       store.

       @param val the new value for the flag
    */
    public static final void setVibrationEnabled (boolean val)
    {
        if (!initialized) {
            loadFlags ();
        }

        vibrationEnabled = val;

        try {
            saveFlag (2, val);
        } catch (Exception exception) {
        }
    }

}
