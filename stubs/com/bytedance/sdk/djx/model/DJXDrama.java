// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx.model;
import java.util.List;

public class DJXDrama {

    public long id;
    public Object groupId;
    public Object title;
    public Object coverImage;
    public int status;
    public Object total;
    public int index;
    public Object scriptName;
    public Object scriptAuthor;
    public Object freeSet;
    public Object lockSet;
    public List<DJXEpisodeStatus> episodeStatusList;
}
