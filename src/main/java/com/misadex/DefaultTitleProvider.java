/*
 * Keeps public title and subtitle fields; getValue returns null.
 */
package com.misadex;

public class DefaultTitleProvider implements TextSupplier {

    public String title;
    public String subtitle;

    @Override
    public String getValue() {
        return null;
    }
}
