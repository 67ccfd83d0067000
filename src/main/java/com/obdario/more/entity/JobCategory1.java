/*
 * Holds a job name, an image resource id and an optional comma-separated detail string that
 * setJobDetail splits into detailList.
 */
package com.obdario.more.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class JobCategory1 implements Serializable{

    public static final long serialVersionUID = -4313272938191596149L;

    public String jobName;
    public int imageId;
    /**
     * Created once with the object and returned by getDetailList as the same live list, so
     * callers' changes show up here and the next setJobDetail call erases them.
     */
    public ArrayList<String> detailList=new ArrayList<String>();
    public String jobDetail;

    public JobCategory1(String jobName, int imageId) {
        this.jobName = jobName;
        this.imageId = imageId;
    }

    public ArrayList<String> getDetailList() {
        return detailList;
    }

    public int getImageId() {
        return imageId;
    }

    public String getJobName() {
        return jobName;
    }

    /**
     * Clears the list first, so repeated calls replace the details instead of adding to them.
     * String.split drops only trailing empty parts: "a,b," gives [a, b], "a,,b" gives [a, "", b],
     * and "" gives one empty entry. With null, the list stays empty and jobDetail becomes null.
     */
    public void setJobDetail(String jobDetail) {
        detailList.clear();
        this.jobDetail=jobDetail;
        if (jobDetail!=null){
            String[] datas=jobDetail.split(",");
            for (String detail : datas) {
                detailList.add(detail);
            }
        }
    }
}
