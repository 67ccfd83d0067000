package com.misadex;

public class ActivityUrlUtil {

    /**
     * Always uses plain http: "activity." is prefixed to the base host and "/task.php" is
     * appended.
     */
    public static String getActivityUrl() {
        String host_url = HttpApi.getBaseHost();
        StringBuilder sb = new StringBuilder();
        sb.append("http://");
        sb.append("activity." + host_url);
        sb.append("/task.php");
        return sb.toString();
    }

}
