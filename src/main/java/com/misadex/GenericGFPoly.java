/*
 * Holds a polynomial whose coefficients are elements of a GaloisField, stored highest degree
 * first. The constructor strips leading zeros, so coefficients[0] is nonzero except for the zero
 * polynomial {0}, and isZero and getDegree depend on that. Addition, multiplication and long
 * division combine two polynomials through GaloisField operations and throw
 * IllegalArgumentException when their fields differ. Addition and subtraction use the same
 * coefficient operation.
 */
package com.misadex;

public final class GenericGFPoly {

    public final GaloisField field;

    /**
     * Highest degree first: {3,0,1} stands for 3x^2 + 1.
     */
    public final int[] coefficients;

    public GenericGFPoly(GaloisField field, int[] coefficients) {
        // An empty array throws; {0,0,5,1} becomes {5,1}, and {0,0} becomes {0}. An array needing
        // no stripping is kept as given, not copied.
        if (coefficients.length != 0) {
            this.field = field;
            int length = coefficients.length;
            if (length <= 1 || coefficients[0] != 0) {
                this.coefficients = coefficients;
                return;
            }
            // Strip leading zero coefficients
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
                return;
            }
            this.coefficients = new int[length - firstNonZero];
            System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            return;
        }
        throw new IllegalArgumentException();
    }

    public GenericGFPoly addOrSubtract(GenericGFPoly other) {
        if (this.field.equals(other.field)) {
            if (isZero()) {
                // When one operand is zero, the other operand object itself is returned.
                return other;
            }
            if (other.isZero()) {
                return this;
            }
            int[] larger = this.coefficients;
            int[] smaller = other.coefficients;
            if (larger.length <= smaller.length) {
                int[] temp = larger;
                larger = smaller;
                smaller = temp;
            }
            // The shorter array is aligned to the low-degree end: {1,2,3} plus {4,5} gives {1,
            // 2⊕4, 3⊕5}, where the longer array's extra leading terms are copied unchanged. The
            // constructor then drops any leading terms that cancelled.
            int[] sum = new int[larger.length];
            int lengthDiff = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, lengthDiff);
            for (int i = lengthDiff; i < larger.length; i++) {
                sum[i] = GaloisField.addOrSubtract(smaller[i - lengthDiff], larger[i]);
            }
            return new GenericGFPoly(this.field, sum);
        }
        throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }

    /**
     * Returns {quotient, remainder} by long division. Each step cancels the remainder's leading
     * term by subtracting the divisor times scale·x^degree, where scale is the remainder's leading
     * coefficient times the inverse of the divisor's leading coefficient. The loop stops when the
     * remainder's degree falls below the divisor's or the remainder becomes zero.
     */
    public GenericGFPoly[] divide(GenericGFPoly other) {
        if (this.field.equals(other.field)) {
            if (!other.isZero()) {
                GenericGFPoly quotient = this.field.getZero();
                GenericGFPoly remainder = this;
                int inverseLeadingTerm = this.field.inverse(other.getCoefficient(other.getDegree()));
                while (remainder.getDegree() >= other.getDegree() && !remainder.isZero()) {
                    int degree = remainder.getDegree() - other.getDegree();
                    int scale = this.field.multiply(remainder.getCoefficient(remainder.getDegree()), inverseLeadingTerm);
                    remainder = remainder.addOrSubtract(other.multiplyByMonomial(degree, scale));
                    quotient = quotient.addOrSubtract(this.field.buildMonomial(degree, scale));
                }
                return new GenericGFPoly[]{quotient, remainder};
            }
            throw new IllegalArgumentException("Divide by 0");
        }
        throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }

    public int getCoefficient(int degree) {
        int[] coefficients = this.coefficients;
        // The index counts from the end: for {3,0,1}, getCoefficient(0) is 1 and getCoefficient(2)
        // is 3; a degree above getDegree or below zero indexes out of range.
        return coefficients[(coefficients.length - 1) - degree];
    }

    public int[] getCoefficients() {
        // This returns the internal array itself, so changes to it alter the polynomial.
        return this.coefficients;
    }

    public int getDegree() {
        return this.coefficients.length - 1;
    }

    public boolean isZero() {
        // This is correct only because the constructor strips leading zeros.
        return this.coefficients[0] == 0;
    }

    public GenericGFPoly multiply(GenericGFPoly other) {
        if (this.field.equals(other.field)) {
            if (!isZero() && !other.isZero()) {
                int[] aCoefficients = this.coefficients;
                int aLength = aCoefficients.length;
                int[] bCoefficients = other.coefficients;
                int bLength = bCoefficients.length;
                // The product length is aLength + bLength - 1, so the degrees add: degree 2 times
                // degree 3 gives degree 5, which is 6 slots.
                int[] product = new int[(aLength + bLength) - 1];
                for (int i = 0; i < aLength; i++) {
                    int aCoeff = aCoefficients[i];
                    for (int j = 0; j < bLength; j++) {
                        int index = i + j;
                        product[index] = GaloisField.addOrSubtract(product[index], this.field.multiply(aCoeff, bCoefficients[j]));
                    }
                }
                return new GenericGFPoly(this.field, product);
            }
            return this.field.getZero();
        }
        throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }

    public GenericGFPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree >= 0) {
            if (coefficient == 0) {
                return this.field.getZero();
            }
            int length = this.coefficients.length;
            // The extra degree slots stay zero at the low end, which shifts every term up: {2,1}
            // with degree 2 and coefficient c becomes {2c, c, 0, 0}. A negative degree throws.
            int[] product = new int[degree + length];
            for (int i = 0; i < length; i++) {
                product[i] = this.field.multiply(this.coefficients[i], coefficient);
            }
            return new GenericGFPoly(this.field, product);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public String toString() {
        // Terms are written as powers of the field generator a through field.log, and a
        // coefficient of 1 is left out except on the constant term.
        StringBuilder sb = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    sb.append(" - ");
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    int alphaPower = this.field.log(coefficient);
                    if (alphaPower == 0) {
                        sb.append('1');
                    } else if (alphaPower == 1) {
                        sb.append('a');
                    } else {
                        sb.append("a^");
                        sb.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }
}
