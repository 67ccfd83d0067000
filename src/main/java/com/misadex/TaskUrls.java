package com.misadex;

/**
 * The task centre's web page (the member host's task page, which HttpApi.getTask also posts to).
 */
public class TaskUrls {
    public static String getTaskUrl() {
        return "https://member." + HttpApi.getBaseHost() + "/task";
    }
}
