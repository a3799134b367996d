// -----------------------------------------------------------------------------
//
//  Trig
//  Static methods for integer trigonometry. Values come from a lookup table
//  (nearest value of table), so they aren't perfectly accurate. All angles
//  must be in the range [-256;256].
// -----------------------------------------------------------------------------
public final class Trig {

    private static int[] table;

    // -------------------------------------------------------------------------
    //  Sets the lookup table.
    // -------------------------------------------------------------------------
    public static final void setTable(int[] angles) {
        table = angles;
    }

    // -------------------------------------------------------------------------
    //  Returns the sinus of a number, using an internal lookup table.
    // -------------------------------------------------------------------------
    public static final int sin(int angle) throws NumberFormatException {
        if (angle < -256 || angle > 256)
            throw new NumberFormatException(new StringBuffer().append("Angle value out of range. Value: ").append(angle).toString());
        if (angle < 0)
            return -table[-angle];
        else
            return table[angle];
    }

    // -------------------------------------------------------------------------
    //  Returns the cossinus of a number, using an internal lookup table.
    // -------------------------------------------------------------------------
    public static final int cos(int angle) throws NumberFormatException {
        if (angle < -256 || angle > 256)
            throw new NumberFormatException(new StringBuffer().append("Angle value out of range. Value: ").append(angle).toString());
        else
            return table[256 - Math.abs(angle)];
    }

}
