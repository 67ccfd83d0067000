package com.misadex;

/**
 * The client of the ApiRequests builders: the same client as HttpClient (HttpResult, ParamList,
 * HttpParams2, ServerResult, the app's headers), with Param as its name for a form value or file.
 */
public class HttpNet extends HttpClient {

    /** A form value, or a file to upload (isFile: value is the local path). */
    public static class Param extends FileParam {
        /**
         * Same as isFile false: a plain form value.
         */
        public Param(String name, Object value) {
            super(name, value);
        }

        public Param(String name, Object value, boolean isFile) {
            super(name, value, isFile);
        }
    }
}
