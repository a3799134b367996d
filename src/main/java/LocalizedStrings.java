import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
   Manages strings that are localized to different languages.

   Strings are loaded from files named <lang>.res, where
   <lang> is the first two characters of the locale. If the
   file for the current locale isn't found, uses the English
   strings (i.e. en.res).
 */
public final class LocalizedStrings {
    /**
     * Shared by every load: a second load overwrites matching keys but keeps keys it does not
     * contain.
     */
    private static Hashtable strings = new Hashtable ();

    /**
       This shouldn't be instantiated.
    */
    private LocalizedStrings () {
    }

    /**
       Loads the strings for the locale specified as
       second argument.

       @param midlet the MIDlet to use for resource loading
       @param locale the locale identifier; only its first two
       			characters are used
    */
    public static final void loadLocale (GameMIDlet midlet, String locale)
    {
        String lang;
        boolean success;

        if (locale!=null) {
            // Assumes at least two characters; a shorter non-null locale throws
            // StringIndexOutOfBoundsException.
            lang = locale.substring (0, 2);
        } else {
            lang = "en";
        }

        success = loadResource (midlet, ResourceLoader.resPath (lang+".res"));
        // The English fallback is used only when the file is absent; a file that exists but fails
        // mid-read still counts as success.
        if (!success) {
            loadResource (midlet, ResourceLoader.resPath ("en.res"));
        }
    }

    /**
       Loads a string resource.

       @param midlet the MIDlet to use for resource loading
       @param res the resource identifier
       @return
       			true if the resource was found, otherwise false
    */
    private static final boolean loadResource (GameMIDlet midlet,
                                       String   res)
    {
        String key;
        String value;
        Class cls;
        InputStream is;
        DataInputStream dis;

        cls = midlet.getClass ();
        is = cls.getResourceAsStream (res);
        if (is==null) {
            return false;
        }

        try {
            dis = new DataInputStream (is);

            // The file is a plain sequence of writeUTF key and value pairs. readUTF never returns
            // null, so the loop ends by EOFException at the end of the stream; a trailing key with
            // no value is dropped.
            while ((key=dis.readUTF ())!=null &&
                    (value=dis.readUTF ())!=null)
            {
                strings.put (key, value);
            }
        } catch (EOFException e) {
        } catch (IOException e) {
            e.printStackTrace ();
        }

        // True whenever the resource exists, even if reading stopped early on an IOException.
        return true;
    }

    /**
       Returns a string by key.

       @param key the key to look up the string
       @return
       			the string associated with the key or
       			"NOTFOUND" if there is no such key
    */
    public static final String getString (String key)
    {
        String value;

        value = (String) strings.get (key);

        // Missing keys yield a visible placeholder instead of null, so callers can use the result
        // directly.
        if (value==null) {
            System.err.println ("Key not found: "+key);
            return "NOTFOUND";
        }

        return value;
    }

}
