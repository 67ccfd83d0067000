package com.misadex;

/**
 * Holds the couple-match entry config the message list pins at its top (title, subtitle, avatar,
 * the tag its tap opens) and the match it announces (type "3" carries the matched user's id).
 * The entry shows only while a config is set.
 */
public class CoupleMatchManager {
    public static final CoupleMatchManager instance = new CoupleMatchManager();

    public static CoupleMatchManager getInstance() {
        return instance;
    }

    public MatchConfig matchConfig;

    public MatchConfig getMatchConfig() {
        return matchConfig;
    }

    public void setMatchConfig(MatchConfig matchConfig) {
        this.matchConfig = matchConfig;
    }

    public boolean isMatchEnabled() {
        return matchConfig != null;
    }

    public static class MatchConfig {
        public String type;
        public String userid;
        public String title;
        public String subtitle;
        public String avatar;
        public String tag;

        public String getType() { return type; }
        public String getUserid() { return userid; }
        public String getTitle() { return title; }
        public String getSubtitle() { return subtitle; }
        public String getAvatar() { return avatar; }
        public String getTag() { return tag; }
    }
}
