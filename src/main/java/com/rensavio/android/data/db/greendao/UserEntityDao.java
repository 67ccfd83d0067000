/*
 * Stores UserEntity profiles in a 102-column SQLite table through greenDAO's AbstractDao.
 * Properties gives each field an ordinal from 0 to 101. That ordinal is the column's position in
 * CREATE TABLE, its bind slot minus one in both bindValues overloads, and its distance from offset
 * in readEntity, so all four lists must change together. The base class calls bindValues for
 * inserts and updates, readKey and readEntity when loading, and updateKeyAfterInsert to copy the
 * assigned row id into _id. All columns are nullable text except _id and the NOT NULL integer
 * from_type.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.misadex.DaoSession;
import com.rensavio.android.data.db.table.entity.UserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps UserEntity rows to table tab_user_detial; column order, bind slots and cursor offsets follow the fields.
 */
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    /**
     * DaoConfig reads this constant to build the SQL the base class runs, and createTable and
     * dropTable use it directly. Changing it points the DAO at a different table; rows stored
     * under the old name stay where they were.
     */
    public static final String TABLENAME = "tab_user_detial";

    /**
     * Properties of entity UserEntity.
     */
    public static class Properties {
        /**
         * _id is the only property flagged as primary key (fourth argument true). It is a Long
         * rather than a long, so a new entity can hold null until an insert fills it in.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * The third argument is the Java property name and the last is the SQL column. A query
         * condition such as Properties.Userid.eq(x) is written against the column, here userid.
         * Nothing in the table makes userid unique, so several rows can hold the same value.
         */
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Username = new Property(2, String.class, "username", false, "username");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "mobile");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "avatar");
        public final static Property Avatar_large = new Property(5, String.class, "avatar_large", false, "avatar_large");
        public final static Property Nickname = new Property(6, String.class, "nickname", false, "nickname");
        /**
         * RemarkName keeps camel case in both the property and the column name. createTable quotes
         * it, and SQLite matches column names without regard to case.
         */
        public final static Property RemarkName = new Property(7, String.class, "remarkName", false, "remarkName");
        public final static Property Birthday = new Property(8, String.class, "birthday", false, "birthday");
        /**
         * Age, like the other count- and level-like fields here, is a String in a TEXT column.
         * Ordering or gt/lt conditions on it therefore compare text, so "10" sorts before "9".
         */
        public final static Property Age = new Property(9, String.class, "age", false, "age");
        public final static Property Isliveing = new Property(10, String.class, "isliveing", false, "isliveing");
        public final static Property Playurl = new Property(11, String.class, "playurl", false, "playurl");
        public final static Property Roomid = new Property(12, String.class, "roomid", false, "roomid");
        public final static Property Guildname = new Property(13, String.class, "guildname", false, "guildname");
        public final static Property Truenameverify = new Property(14, String.class, "truenameverify", false, "truenameverify");
        public final static Property Gender = new Property(15, String.class, "gender", false, "gender");
        public final static Property Signsound = new Property(16, String.class, "signsound", false, "signsound");
        public final static Property Signtext = new Property(17, String.class, "signtext", false, "signtext");
        public final static Property Signsoundstatus = new Property(18, String.class, "signsoundstatus", false, "signsoundstatus");
        public final static Property Charm = new Property(19, String.class, "charm", false, "charm");
        public final static Property Followers = new Property(20, String.class, "followers", false, "followers");
        public final static Property Following = new Property(21, String.class, "following", false, "following");
        public final static Property Pictrues = new Property(22, String.class, "pictrues", false, "pictrues");
        public final static Property Distance = new Property(23, String.class, "distance", false, "distance");
        public final static Property Job = new Property(24, String.class, "job", false, "job");
        public final static Property Hobby = new Property(25, String.class, "hobby", false, "hobby");
        public final static Property Gift_num = new Property(26, String.class, "gift_num", false, "gift_num");
        public final static Property Tuhao_value = new Property(27, String.class, "tuhao_value", false, "tuhao_value");
        public final static Property Tuhao_honor = new Property(28, String.class, "tuhao_honor", false, "tuhao_honor");
        public final static Property Charm_honor = new Property(29, String.class, "charm_honor", false, "charm_honor");
        public final static Property Receive_pictrue = new Property(30, String.class, "receive_pictrue", false, "receive_pictrue");
        public final static Property Avatar_verify = new Property(31, String.class, "avatar_verify", false, "avatar_verify");
        public final static Property User_livecar = new Property(32, String.class, "user_livecar", false, "user_livecar");
        public final static Property Family = new Property(33, String.class, "family", false, "family");
        public final static Property Height = new Property(34, String.class, "height", false, "height");
        public final static Property Education = new Property(35, String.class, "education", false, "education");
        public final static Property Zhouxing = new Property(36, String.class, "zhouxing", false, "zhouxing");
        public final static Property Isliver = new Property(37, String.class, "isliver", false, "isliver");
        public final static Property Xingguang = new Property(38, String.class, "xingguang", false, "xingguang");
        /**
         * URL fields such as charminfo_url are plain strings; nothing in this class checks their
         * format.
         */
        public final static Property Charminfo_url = new Property(39, String.class, "charminfo_url", false, "charminfo_url");
        public final static Property Richinfo_url = new Property(40, String.class, "richinfo_url", false, "richinfo_url");
        public final static Property Real_position = new Property(41, String.class, "real_position", false, "real_position");
        public final static Property Real_city = new Property(42, String.class, "real_city", false, "real_city");
        public final static Property Nobility_name = new Property(43, String.class, "nobility_name", false, "nobility_name");
        public final static Property Img_info = new Property(44, String.class, "img_info", false, "img_info");
        public final static Property Nobility_level = new Property(45, String.class, "nobility_level", false, "nobility_level");
        public final static Property Nobility_page = new Property(46, String.class, "nobility_page", false, "nobility_page");
        public final static Property Message_tips_content = new Property(47, String.class, "message_tips_content", false, "message_tips_content");
        public final static Property Message_tips_tag = new Property(48, String.class, "message_tips_tag", false, "message_tips_tag");
        public final static Property Message_tips_image = new Property(49, String.class, "message_tips_image", false, "message_tips_image");
        public final static Property Badge_invisible_status = new Property(50, String.class, "badge_invisible_status", false, "badge_invisible_status");
        public final static Property Invisible_list = new Property(51, String.class, "invisible_list", false, "invisible_list");
        public final static Property Watch_angle = new Property(52, String.class, "watch_angle", false, "watch_angle");
        public final static Property Friendly_icon_show = new Property(53, String.class, "friendly_icon_show", false, "friendly_icon_show");
        public final static Property Friendly_url = new Property(54, String.class, "friendly_url", false, "friendly_url");
        public final static Property Friendly = new Property(55, String.class, "friendly", false, "friendly");
        public final static Property Msglist_redheart_show = new Property(56, String.class, "msglist_redheart_show", false, "msglist_redheart_show");
        public final static Property Msglist_friendly = new Property(57, String.class, "msglist_friendly", false, "msglist_friendly");
        public final static Property Soundsign_praised = new Property(58, String.class, "soundsign_praised", false, "soundsign_praised");
        public final static Property Soundsignpraise = new Property(59, String.class, "soundsignpraise", false, "soundsignpraise");
        public final static Property Signsound_verify = new Property(60, String.class, "signsound_verify", false, "signsound_verify");
        public final static Property Duration_verify = new Property(61, String.class, "duration_verify", false, "duration_verify");
        public final static Property Remark_nearby = new Property(62, String.class, "remark_nearby", false, "remark_nearby");
        public final static Property Accost_timestamp = new Property(63, String.class, "accost_timestamp", false, "accost_timestamp");
        /**
         * from_type is the one property typed as a Java primitive, int.class, matching the only
         * NOT NULL column. Both bindValues overloads therefore write it without a null check.
         */
        public final static Property From_type = new Property(64, int.class, "from_type", false, "from_type");
        public final static Property Signsoundtime = new Property(65, String.class, "signsoundtime", false, "signsoundtime");
        public final static Property Crown = new Property(66, String.class, "crown", false, "crown");
        public final static Property Location = new Property(67, String.class, "location", false, "location");
        public final static Property Registertime = new Property(68, String.class, "registertime", false, "registertime");
        public final static Property Car_icon = new Property(69, String.class, "car_icon", false, "car_icon");
        /**
         * Is_red_name_list and the next property are separate fields with separate columns,
         * is_red_name_list and isRedName, at ordinals 70 and 71.
         */
        public final static Property Is_red_name_list = new Property(70, String.class, "is_red_name_list", false, "is_red_name_list");
        // stored as isRedName: the column the version-105 upgrade adds and UserDao.getUserInfo reads
        public final static Property Is_red_name = new Property(71, String.class, "is_red_name", false, "isRedName");
        /**
         * Show_tree returns to the usual pattern after the renamed column: property name and
         * column name are equal again. Ordinal 72 gives bind slot 73 and cursor index offset + 72.
         */
        public final static Property Show_tree = new Property(72, String.class, "show_tree", false, "show_tree");
        public final static Property Video_redpoint = new Property(73, String.class, "video_redpoint", false, "video_redpoint");
        public final static Property Msglist_hollow_show = new Property(74, String.class, "msglist_hollow_show", false, "msglist_hollow_show");
        public final static Property Isfollowed = new Property(75, String.class, "isfollowed", false, "isfollowed");
        public final static Property Love_crystal_icon = new Property(76, String.class, "love_crystal_icon", false, "love_crystal_icon");
        public final static Property Love_looks_icon = new Property(77, String.class, "love_looks_icon", false, "love_looks_icon");
        public final static Property Medal_position = new Property(78, String.class, "medal_position", false, "medal_position");
        public final static Property Vip = new Property(79, String.class, "vip", false, "vip");
        public final static Property Xq_status = new Property(80, String.class, "xq_status", false, "xq_status");
        public final static Property Animation = new Property(81, String.class, "animation", false, "animation");
        public final static Property Photos = new Property(82, String.class, "photos", false, "photos");
        public final static Property User_desc = new Property(83, String.class, "user_desc", false, "user_desc");
        public final static Property Remark_with_icon = new Property(84, String.class, "remark_with_icon", false, "remark_with_icon");
        public final static Property Signtext_prefix = new Property(85, String.class, "signtext_prefix", false, "signtext_prefix");
        public final static Property Mobile_verify = new Property(86, String.class, "mobile_verify", false, "mobile_verify");
        public final static Property Login_desc = new Property(87, String.class, "login_desc", false, "login_desc");
        public final static Property Real_verify = new Property(88, String.class, "real_verify", false, "real_verify");
        public final static Property Improve_data = new Property(89, String.class, "improve_data", false, "improve_data");
        public final static Property Set_pwd = new Property(90, String.class, "set_pwd", false, "set_pwd");
        public final static Property Favorited_status = new Property(91, String.class, "favorited_status", false, "favorited_status");
        public final static Property Is_light = new Property(92, String.class, "is_light", false, "is_light");
        public final static Property Boom_light_tag = new Property(93, String.class, "boom_light_tag", false, "boom_light_tag");
        public final static Property Face_num = new Property(94, String.class, "face_num", false, "face_num");
        public final static Property Time_video = new Property(95, String.class, "time_video", false, "time_video");
        public final static Property Support_video = new Property(96, String.class, "support_video", false, "support_video");
        public final static Property Invite_tag = new Property(97, String.class, "invite_tag", false, "invite_tag");
        public final static Property Invite_text = new Property(98, String.class, "invite_text", false, "invite_text");
        public final static Property Intimacy_level_list_icon = new Property(99, String.class, "intimacy_level_list_icon", false, "intimacy_level_list_icon");
        public final static Property Intimacy_reward = new Property(100, String.class, "intimacy_reward", false, "intimacy_reward");
        /**
         * Intimacy_conf has the highest ordinal, 101, so there are 102 properties. A property
         * added after it would take ordinal 102, bind slot 103 and cursor index offset + 102, and
         * its column would have to be appended at the end of createTable to keep the positions
         * aligned.
         */
        public final static Property Intimacy_conf = new Property(101, String.class, "intimacy_conf", false, "intimacy_conf");
    }

    /**
     * Both arguments go unchanged to the AbstractDao constructor. The DaoConfig carries the table
     * and column metadata the base class uses to build and run its statements.
     */
    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists true an existing table is kept. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column list must stay in Properties ordinal order, because statements are bound and
        // cursors read by position. With ifNotExists false, an existing table makes execSQL throw.
        // With true, an older table keeps only the columns it already had, so a column added to
        // this statement is missing from tables created before the change.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"userid\" TEXT," +
                "\"username\" TEXT," +
                "\"mobile\" TEXT," +
                "\"avatar\" TEXT," +
                "\"avatar_large\" TEXT," +
                "\"nickname\" TEXT," +
                "\"remarkName\" TEXT," +
                "\"birthday\" TEXT," +
                "\"age\" TEXT," +
                "\"isliveing\" TEXT," +
                "\"playurl\" TEXT," +
                "\"roomid\" TEXT," +
                "\"guildname\" TEXT," +
                "\"truenameverify\" TEXT," +
                "\"gender\" TEXT," +
                "\"signsound\" TEXT," +
                "\"signtext\" TEXT," +
                "\"signsoundstatus\" TEXT," +
                "\"charm\" TEXT," +
                "\"followers\" TEXT," +
                "\"following\" TEXT," +
                "\"pictrues\" TEXT," +
                "\"distance\" TEXT," +
                "\"job\" TEXT," +
                "\"hobby\" TEXT," +
                "\"gift_num\" TEXT," +
                "\"tuhao_value\" TEXT," +
                "\"tuhao_honor\" TEXT," +
                "\"charm_honor\" TEXT," +
                "\"receive_pictrue\" TEXT," +
                "\"avatar_verify\" TEXT," +
                "\"user_livecar\" TEXT," +
                "\"family\" TEXT," +
                "\"height\" TEXT," +
                "\"education\" TEXT," +
                "\"zhouxing\" TEXT," +
                "\"isliver\" TEXT," +
                "\"xingguang\" TEXT," +
                "\"charminfo_url\" TEXT," +
                "\"richinfo_url\" TEXT," +
                "\"real_position\" TEXT," +
                "\"real_city\" TEXT," +
                "\"nobility_name\" TEXT," +
                "\"img_info\" TEXT," +
                "\"nobility_level\" TEXT," +
                "\"nobility_page\" TEXT," +
                "\"message_tips_content\" TEXT," +
                "\"message_tips_tag\" TEXT," +
                "\"message_tips_image\" TEXT," +
                "\"badge_invisible_status\" TEXT," +
                "\"invisible_list\" TEXT," +
                "\"watch_angle\" TEXT," +
                "\"friendly_icon_show\" TEXT," +
                "\"friendly_url\" TEXT," +
                "\"friendly\" TEXT," +
                "\"msglist_redheart_show\" TEXT," +
                "\"msglist_friendly\" TEXT," +
                "\"soundsign_praised\" TEXT," +
                "\"soundsignpraise\" TEXT," +
                "\"signsound_verify\" TEXT," +
                "\"duration_verify\" TEXT," +
                "\"remark_nearby\" TEXT," +
                "\"accost_timestamp\" TEXT," +
                "\"from_type\" INTEGER NOT NULL," +
                "\"signsoundtime\" TEXT," +
                "\"crown\" TEXT," +
                "\"location\" TEXT," +
                "\"registertime\" TEXT," +
                "\"car_icon\" TEXT," +
                "\"is_red_name_list\" TEXT," +
                "\"isRedName\" TEXT," +
                "\"show_tree\" TEXT," +
                "\"video_redpoint\" TEXT," +
                "\"msglist_hollow_show\" TEXT," +
                "\"isfollowed\" TEXT," +
                "\"love_crystal_icon\" TEXT," +
                "\"love_looks_icon\" TEXT," +
                "\"medal_position\" TEXT," +
                "\"vip\" TEXT," +
                "\"xq_status\" TEXT," +
                "\"animation\" TEXT," +
                "\"photos\" TEXT," +
                "\"user_desc\" TEXT," +
                "\"remark_with_icon\" TEXT," +
                "\"signtext_prefix\" TEXT," +
                "\"mobile_verify\" TEXT," +
                "\"login_desc\" TEXT," +
                "\"real_verify\" TEXT," +
                "\"improve_data\" TEXT," +
                "\"set_pwd\" TEXT," +
                "\"favorited_status\" TEXT," +
                "\"is_light\" TEXT," +
                "\"boom_light_tag\" TEXT," +
                "\"face_num\" TEXT," +
                "\"time_video\" TEXT," +
                "\"support_video\" TEXT," +
                "\"invite_tag\" TEXT," +
                "\"invite_text\" TEXT," +
                "\"intimacy_level_list_icon\" TEXT," +
                "\"intimacy_reward\" TEXT," +
                "\"intimacy_conf\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table deletes every stored user row along with the schema. With ifExists
        // false, SQLite reports an error when the table does not exist.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // greenDAO reuses prepared statements, so every slot is reset to NULL first. A null String
        // below is then simply not bound and goes in as NULL, rather than keeping the value of the
        // entity bound before.
        stmt.clearBindings();
        // A null _id leaves slot 1 NULL, so on insert SQLite assigns the next AUTOINCREMENT id. A
        // non-null _id inserts under that exact id, and with insertOrReplace it overwrites the row
        // that already holds it.
        Long idValue = entity.get_id();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        // Each slot is the Properties ordinal plus one: Userid (ordinal 1) binds to slot 2,
        // Username (ordinal 2) to slot 3, and so on up to slot 102.
        String useridValue = entity.getUserid();
        if (useridValue != null) {
            stmt.bindString(2, useridValue);
        }
        String usernameValue = entity.getUsername();
        if (usernameValue != null) {
            stmt.bindString(3, usernameValue);
        }
        String mobileValue = entity.getMobile();
        if (mobileValue != null) {
            stmt.bindString(4, mobileValue);
        }
        String avatarValue = entity.getAvatar();
        if (avatarValue != null) {
            stmt.bindString(5, avatarValue);
        }
        String avatar_largeValue = entity.getAvatar_large();
        if (avatar_largeValue != null) {
            stmt.bindString(6, avatar_largeValue);
        }
        String nicknameValue = entity.getNickname();
        if (nicknameValue != null) {
            stmt.bindString(7, nicknameValue);
        }
        String remarkNameValue = entity.getRemarkName();
        if (remarkNameValue != null) {
            stmt.bindString(8, remarkNameValue);
        }
        String birthdayValue = entity.getBirthday();
        if (birthdayValue != null) {
            stmt.bindString(9, birthdayValue);
        }
        String ageValue = entity.getAge();
        if (ageValue != null) {
            stmt.bindString(10, ageValue);
        }
        String isliveingValue = entity.getIsliveing();
        if (isliveingValue != null) {
            stmt.bindString(11, isliveingValue);
        }
        String playurlValue = entity.getPlayurl();
        if (playurlValue != null) {
            stmt.bindString(12, playurlValue);
        }
        // Values are bound with bindString exactly as the getter returns them, with no trimming or
        // conversion. A roomid such as "0012" keeps its leading zeros in the TEXT column.
        String roomidValue = entity.getRoomid();
        if (roomidValue != null) {
            stmt.bindString(13, roomidValue);
        }
        String guildnameValue = entity.getGuildname();
        if (guildnameValue != null) {
            stmt.bindString(14, guildnameValue);
        }
        String truenameverifyValue = entity.getTruenameverify();
        if (truenameverifyValue != null) {
            stmt.bindString(15, truenameverifyValue);
        }
        String genderValue = entity.getGender();
        if (genderValue != null) {
            stmt.bindString(16, genderValue);
        }
        String signsoundValue = entity.getSignsound();
        if (signsoundValue != null) {
            stmt.bindString(17, signsoundValue);
        }
        String signtextValue = entity.getSigntext();
        if (signtextValue != null) {
            stmt.bindString(18, signtextValue);
        }
        String signsoundstatusValue = entity.getSignsoundstatus();
        if (signsoundstatusValue != null) {
            stmt.bindString(19, signsoundstatusValue);
        }
        // Slots 20 to 22 hold charm, followers and following (ordinals 19 to 21). Removing or
        // reordering one of these blocks without the same change in createTable, Properties and
        // readEntity would shift every later slot by one; for example, following would land in the
        // pictrues column.
        String charmValue = entity.getCharm();
        if (charmValue != null) {
            stmt.bindString(20, charmValue);
        }
        String followersValue = entity.getFollowers();
        if (followersValue != null) {
            stmt.bindString(21, followersValue);
        }
        String followingValue = entity.getFollowing();
        if (followingValue != null) {
            stmt.bindString(22, followingValue);
        }
        String pictruesValue = entity.getPictrues();
        if (pictruesValue != null) {
            stmt.bindString(23, pictruesValue);
        }
        String distanceValue = entity.getDistance();
        if (distanceValue != null) {
            stmt.bindString(24, distanceValue);
        }
        String jobValue = entity.getJob();
        if (jobValue != null) {
            stmt.bindString(25, jobValue);
        }
        String hobbyValue = entity.getHobby();
        if (hobbyValue != null) {
            stmt.bindString(26, hobbyValue);
        }
        String gift_numValue = entity.getGift_num();
        if (gift_numValue != null) {
            stmt.bindString(27, gift_numValue);
        }
        String tuhao_valueValue = entity.getTuhao_value();
        if (tuhao_valueValue != null) {
            stmt.bindString(28, tuhao_valueValue);
        }
        String tuhao_honorValue = entity.getTuhao_honor();
        if (tuhao_honorValue != null) {
            stmt.bindString(29, tuhao_honorValue);
        }
        String charm_honorValue = entity.getCharm_honor();
        if (charm_honorValue != null) {
            stmt.bindString(30, charm_honorValue);
        }
        String receive_pictrueValue = entity.getReceive_pictrue();
        if (receive_pictrueValue != null) {
            stmt.bindString(31, receive_pictrueValue);
        }
        String avatar_verifyValue = entity.getAvatar_verify();
        if (avatar_verifyValue != null) {
            stmt.bindString(32, avatar_verifyValue);
        }
        String user_livecarValue = entity.getUser_livecar();
        if (user_livecarValue != null) {
            stmt.bindString(33, user_livecarValue);
        }
        String familyValue = entity.getFamily();
        if (familyValue != null) {
            stmt.bindString(34, familyValue);
        }
        String heightValue = entity.getHeight();
        if (heightValue != null) {
            stmt.bindString(35, heightValue);
        }
        String educationValue = entity.getEducation();
        if (educationValue != null) {
            stmt.bindString(36, educationValue);
        }
        String zhouxingValue = entity.getZhouxing();
        if (zhouxingValue != null) {
            stmt.bindString(37, zhouxingValue);
        }
        String isliverValue = entity.getIsliver();
        if (isliverValue != null) {
            stmt.bindString(38, isliverValue);
        }
        String xingguangValue = entity.getXingguang();
        if (xingguangValue != null) {
            stmt.bindString(39, xingguangValue);
        }
        String charminfo_urlValue = entity.getCharminfo_url();
        if (charminfo_urlValue != null) {
            stmt.bindString(40, charminfo_urlValue);
        }
        String richinfo_urlValue = entity.getRichinfo_url();
        if (richinfo_urlValue != null) {
            stmt.bindString(41, richinfo_urlValue);
        }
        String real_positionValue = entity.getReal_position();
        if (real_positionValue != null) {
            stmt.bindString(42, real_positionValue);
        }
        String real_cityValue = entity.getReal_city();
        if (real_cityValue != null) {
            stmt.bindString(43, real_cityValue);
        }
        // The slot rule in the middle of the list: Nobility_name has ordinal 43, so it binds to
        // slot 44, and readEntity reads it from offset + 43.
        String nobility_nameValue = entity.getNobility_name();
        if (nobility_nameValue != null) {
            stmt.bindString(44, nobility_nameValue);
        }
        String img_infoValue = entity.getImg_info();
        if (img_infoValue != null) {
            stmt.bindString(45, img_infoValue);
        }
        String nobility_levelValue = entity.getNobility_level();
        if (nobility_levelValue != null) {
            stmt.bindString(46, nobility_levelValue);
        }
        String nobility_pageValue = entity.getNobility_page();
        if (nobility_pageValue != null) {
            stmt.bindString(47, nobility_pageValue);
        }
        // The three message_tips strings take slots 48 to 50. Each block tests only its own value,
        // so any mix of set and null among them is stored as given.
        String message_tips_contentValue = entity.getMessage_tips_content();
        if (message_tips_contentValue != null) {
            stmt.bindString(48, message_tips_contentValue);
        }
        String message_tips_tagValue = entity.getMessage_tips_tag();
        if (message_tips_tagValue != null) {
            stmt.bindString(49, message_tips_tagValue);
        }
        String message_tips_imageValue = entity.getMessage_tips_image();
        if (message_tips_imageValue != null) {
            stmt.bindString(50, message_tips_imageValue);
        }
        String badge_invisible_statusValue = entity.getBadge_invisible_status();
        if (badge_invisible_statusValue != null) {
            stmt.bindString(51, badge_invisible_statusValue);
        }
        // invisible_list is a single String property, bound as one text value; this class does no
        // splitting or joining.
        String invisible_listValue = entity.getInvisible_list();
        if (invisible_listValue != null) {
            stmt.bindString(52, invisible_listValue);
        }
        String watch_angleValue = entity.getWatch_angle();
        if (watch_angleValue != null) {
            stmt.bindString(53, watch_angleValue);
        }
        // Slots 54 to 56 hold friendly_icon_show, friendly_url and friendly. Each is skipped on
        // its own, so an entity with only friendly set leaves 54 and 55 NULL.
        String friendly_icon_showValue = entity.getFriendly_icon_show();
        if (friendly_icon_showValue != null) {
            stmt.bindString(54, friendly_icon_showValue);
        }
        String friendly_urlValue = entity.getFriendly_url();
        if (friendly_urlValue != null) {
            stmt.bindString(55, friendly_urlValue);
        }
        String friendlyValue = entity.getFriendly();
        if (friendlyValue != null) {
            stmt.bindString(56, friendlyValue);
        }
        String msglist_redheart_showValue = entity.getMsglist_redheart_show();
        if (msglist_redheart_showValue != null) {
            stmt.bindString(57, msglist_redheart_showValue);
        }
        String msglist_friendlyValue = entity.getMsglist_friendly();
        if (msglist_friendlyValue != null) {
            stmt.bindString(58, msglist_friendlyValue);
        }
        String soundsign_praisedValue = entity.getSoundsign_praised();
        if (soundsign_praisedValue != null) {
            stmt.bindString(59, soundsign_praisedValue);
        }
        String soundsignpraiseValue = entity.getSoundsignpraise();
        if (soundsignpraiseValue != null) {
            stmt.bindString(60, soundsignpraiseValue);
        }
        String signsound_verifyValue = entity.getSignsound_verify();
        if (signsound_verifyValue != null) {
            stmt.bindString(61, signsound_verifyValue);
        }
        String duration_verifyValue = entity.getDuration_verify();
        if (duration_verifyValue != null) {
            stmt.bindString(62, duration_verifyValue);
        }
        String remark_nearbyValue = entity.getRemark_nearby();
        if (remark_nearbyValue != null) {
            stmt.bindString(63, remark_nearbyValue);
        }
        // accost_timestamp is kept as a String. No date parsing or formatting happens in this
        // class, so the stored text is exactly what the entity held.
        String accost_timestampValue = entity.getAccost_timestamp();
        if (accost_timestampValue != null) {
            stmt.bindString(64, accost_timestampValue);
        }
        // from_type is always bound. The int from getFrom_type() is widened to long, so 3 becomes
        // 3L in slot 65. Because this slot is always set, it never falls back to NULL, which the
        // NOT NULL column would reject.
        stmt.bindLong(65, entity.getFrom_type());
        // After slot 65 the null-skipping pattern resumes: signsoundtime, ordinal 65, takes slot
        // 66.
        String signsoundtimeValue = entity.getSignsoundtime();
        if (signsoundtimeValue != null) {
            stmt.bindString(66, signsoundtimeValue);
        }
        String crownValue = entity.getCrown();
        if (crownValue != null) {
            stmt.bindString(67, crownValue);
        }
        String locationValue = entity.getLocation();
        if (locationValue != null) {
            stmt.bindString(68, locationValue);
        }
        String registertimeValue = entity.getRegistertime();
        if (registertimeValue != null) {
            stmt.bindString(69, registertimeValue);
        }
        String car_iconValue = entity.getCar_icon();
        if (car_iconValue != null) {
            stmt.bindString(70, car_iconValue);
        }
        String is_red_name_listValue = entity.getIs_red_name_list();
        if (is_red_name_listValue != null) {
            stmt.bindString(71, is_red_name_listValue);
        }
        // Slot 72 is the isRedName column. The base class builds the statement's column list from
        // the column names in Properties order, so the getter named after is_red_name writes into
        // isRedName. Slot 71 just before it is the separate is_red_name_list column.
        String is_red_nameValue = entity.getIs_red_name();
        if (is_red_nameValue != null) {
            stmt.bindString(72, is_red_nameValue);
        }
        String show_treeValue = entity.getShow_tree();
        if (show_treeValue != null) {
            stmt.bindString(73, show_treeValue);
        }
        String video_redpointValue = entity.getVideo_redpoint();
        if (video_redpointValue != null) {
            stmt.bindString(74, video_redpointValue);
        }
        String msglist_hollow_showValue = entity.getMsglist_hollow_show();
        if (msglist_hollow_showValue != null) {
            stmt.bindString(75, msglist_hollow_showValue);
        }
        String isfollowedValue = entity.getIsfollowed();
        if (isfollowedValue != null) {
            stmt.bindString(76, isfollowedValue);
        }
        String love_crystal_iconValue = entity.getLove_crystal_icon();
        if (love_crystal_iconValue != null) {
            stmt.bindString(77, love_crystal_iconValue);
        }
        String love_looks_iconValue = entity.getLove_looks_icon();
        if (love_looks_iconValue != null) {
            stmt.bindString(78, love_looks_iconValue);
        }
        String medal_positionValue = entity.getMedal_position();
        if (medal_positionValue != null) {
            stmt.bindString(79, medal_positionValue);
        }
        String vipValue = entity.getVip();
        if (vipValue != null) {
            stmt.bindString(80, vipValue);
        }
        String xq_statusValue = entity.getXq_status();
        if (xq_statusValue != null) {
            stmt.bindString(81, xq_statusValue);
        }
        String animationValue = entity.getAnimation();
        if (animationValue != null) {
            stmt.bindString(82, animationValue);
        }
        String photosValue = entity.getPhotos();
        if (photosValue != null) {
            stmt.bindString(83, photosValue);
        }
        String user_descValue = entity.getUser_desc();
        if (user_descValue != null) {
            stmt.bindString(84, user_descValue);
        }
        String remark_with_iconValue = entity.getRemark_with_icon();
        if (remark_with_iconValue != null) {
            stmt.bindString(85, remark_with_iconValue);
        }
        String signtext_prefixValue = entity.getSigntext_prefix();
        if (signtext_prefixValue != null) {
            stmt.bindString(86, signtext_prefixValue);
        }
        String mobile_verifyValue = entity.getMobile_verify();
        if (mobile_verifyValue != null) {
            stmt.bindString(87, mobile_verifyValue);
        }
        String login_descValue = entity.getLogin_desc();
        if (login_descValue != null) {
            stmt.bindString(88, login_descValue);
        }
        String real_verifyValue = entity.getReal_verify();
        if (real_verifyValue != null) {
            stmt.bindString(89, real_verifyValue);
        }
        String improve_dataValue = entity.getImprove_data();
        if (improve_dataValue != null) {
            stmt.bindString(90, improve_dataValue);
        }
        String set_pwdValue = entity.getSet_pwd();
        if (set_pwdValue != null) {
            stmt.bindString(91, set_pwdValue);
        }
        String favorited_statusValue = entity.getFavorited_status();
        if (favorited_statusValue != null) {
            stmt.bindString(92, favorited_statusValue);
        }
        String is_lightValue = entity.getIs_light();
        if (is_lightValue != null) {
            stmt.bindString(93, is_lightValue);
        }
        String boom_light_tagValue = entity.getBoom_light_tag();
        if (boom_light_tagValue != null) {
            stmt.bindString(94, boom_light_tagValue);
        }
        String face_numValue = entity.getFace_num();
        if (face_numValue != null) {
            stmt.bindString(95, face_numValue);
        }
        String time_videoValue = entity.getTime_video();
        if (time_videoValue != null) {
            stmt.bindString(96, time_videoValue);
        }
        String support_videoValue = entity.getSupport_video();
        if (support_videoValue != null) {
            stmt.bindString(97, support_videoValue);
        }
        String invite_tagValue = entity.getInvite_tag();
        if (invite_tagValue != null) {
            stmt.bindString(98, invite_tagValue);
        }
        String invite_textValue = entity.getInvite_text();
        if (invite_textValue != null) {
            stmt.bindString(99, invite_textValue);
        }
        String intimacy_level_list_iconValue = entity.getIntimacy_level_list_icon();
        if (intimacy_level_list_iconValue != null) {
            stmt.bindString(100, intimacy_level_list_iconValue);
        }
        String intimacy_rewardValue = entity.getIntimacy_reward();
        if (intimacy_rewardValue != null) {
            stmt.bindString(101, intimacy_rewardValue);
        }
        // Slot 102 is the last column. For an update the base class calls this method and then
        // binds the key at slot 103 (column count plus one) for the WHERE clause; a null _id at
        // that point makes the update throw instead of running.
        String intimacy_confValue = entity.getIntimacy_conf();
        if (intimacy_confValue != null) {
            stmt.bindString(102, intimacy_confValue);
        }
    }

    /**
     * Copy of the DatabaseStatement overload for Android's own SQLiteStatement. The base class
     * takes this path when the open database is a plain SQLiteDatabase and the other one for
     * wrapped databases. Both must bind the same 102 slots, or stored rows would differ depending
     * on the database type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Worked case: an entity with only userid "u1", nickname "n" and from_type 2 set binds
        // slot 2 to "u1", slot 7 to "n" and slot 65 to 2. The other 99 slots stay NULL from this
        // reset.
        stmt.clearBindings();
        Long idValue = entity.get_id();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String useridValue = entity.getUserid();
        if (useridValue != null) {
            stmt.bindString(2, useridValue);
        }
        String usernameValue = entity.getUsername();
        if (usernameValue != null) {
            stmt.bindString(3, usernameValue);
        }
        String mobileValue = entity.getMobile();
        if (mobileValue != null) {
            stmt.bindString(4, mobileValue);
        }
        String avatarValue = entity.getAvatar();
        if (avatarValue != null) {
            stmt.bindString(5, avatarValue);
        }
        String avatar_largeValue = entity.getAvatar_large();
        if (avatar_largeValue != null) {
            stmt.bindString(6, avatar_largeValue);
        }
        String nicknameValue = entity.getNickname();
        if (nicknameValue != null) {
            stmt.bindString(7, nicknameValue);
        }
        String remarkNameValue = entity.getRemarkName();
        if (remarkNameValue != null) {
            stmt.bindString(8, remarkNameValue);
        }
        String birthdayValue = entity.getBirthday();
        if (birthdayValue != null) {
            stmt.bindString(9, birthdayValue);
        }
        // Example: an entity with age "25" and a null gender binds slot 10 to the text "25" and
        // leaves slot 16 NULL. When the row is read back, the isNull check turns that NULL into a
        // null gender again.
        String ageValue = entity.getAge();
        if (ageValue != null) {
            stmt.bindString(10, ageValue);
        }
        String isliveingValue = entity.getIsliveing();
        if (isliveingValue != null) {
            stmt.bindString(11, isliveingValue);
        }
        String playurlValue = entity.getPlayurl();
        if (playurlValue != null) {
            stmt.bindString(12, playurlValue);
        }
        String roomidValue = entity.getRoomid();
        if (roomidValue != null) {
            stmt.bindString(13, roomidValue);
        }
        String guildnameValue = entity.getGuildname();
        if (guildnameValue != null) {
            stmt.bindString(14, guildnameValue);
        }
        String truenameverifyValue = entity.getTruenameverify();
        if (truenameverifyValue != null) {
            stmt.bindString(15, truenameverifyValue);
        }
        String genderValue = entity.getGender();
        if (genderValue != null) {
            stmt.bindString(16, genderValue);
        }
        String signsoundValue = entity.getSignsound();
        if (signsoundValue != null) {
            stmt.bindString(17, signsoundValue);
        }
        String signtextValue = entity.getSigntext();
        if (signtextValue != null) {
            stmt.bindString(18, signtextValue);
        }
        String signsoundstatusValue = entity.getSignsoundstatus();
        if (signsoundstatusValue != null) {
            stmt.bindString(19, signsoundstatusValue);
        }
        String charmValue = entity.getCharm();
        if (charmValue != null) {
            stmt.bindString(20, charmValue);
        }
        String followersValue = entity.getFollowers();
        if (followersValue != null) {
            stmt.bindString(21, followersValue);
        }
        String followingValue = entity.getFollowing();
        if (followingValue != null) {
            stmt.bindString(22, followingValue);
        }
        String pictruesValue = entity.getPictrues();
        if (pictruesValue != null) {
            stmt.bindString(23, pictruesValue);
        }
        String distanceValue = entity.getDistance();
        if (distanceValue != null) {
            stmt.bindString(24, distanceValue);
        }
        String jobValue = entity.getJob();
        if (jobValue != null) {
            stmt.bindString(25, jobValue);
        }
        String hobbyValue = entity.getHobby();
        if (hobbyValue != null) {
            stmt.bindString(26, hobbyValue);
        }
        String gift_numValue = entity.getGift_num();
        if (gift_numValue != null) {
            stmt.bindString(27, gift_numValue);
        }
        String tuhao_valueValue = entity.getTuhao_value();
        if (tuhao_valueValue != null) {
            stmt.bindString(28, tuhao_valueValue);
        }
        String tuhao_honorValue = entity.getTuhao_honor();
        if (tuhao_honorValue != null) {
            stmt.bindString(29, tuhao_honorValue);
        }
        String charm_honorValue = entity.getCharm_honor();
        if (charm_honorValue != null) {
            stmt.bindString(30, charm_honorValue);
        }
        String receive_pictrueValue = entity.getReceive_pictrue();
        if (receive_pictrueValue != null) {
            stmt.bindString(31, receive_pictrueValue);
        }
        String avatar_verifyValue = entity.getAvatar_verify();
        if (avatar_verifyValue != null) {
            stmt.bindString(32, avatar_verifyValue);
        }
        String user_livecarValue = entity.getUser_livecar();
        if (user_livecarValue != null) {
            stmt.bindString(33, user_livecarValue);
        }
        String familyValue = entity.getFamily();
        if (familyValue != null) {
            stmt.bindString(34, familyValue);
        }
        String heightValue = entity.getHeight();
        if (heightValue != null) {
            stmt.bindString(35, heightValue);
        }
        String educationValue = entity.getEducation();
        if (educationValue != null) {
            stmt.bindString(36, educationValue);
        }
        String zhouxingValue = entity.getZhouxing();
        if (zhouxingValue != null) {
            stmt.bindString(37, zhouxingValue);
        }
        String isliverValue = entity.getIsliver();
        if (isliverValue != null) {
            stmt.bindString(38, isliverValue);
        }
        String xingguangValue = entity.getXingguang();
        if (xingguangValue != null) {
            stmt.bindString(39, xingguangValue);
        }
        String charminfo_urlValue = entity.getCharminfo_url();
        if (charminfo_urlValue != null) {
            stmt.bindString(40, charminfo_urlValue);
        }
        String richinfo_urlValue = entity.getRichinfo_url();
        if (richinfo_urlValue != null) {
            stmt.bindString(41, richinfo_urlValue);
        }
        String real_positionValue = entity.getReal_position();
        if (real_positionValue != null) {
            stmt.bindString(42, real_positionValue);
        }
        String real_cityValue = entity.getReal_city();
        if (real_cityValue != null) {
            stmt.bindString(43, real_cityValue);
        }
        String nobility_nameValue = entity.getNobility_name();
        if (nobility_nameValue != null) {
            stmt.bindString(44, nobility_nameValue);
        }
        String img_infoValue = entity.getImg_info();
        if (img_infoValue != null) {
            stmt.bindString(45, img_infoValue);
        }
        String nobility_levelValue = entity.getNobility_level();
        if (nobility_levelValue != null) {
            stmt.bindString(46, nobility_levelValue);
        }
        String nobility_pageValue = entity.getNobility_page();
        if (nobility_pageValue != null) {
            stmt.bindString(47, nobility_pageValue);
        }
        // Here too slots 48 to 50 take the three message_tips strings, each tested only against
        // its own null.
        String message_tips_contentValue = entity.getMessage_tips_content();
        if (message_tips_contentValue != null) {
            stmt.bindString(48, message_tips_contentValue);
        }
        String message_tips_tagValue = entity.getMessage_tips_tag();
        if (message_tips_tagValue != null) {
            stmt.bindString(49, message_tips_tagValue);
        }
        String message_tips_imageValue = entity.getMessage_tips_image();
        if (message_tips_imageValue != null) {
            stmt.bindString(50, message_tips_imageValue);
        }
        String badge_invisible_statusValue = entity.getBadge_invisible_status();
        if (badge_invisible_statusValue != null) {
            stmt.bindString(51, badge_invisible_statusValue);
        }
        String invisible_listValue = entity.getInvisible_list();
        if (invisible_listValue != null) {
            stmt.bindString(52, invisible_listValue);
        }
        String watch_angleValue = entity.getWatch_angle();
        if (watch_angleValue != null) {
            stmt.bindString(53, watch_angleValue);
        }
        String friendly_icon_showValue = entity.getFriendly_icon_show();
        if (friendly_icon_showValue != null) {
            stmt.bindString(54, friendly_icon_showValue);
        }
        String friendly_urlValue = entity.getFriendly_url();
        if (friendly_urlValue != null) {
            stmt.bindString(55, friendly_urlValue);
        }
        String friendlyValue = entity.getFriendly();
        if (friendlyValue != null) {
            stmt.bindString(56, friendlyValue);
        }
        String msglist_redheart_showValue = entity.getMsglist_redheart_show();
        if (msglist_redheart_showValue != null) {
            stmt.bindString(57, msglist_redheart_showValue);
        }
        String msglist_friendlyValue = entity.getMsglist_friendly();
        if (msglist_friendlyValue != null) {
            stmt.bindString(58, msglist_friendlyValue);
        }
        String soundsign_praisedValue = entity.getSoundsign_praised();
        if (soundsign_praisedValue != null) {
            stmt.bindString(59, soundsign_praisedValue);
        }
        String soundsignpraiseValue = entity.getSoundsignpraise();
        if (soundsignpraiseValue != null) {
            stmt.bindString(60, soundsignpraiseValue);
        }
        String signsound_verifyValue = entity.getSignsound_verify();
        if (signsound_verifyValue != null) {
            stmt.bindString(61, signsound_verifyValue);
        }
        String duration_verifyValue = entity.getDuration_verify();
        if (duration_verifyValue != null) {
            stmt.bindString(62, duration_verifyValue);
        }
        String remark_nearbyValue = entity.getRemark_nearby();
        if (remark_nearbyValue != null) {
            stmt.bindString(63, remark_nearbyValue);
        }
        String accost_timestampValue = entity.getAccost_timestamp();
        if (accost_timestampValue != null) {
            stmt.bindString(64, accost_timestampValue);
        }
        // from_type is written without a null check here as well, since Properties declares it
        // int.class. The same slot, 65, must be used in both overloads.
        stmt.bindLong(65, entity.getFrom_type());
        String signsoundtimeValue = entity.getSignsoundtime();
        if (signsoundtimeValue != null) {
            stmt.bindString(66, signsoundtimeValue);
        }
        String crownValue = entity.getCrown();
        if (crownValue != null) {
            stmt.bindString(67, crownValue);
        }
        String locationValue = entity.getLocation();
        if (locationValue != null) {
            stmt.bindString(68, locationValue);
        }
        String registertimeValue = entity.getRegistertime();
        if (registertimeValue != null) {
            stmt.bindString(69, registertimeValue);
        }
        String car_iconValue = entity.getCar_icon();
        if (car_iconValue != null) {
            stmt.bindString(70, car_iconValue);
        }
        String is_red_name_listValue = entity.getIs_red_name_list();
        if (is_red_name_listValue != null) {
            stmt.bindString(71, is_red_name_listValue);
        }
        // is_red_name lands in slot 72 here as well, which is the isRedName column. Keeping this
        // slot the same in both overloads keeps the renamed column consistent.
        String is_red_nameValue = entity.getIs_red_name();
        if (is_red_nameValue != null) {
            stmt.bindString(72, is_red_nameValue);
        }
        String show_treeValue = entity.getShow_tree();
        if (show_treeValue != null) {
            stmt.bindString(73, show_treeValue);
        }
        String video_redpointValue = entity.getVideo_redpoint();
        if (video_redpointValue != null) {
            stmt.bindString(74, video_redpointValue);
        }
        String msglist_hollow_showValue = entity.getMsglist_hollow_show();
        if (msglist_hollow_showValue != null) {
            stmt.bindString(75, msglist_hollow_showValue);
        }
        String isfollowedValue = entity.getIsfollowed();
        if (isfollowedValue != null) {
            stmt.bindString(76, isfollowedValue);
        }
        String love_crystal_iconValue = entity.getLove_crystal_icon();
        if (love_crystal_iconValue != null) {
            stmt.bindString(77, love_crystal_iconValue);
        }
        String love_looks_iconValue = entity.getLove_looks_icon();
        if (love_looks_iconValue != null) {
            stmt.bindString(78, love_looks_iconValue);
        }
        String medal_positionValue = entity.getMedal_position();
        if (medal_positionValue != null) {
            stmt.bindString(79, medal_positionValue);
        }
        String vipValue = entity.getVip();
        if (vipValue != null) {
            stmt.bindString(80, vipValue);
        }
        String xq_statusValue = entity.getXq_status();
        if (xq_statusValue != null) {
            stmt.bindString(81, xq_statusValue);
        }
        String animationValue = entity.getAnimation();
        if (animationValue != null) {
            stmt.bindString(82, animationValue);
        }
        String photosValue = entity.getPhotos();
        if (photosValue != null) {
            stmt.bindString(83, photosValue);
        }
        String user_descValue = entity.getUser_desc();
        if (user_descValue != null) {
            stmt.bindString(84, user_descValue);
        }
        String remark_with_iconValue = entity.getRemark_with_icon();
        if (remark_with_iconValue != null) {
            stmt.bindString(85, remark_with_iconValue);
        }
        String signtext_prefixValue = entity.getSigntext_prefix();
        if (signtext_prefixValue != null) {
            stmt.bindString(86, signtext_prefixValue);
        }
        String mobile_verifyValue = entity.getMobile_verify();
        if (mobile_verifyValue != null) {
            stmt.bindString(87, mobile_verifyValue);
        }
        String login_descValue = entity.getLogin_desc();
        if (login_descValue != null) {
            stmt.bindString(88, login_descValue);
        }
        String real_verifyValue = entity.getReal_verify();
        if (real_verifyValue != null) {
            stmt.bindString(89, real_verifyValue);
        }
        String improve_dataValue = entity.getImprove_data();
        if (improve_dataValue != null) {
            stmt.bindString(90, improve_dataValue);
        }
        String set_pwdValue = entity.getSet_pwd();
        if (set_pwdValue != null) {
            stmt.bindString(91, set_pwdValue);
        }
        String favorited_statusValue = entity.getFavorited_status();
        if (favorited_statusValue != null) {
            stmt.bindString(92, favorited_statusValue);
        }
        String is_lightValue = entity.getIs_light();
        if (is_lightValue != null) {
            stmt.bindString(93, is_lightValue);
        }
        String boom_light_tagValue = entity.getBoom_light_tag();
        if (boom_light_tagValue != null) {
            stmt.bindString(94, boom_light_tagValue);
        }
        String face_numValue = entity.getFace_num();
        if (face_numValue != null) {
            stmt.bindString(95, face_numValue);
        }
        String time_videoValue = entity.getTime_video();
        if (time_videoValue != null) {
            stmt.bindString(96, time_videoValue);
        }
        String support_videoValue = entity.getSupport_video();
        if (support_videoValue != null) {
            stmt.bindString(97, support_videoValue);
        }
        String invite_tagValue = entity.getInvite_tag();
        if (invite_tagValue != null) {
            stmt.bindString(98, invite_tagValue);
        }
        String invite_textValue = entity.getInvite_text();
        if (invite_textValue != null) {
            stmt.bindString(99, invite_textValue);
        }
        String intimacy_level_list_iconValue = entity.getIntimacy_level_list_icon();
        if (intimacy_level_list_iconValue != null) {
            stmt.bindString(100, intimacy_level_list_iconValue);
        }
        String intimacy_rewardValue = entity.getIntimacy_reward();
        if (intimacy_rewardValue != null) {
            stmt.bindString(101, intimacy_rewardValue);
        }
        // Slot 102 also ends this overload. Any slot added to one overload has to be added to the
        // other under the same number.
        String intimacy_confValue = entity.getIntimacy_conf();
        if (intimacy_confValue != null) {
            stmt.bindString(102, intimacy_confValue);
        }
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        // Reads only column offset + 0. The base class can use this key to find an entity it
        // already holds in its identity scope and skip building a new one. A NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final UserEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity and lets the three-argument overload fill it, so both loading paths
        // share one column mapping.
        UserEntity entity = new UserEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected final void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // offset is where this entity's columns start in the cursor row: 0 for a plain query on
        // this table, larger when the row holds other columns first. Each index is offset plus the
        // Properties ordinal; with offset 0, userid is column 1 and nickname is column 6.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar_large(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemarkName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBirthday(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Every String column goes through isNull first, so a NULL becomes a null field rather
        // than a string, and stored text comes back exactly as it was bound.
        entity.setAge(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsliveing(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPlayurl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRoomid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGuildname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTruenameverify(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGender(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSignsound(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSigntext(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSignsoundstatus(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCharm(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFollowers(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFollowing(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPictrues(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDistance(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setJob(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setHobby(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setGift_num(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTuhao_value(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTuhao_honor(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setCharm_honor(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setReceive_pictrue(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setAvatar_verify(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setUser_livecar(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setFamily(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setHeight(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        // Example with a non-zero offset: if the row starts with 5 other columns, offset is 5 and
        // education (ordinal 35) is read from column 40.
        entity.setEducation(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setZhouxing(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setIsliver(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setXingguang(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setCharminfo_url(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setRichinfo_url(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setReal_position(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setReal_city(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setNobility_name(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setImg_info(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setNobility_level(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setNobility_page(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setMessage_tips_content(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setMessage_tips_tag(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setMessage_tips_image(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setBadge_invisible_status(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setInvisible_list(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setWatch_angle(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setFriendly_icon_show(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setFriendly_url(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setFriendly(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setMsglist_redheart_show(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setMsglist_friendly(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setSoundsign_praised(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setSoundsignpraise(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setSignsound_verify(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setDuration_verify(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setRemark_nearby(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setAccost_timestamp(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        // from_type is read with getInt and no isNull check, relying on the NOT NULL column. It
        // sits at offset + 64, between accost_timestamp and signsoundtime.
        entity.setFrom_type(cursor.getInt(offset + 64));
        entity.setSignsoundtime(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setCrown(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setLocation(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setRegistertime(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setCar_icon(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setIs_red_name_list(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        // Offset + 71 is the isRedName column, read into the is_red_name field. The column's
        // position, not its name, decides which setter receives it.
        entity.setIs_red_name(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setShow_tree(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setVideo_redpoint(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setMsglist_hollow_show(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setIsfollowed(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setLove_crystal_icon(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setLove_looks_icon(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setMedal_position(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setVip(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setXq_status(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        entity.setAnimation(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
        entity.setPhotos(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        entity.setUser_desc(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setRemark_with_icon(cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84));
        entity.setSigntext_prefix(cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85));
        entity.setMobile_verify(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        entity.setLogin_desc(cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87));
        entity.setReal_verify(cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88));
        entity.setImprove_data(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
        entity.setSet_pwd(cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90));
        entity.setFavorited_status(cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91));
        entity.setIs_light(cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92));
        entity.setBoom_light_tag(cursor.isNull(offset + 93) ? null : cursor.getString(offset + 93));
        entity.setFace_num(cursor.isNull(offset + 94) ? null : cursor.getString(offset + 94));
        entity.setTime_video(cursor.isNull(offset + 95) ? null : cursor.getString(offset + 95));
        entity.setSupport_video(cursor.isNull(offset + 96) ? null : cursor.getString(offset + 96));
        entity.setInvite_tag(cursor.isNull(offset + 97) ? null : cursor.getString(offset + 97));
        entity.setInvite_text(cursor.isNull(offset + 98) ? null : cursor.getString(offset + 98));
        entity.setIntimacy_level_list_icon(cursor.isNull(offset + 99) ? null : cursor.getString(offset + 99));
        entity.setIntimacy_reward(cursor.isNull(offset + 100) ? null : cursor.getString(offset + 100));
        // offset + 101 is the last column, so the cursor row must hold at least offset + 102
        // columns. A projection with fewer columns puts this index out of range for the cursor.
        entity.setIntimacy_conf(cursor.isNull(offset + 101) ? null : cursor.getString(offset + 101));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // rowId is the row id SQLite returned for the insert; for an INTEGER PRIMARY KEY it equals
        // _id. Storing it lets getKey and hasKey see the new key and lets a later update find the
        // row. Example: the first insert into a new table returns 1 and sets _id to 1.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    protected final Long getKey(UserEntity entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    protected final boolean hasKey(UserEntity entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity. An entity whose _id is null reports false, and the base class's save uses this
        // to choose insert over update.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class it may write into entities, which it needs in order
        // to set the primary key through updateKeyAfterInsert after an insert.
        return true;
    }
}
