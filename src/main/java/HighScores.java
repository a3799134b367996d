import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
   Manages the top three scores.
 */
public final class HighScores {
    /**
     * Record layout: place p keeps its score in record 2p-1 and its name in record 2p, so place 2
     * uses records 3 and 4. Every public method opens the store and sets this back to null on
     * close.
     */
    private static RecordStore store = null;

    /**
       This shouldn't be instantiated.
    */
    private HighScores () {
    }

    /**
       Opens the record store for this game and fills it with
       default entries if it is empty.
    */
    private static final void openStore ()
    throws RecordStoreException, IOException
    {
        byte [] scoreData;
        ByteArrayOutputStream baos;
        DataOutputStream dos;
        byte [] nameData;
        int i;

        if (store==null) {
            // The true argument creates the store if it does not exist yet.
            store = RecordStore.openRecordStore ("hs.db", true);
        }

        // Seeds six records in score, name order so the ids line up with the 2p-1 and 2p layout;
        // this relies on a new store handing out ids from 1.
        if (store.getNumRecords ()==0) {
            // Score records are the 4-byte form from encodeInt; name records are writeUTF output
            // with its 2-byte length prefix.
            scoreData = encodeInt (250);
            baos = new ByteArrayOutputStream ();
            dos = new DataOutputStream (baos);
            dos.writeUTF ("Master");
            nameData = baos.toByteArray ();

            for (i=0;i<3;++i) {
                store.addRecord (scoreData, 0, scoreData.length);
                store.addRecord (nameData, 0, nameData.length);
            }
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
       Encodes an integer as a byte array for storage.

       @param val the value to encode
       @return
       			a byte array containing the encoded value
    */
    private static final byte [] encodeInt (int val)
    throws IOException
    {
        ByteArrayOutputStream baos;
        DataOutputStream dos;

        baos = new ByteArrayOutputStream ();
        dos = new DataOutputStream (baos);
        // Writes four big-endian bytes, the form decodeInt reads back.
        dos.writeInt (val);

        return baos.toByteArray ();
    }

    /**
       Decodes an integer that was encoded to a byte array.

       @param data the byte array containing the encoded value
       @return
       			the decoded value
    */
    private static final int decodeInt (byte [] data)
    throws IOException
    {
        ByteArrayInputStream bais;
        DataInputStream dis;

        bais = new ByteArrayInputStream (data);
        dis = new DataInputStream (bais);

        // Reads only the first four bytes; a shorter record throws EOFException.
        return dis.readInt ();
    }

    /**
       Returns the high score at the given place.

       @param place
       			the place whose score to return (starts from one)
       @return
       			this score
    */
    public static final int getScore (int place)
    {
        int score;
        byte [] data;

        // Places outside 1 to 3 throw before the store is touched, rather than falling back to the
        // default.
        if (place<1 || place>3) {
            throw new IllegalArgumentException
            ("Place number out of range: "+place);
        }

        // Returned unchanged if opening, reading or decoding fails.
        score = 250;

        try {
            openStore ();
            data = store.getRecord (2*place-1);
            score = decodeInt (data);
            closeStore ();
        } catch (Exception e) {
        }

        return score;
    }

    /**
       Sets a new high score for the given place. The previous score
       for the place is replaced by this one.

       @param place
       			the place whose score to set (starts from one)
       @param score
       			the new score for the place
    */
    public static final void setScore (int place, int score)
    {
        byte [] data;

        if (place<1 || place>3) {
            throw new IllegalArgumentException
            ("Place number out of range: "+place);
        }

        // Any failure is swallowed, so the caller cannot tell whether the score was stored.
        try {
            openStore ();
            data = encodeInt (score);
            store.setRecord (2*place-1, data, 0, data.length);
            closeStore ();
        } catch (Exception e) {
        }
    }

    /**
       Returns the name of the person who got the high
       score at the given place. Default is "Master".

       @param place
       			the place whose name to return (starts
       			from one)
       @return
       			the high score maker's name
    */
    public static final String getName (int place)
    {
        String name;
        byte [] data;
        ByteArrayInputStream bais;
        DataInputStream dis;

        if (place<1 || place>3) {
            throw new IllegalArgumentException
            ("Place number out of range: "+place);
        }

        // Returned if the record cannot be read; the error is only printed.
        name = "Master";

        try {
            openStore ();
            data = store.getRecord (2*place);
            bais = new ByteArrayInputStream (data);
            dis = new DataInputStream (bais);
            name = dis.readUTF ();
            closeStore ();
        } catch (Exception e) {
            e.printStackTrace ();
        }

        return name;
    }

    /**
       Sets the name of the person who got the high score
       at the given place. The previous name for the place is
       replaced by this one.

       @param place
       			the place whose name to set (starts from
       			one)
       @param name
       			the new name for the place
    */
    public static final void setName (int place, String name)
    {
        ByteArrayOutputStream baos;
        DataOutputStream dos;
        byte [] data;

        if (place<1 || place>3) {
            throw new IllegalArgumentException
            ("Place number out of range: "+place);
        }

        try {
            openStore ();
            baos = new ByteArrayOutputStream ();
            dos = new DataOutputStream (baos);
            // The name must fit writeUTF's limit of 65535 encoded bytes; otherwise the exception
            // is caught below and the record is left as it was.
            dos.writeUTF (name);
            data = baos.toByteArray ();
            store.setRecord (2*place, data, 0, data.length);
            closeStore ();
        } catch (Exception e) {
            e.printStackTrace ();
        }
    }

}
