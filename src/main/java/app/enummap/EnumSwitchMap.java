/*
 * Table for switches over Kind, with one slot per Kind constant: positions 0, 1 and 2 hold case
 * numbers 1, 2 and 3.
 */
package app.enummap;

import app.types.Kind;

public abstract class EnumSwitchMap {

    public static final int[] $EnumSwitchMapping$0 = new int[Kind.values().length];

    static {
        try {
            $EnumSwitchMapping$0[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
