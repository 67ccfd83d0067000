package com.obdario.live.utils;

import java.io.Serializable;
import java.io.Writer;

/**
 * A Writer over a StringBuilder with no synchronization and no closed state; writes after close
 * still append.
 */
public class StringBuilderWriter extends Writer implements Serializable {

    public static final long serialVersionUID = -146927496096066153L;

    /**
     * The StringBuilder holding the output.
     */
    public final StringBuilder builder;

    /**
     * Constructs a new {@link StringBuilder} instance with default capacity.
     */
    public StringBuilderWriter() {
        this.builder = new StringBuilder();
    }

    /**
     * Constructs a new {@link StringBuilder} instance with the specified capacity.
     *
     * @param capacity The initial capacity of the underlying {@link StringBuilder}
     */
    public StringBuilderWriter(final int capacity) {
        this.builder = new StringBuilder(capacity);
    }

    /**
     * Constructs a new instance with the specified {@link StringBuilder}.
     *
     * <p>If {@code builder} is null, a new instance with default
     * capacity will be created.</p>
     *
     * @param builder The String builder. May be null.
     */
    public StringBuilderWriter(final StringBuilder builder) {
        // A builder that is passed in is shared, so outside changes to it show up in toString.
        this.builder = builder != null ? builder : new StringBuilder();
    }

    /**
     * This method closes the writer, although it may seem a bit strange it is there for compatibility. Reguardless, of if you call
     * close() or not the data you have written to the writer will be available in the underlying StringBuilder.
     */
    @Override
    public void close() {
    }

    /**
     * This method does nothing although other Writers are expected to flush their buffers. As everything was
     * written to a StringBuilder there is no need to do this.
     */
    @Override
    public void flush() {
    }

    /**
     * Returns the underlying builder.
     *
     * @return The underlying builder
     */
    public StringBuilder getBuilder() {
        return this.builder;
    }

    /**
     * Writes a String to the StringBuilder.
     *
     * @param value The value to write
     */
    @Override
    public void write(final String value) {
        // A null string or array is skipped without writing anything, whereas append(CharSequence)
        // passes null on to StringBuilder, which writes "null".
        if (value != null) {
            builder.append(value);
        }
    }

    /**
     * Writes a portion of a character array to the StringBuilder.
     *
     * @param value The value to write
     * @param offset The index of the first character
     * @param length The number of characters to write
     */
    @Override
    public void write(final char[] value, final int offset, final int length) {
        if (value != null) {
            // Offset and length are not checked here; StringBuilder throws if they fall outside
            // the array.
            builder.append(value, offset, length);
        }
    }

    /**
     * Appends a character to the StringBuilder.
     *
     * @param value The character to append
     * @return This writer instance
     */
    @Override
    public Writer append(final char value) {
        builder.append(value);
        return this;
    }

    /**
     * Appends a character sequence to the StringBuilder.
     *
     * @param value The character sequence to append
     * @return This writer instance
     */
    @Override
    public Writer append(final CharSequence value) {
        builder.append(value);
        return this;
    }

    /**
     * Appends a character sequence to the StringBuilder.
     *
     * @param value   The character sequence to append
     * @param start   The index of the first character
     * @param end     The index of the last character + 1
     * @return This writer instance
     */
    @Override
    public Writer append(final CharSequence value, final int start, final int end) {
            // Unlike write, no null check is made here, so a null value is handed to StringBuilder
            // as is.
            builder.append(value, start, end);
        return this;
    }

    /**
     * Returns StringBuilder.toString().
     *
     * @return the builder as a String
     */
    @Override
    public String toString() {
        return builder.toString();
    }
}
