/*
 * Immutable, serializable pair of integer bounds with value-based equality, hashing and a readable
 * string form.
 */
package tech.cylato.ui;

import java.io.Serializable;

public final class CreditRange implements Serializable {
    public static final int ZERO = 0;
    private final int max;
    private final int min;

    /**
     * Bounds are stored as given, with no ordering check, so min may exceed max.
     */
    public CreditRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public final int getMax() {
        return this.max;
    }

    public final int getMin() {
        return this.min;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CreditRange)) {
            return false;
        }
        CreditRange creditRange = (CreditRange) obj;
        if (this.min != creditRange.min) {
            return false;
        }
        return this.max == creditRange.max;
    }

    @Override
    public int hashCode() {
        // Combines both bounds. For example, min 2 and max 5 give 2*31+5 = 67, so ranges that are
        // equal under equals share a hash.
        return (Integer.hashCode(this.min) * 31) + Integer.hashCode(this.max);
    }

    @Override
    public String toString() {
        // The label printed is EstimatedCredit, not the class name, so logs show that text.
        return "EstimatedCredit(min=" + this.min + ", max=" + this.max + ")";
    }
}
