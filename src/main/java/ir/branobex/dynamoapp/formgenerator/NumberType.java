/*
 * Maps a Number's runtime class to a constant and converts double results back into that class, so
 * values computed as double return in the caller's own type.
 */
package ir.branobex.dynamoapp.formgenerator;

import java.math.BigDecimal;

/**
 * The Number subclass a RangeSeekBar works in; values read back are converted to it.
 */
enum NumberType {
	LONG, DOUBLE, INTEGER, FLOAT, SHORT, BYTE, BIG_DECIMAL;

	static NumberType fromNumber(Number value) {
		if (value instanceof Long)
			return LONG;
		if (value instanceof Double)
			return DOUBLE;
		if (value instanceof Integer)
			return INTEGER;
		if (value instanceof Float)
			return FLOAT;
		if (value instanceof Short)
			return SHORT;
		if (value instanceof Byte)
			return BYTE;
		if (value instanceof BigDecimal)
			return BIG_DECIMAL;
		// A null value passes every instanceof check and throws NullPointerException here instead
		// of the IllegalArgumentException.
		throw new IllegalArgumentException("Number class '" + value.getClass().getName() + "' is not supported");
	}

	Number toNumber(double value) {
		// Narrowing casts truncate toward zero, so 2.9 becomes 2 as INTEGER and -2.7 becomes -2;
		// BIG_DECIMAL goes through the double's string form.
		switch (this) {
			case LONG:
				return (long) value;
			case DOUBLE:
				return value;
			case INTEGER:
				return (int) value;
			case FLOAT:
				return (float) value;
			case SHORT:
				return (short) value;
			case BYTE:
				return (byte) value;
			default:
				return BigDecimal.valueOf(value);
		}
	}
}
