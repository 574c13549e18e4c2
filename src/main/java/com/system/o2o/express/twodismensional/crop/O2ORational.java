/*
 * Holds an immutable fraction as a long numerator and a long denominator, with conversion to
 * double and value equality. Equality compares both parts exactly, without reducing the fraction,
 * so 1/2 and 2/4 are not equal. The copy constructor takes both fields straight from another
 * instance.
 */
package com.system.o2o.express.twodismensional.crop;

/**
 * A class for indicating EXIF rational type.
 * 
 */
public class O2ORational {
    private final long mNumerator;
    private final long mDenominator;

    public O2ORational(long numerator, long denominator) {
        mNumerator = numerator;
        mDenominator = denominator;
    }

    public O2ORational(O2ORational srcRational) {
        mNumerator = srcRational.mNumerator;
        mDenominator = srcRational.mDenominator;
    }

    public long getNumerator() {
        return mNumerator;
    }

    public long getDenominator() {
        return mDenominator;
    }

    public double toDouble() {
        // This is floating-point division, so a zero denominator gives infinity or NaN instead of
        // throwing.
        return (double) mNumerator / mDenominator;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null) {
            if (this == obj) {
                return true;
            }

            if (obj instanceof O2ORational) {
                O2ORational other = (O2ORational) obj;
                result = (mNumerator == other.mNumerator)
                        && (mDenominator == other.mDenominator);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // For example, numerator 3 and denominator 4 print as 3/4.
        return mNumerator + "/" + mDenominator;
    }
}
