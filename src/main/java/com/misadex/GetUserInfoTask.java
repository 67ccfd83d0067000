/*
 * Both constructors ignore their arguments, and the class holds no state.
 */
package com.misadex;

public class GetUserInfoTask {
    public GetUserInfoTask() {
    }

    public GetUserInfoTask(Object p0, Object p1) {
    }

}
