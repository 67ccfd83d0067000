package com.obdario.view.model.bean;

/**
 * One sample avatar shown when the user picks a photo: the picture, a mark drawn on it (0 for
 * none), whether it is an example of what not to upload, and its caption.
 */
public class AvatarExampleBean {

    /**
     * Drawable resource ids. All fields are final, so an example never changes once built.
     */
    public final int imageRes;
    /**
     * 0 means no mark; the binders then hide the mark view.
     */
    public final int markRes;
    public final boolean wrong;
    public final String desc;

    public AvatarExampleBean(int imageRes, int markRes, boolean wrong, String desc) {
        this.imageRes = imageRes;
        this.markRes = markRes;
        this.wrong = wrong;
        this.desc = desc;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getMarkRes() {
        return markRes;
    }

    public boolean isWrong() {
        return wrong;
    }

    public String getDesc() {
        return desc;
    }
}
