/*
 * A region value compared by its integer code alone, with five shared constants for codes 0 to 4.
 * The constructor is public, so new RegionType(3) equals THREE and has the same hash. hashCode
 * passes the code through Arrays.hashCode, so code 2 yields 31 * 1 + 2 = 33.
 */
package app.config;

import java.util.Arrays;

public final class RegionType {

    public static final RegionType ZERO = new RegionType(0);

    public static final RegionType ONE = new RegionType(1);

    public static final RegionType TWO = new RegionType(2);

    public static final RegionType THREE = new RegionType(3);

    public static final RegionType FOUR = new RegionType(4);

    public final int code;

    public RegionType(int code) {
        this.code = code;
    }

    public final int computeHash(Object... arg) {
        return Arrays.hashCode(arg);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || RegionType.class != other.getClass()) {
            return false;
        }
        RegionType that = (RegionType) other;
        return code == that.code;
    }

    @Override
    public int hashCode() {
        return computeHash(code);
    }
}
