/*
 * Drives the nearby-user search filter page: a lookup box for searching one user by keyword, plus
 * a "hot" list and an "exact" list of filter rows that the presenter supplies through onVipInfo.
 * Tapping a row routes through onFilterItemClicked to a wheel picker, a text-input dialog or a
 * selection activity. Each choice is written both into the shared currentParam entity and into the
 * prefs working copy. The complete button takes a snapshot of the stored filters in state, saves
 * prefs, and compares the two. The reset button takes the same snapshot, writes defaults, and
 * compares. Both buttons return the comparison flags to the host activity as RESULT_OK and finish
 * it.
 */
package com.obdario.nearby.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.makx.liv.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.entity.UniversityBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.me.model.bean.VipInfoBean;
import com.obdario.nearby.adapter.binder.kt.KXQFilterOneBinder;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.SearchUserBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.NearBySearchActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.activity.OccupationActivity;
import com.obdario.view.activity.UniversitySelectActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ToastUtil2;
import com.misadex.AppLog;
import com.misadex.OptionPicker;
import com.misadex.NearbySearchContract;
import com.misadex.WaitDialog;
import com.misadex.SearchView2;
import com.misadex.StringUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.NearbySearchPresenter;
import com.misadex.TypeMarker2;
import com.misadex.EventSender;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ItemBinder;
import com.misadex.CustomObdarioDialog;
import com.misadex.AccostRepository;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.ClickUtils;
import com.misadex.StatisticsUtil;
import com.misadex.VipOpenDialog;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;
import com.misadex.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import com.misadex.CommonUtils;

/**
 * Acts as the presenter's view (SearchView2), as the click listener for the header buttons, and as
 * a ResultCallback7 receiver. All editing flows share currentParam and clickedIndex, so only one
 * row can be under edit at a time. The prefs object holds unsaved choices until the complete or
 * reset button persists them.
 */
@TypeMarker2
public class SearchSampleFragmentNew extends BaseLazyFragment implements SearchView2, View.OnClickListener, ResultCallback7 {

    /**
     * ================== 数据 ==================
     */
    public String param1;
    public String param2;

    /**
     * Holds every filter row currently shown, with hot rows first and exact rows after. onVipInfo
     * rebuilds it. isSameGender, the shape reset after a gender pick, both bottom buttons and
     * applyParams all read this list rather than the two adapter lists.
     */
    public List<SearchParameterEntity> params = new ArrayList<>();

    /** The filter page, inflated once and reused when the view is made again. */
    public View rootView;

    /**
     * Per-user working copy of every filter choice, backed by SharePreferenceHelp. Each key is the
     * key name plus the current user id, except "avatarstatus", which has no user suffix. Values
     * change only in memory through the setters until saveToPrefs or resetToDefaults writes them.
     * Range fields use "min|max" strings; most text fields fall back to "不限" when nothing is
     * stored.
     */
    public static class FilterPrefs {

        /**
         * Both ranges are "min|max" strings, read with defaults "18|80" and "150|200".
         * fillParamValues and hasChanges treat those exact pairs as the no-limit case.
         */
        public String age;
        public String height;

        public String job;
        /**
         * The university, income, education and marriage filters each keep an id/value field and a
         * separate display-name field. The row can then show the name while the value is what gets
         * stored and compared.
         */
        public String university;
        public String universityName;
        public String constellation;
        public String income;
        public String incomeName;
        public String education;
        public String educationName;
        public String gender;
        /**
         * Kept as an int. fillParamValues and the avatar picker match it against option values
         * through StringUtils.toInt.
         */
        public int avatarStatus;
        /**
         * Both area and hometown hold "left|right" region pairs. After a pick, area uses "不限" for
         * no limit while hometown uses an empty string. In fillParamValues, an empty hometown
         * renders as "不限".
         */
        public String area;
        public String hometown;
        public String marriage;
        public String marriageName;
        public String house;
        public String child;
        public String car;

        /**
         * Reads AppConfig's user id on every lookup, so a fresh instance always reflects the user
         * logged in at construction time. Area falls back to CommonUtils.getSearchPosition() when
         * no area key exists. That is why saveToPrefs removes the key instead of storing the
         * default.
         */
        public FilterPrefs() {
            this.age = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_age_selected_" + AppConfig.getInstance().getUserId(), "18|80");
            this.height = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_height_selected_" + AppConfig.getInstance().getUserId(), "150|200");

            this.job = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_JOB" + AppConfig.getInstance().getUserId(), "不限");
            this.university = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_university_selected_" + AppConfig.getInstance().getUserId(), "不限");
            this.universityName = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_university_selected_name_" + AppConfig.getInstance().getUserId(), "不限");
            this.constellation = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_CONSTELLATION" + AppConfig.getInstance().getUserId(), "不限");
            this.incomeName = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_income_selected_name_" + AppConfig.getInstance().getUserId(), "不限");
            this.income = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_income_selected_" + AppConfig.getInstance().getUserId(), "不限");
            this.education = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_" + AppConfig.getInstance().getUserId(), "不限");
            this.educationName = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_name_" + AppConfig.getInstance().getUserId(), "不限");

            // Gender and avatar status default to values from CommonUtils, not to fixed literals.
            // A user with nothing stored therefore gets whatever those helpers return at read
            // time.
            this.gender = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("sex" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(CommonUtils.getSearchGender()));
            this.avatarStatus = SharePreferenceHelp.getInstance(ApplicationBase.instance).getIntValue("avatarstatus", CommonUtils.getDefaultAvatarStatus());
            this.area = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_area_" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(CommonUtils.getSearchPosition()));
            this.hometown = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_hometown_" + AppConfig.getInstance().getUserId(), "");

            this.marriage = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_marriage_" + AppConfig.getInstance().getUserId(), "");
            this.marriageName = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_marriage_name_" + AppConfig.getInstance().getUserId(), "不限");
            this.house = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_house_" + AppConfig.getInstance().getUserId(), "");
            this.child = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_child_" + AppConfig.getInstance().getUserId(), "");
            this.car = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_car_" + AppConfig.getInstance().getUserId(), "");
        }

        /**
         * Writes every in-memory field back to its per-user key. String fields pass through
         * nonNull or nullToEmpty first. The gender value is logged before writing.
         */
        public void saveToPrefs() {
            AppLog.debugTag("SearchLevelFragment", "GENDER__" + gender);

            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("sex" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(gender));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setIntValue("avatarstatus", avatarStatus);
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(income));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_name_" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(incomeName));

            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(education));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_name_" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(educationName));

            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("nearby_KEY_CONSTELLATION" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(constellation));

            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_age_selected_" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(age));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_height_selected_" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(height));

            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("nearby_KEY_JOB" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(job));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_university_selected_" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(university));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_university_selected_name_" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(universityName));

            // When the chosen area equals the current search position, the key is deleted instead
            // of stored. Later reads then fall back to getSearchPosition() and follow it if it
            // moves, rather than pinning today's value.
            String saveArea = StringUtils.nonNull(area);
            if (saveArea.equals(CommonUtils.getSearchPosition())) {
                SharePreferenceHelp.getInstance(ApplicationBase.instance).remove("key_search_area_" + AppConfig.getInstance().getUserId());
            } else {
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_area_" + AppConfig.getInstance().getUserId(), saveArea);
            }
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_hometown_" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(hometown));

            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_marriage_" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(marriage));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_marriage_name_" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(marriageName));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_house_" + AppConfig.getInstance().getUserId(), StringUtils2.nullToEmpty(house));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_child_" + AppConfig.getInstance().getUserId(), StringUtils2.nullToEmpty(child));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_car_" + AppConfig.getInstance().getUserId(), StringUtils2.nullToEmpty(car));
        }

        /**
         * Sets each field to its default and writes it immediately, so it both changes memory and
         * persists. Age is stored as "-1", not the "18|80" constructor default. In
         * fillParamValues, "-1" splits into one part, so the age row name is left as the server
         * sent it.
         */
        public void resetToDefaults() {
            this.age = "-1";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_age_selected_" + AppConfig.getInstance().getUserId(), age);
            this.height = "150|200";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_height_selected_" + AppConfig.getInstance().getUserId(), height);

            // Removing the area key, not writing a value, makes later reads return
            // CommonUtils.getSearchPosition() through the constructor default.
            this.area = CommonUtils.getSearchPosition();
            SharePreferenceHelp.getInstance(ApplicationBase.instance).remove("key_search_area_" + AppConfig.getInstance().getUserId());
            this.hometown = "";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_hometown_" + AppConfig.getInstance().getUserId(), hometown);
            this.avatarStatus = CommonUtils.getDefaultAvatarStatus();
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setIntValue("avatarstatus", avatarStatus);
            // Unlike saveToPrefs, the gender is stored here without passing through
            // StringUtils.nonNull.
            this.gender = CommonUtils.getSearchGender();
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("sex" + AppConfig.getInstance().getUserId(), gender);

            this.income = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_" + AppConfig.getInstance().getUserId(), income);
            this.incomeName = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_name_" + AppConfig.getInstance().getUserId(), incomeName);
            this.education = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_" + AppConfig.getInstance().getUserId(), education);
            this.educationName = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_name_" + AppConfig.getInstance().getUserId(), educationName);
            this.constellation = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("nearby_KEY_CONSTELLATION" + AppConfig.getInstance().getUserId(), constellation);

            this.job = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("nearby_KEY_JOB" + AppConfig.getInstance().getUserId(), job);

            this.university = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_university_selected_" + AppConfig.getInstance().getUserId(), university);
            this.universityName = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_university_selected_name_" + AppConfig.getInstance().getUserId(), universityName);

            // Marriage, house, child and car reset to empty values, while marriageName resets to
            // "不限". This mirrors the constructor defaults for those keys.
            this.marriage = "";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_marriage_" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(marriage));
            this.marriageName = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_marriage_name_" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(marriageName));
            this.house = "";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_house_" + AppConfig.getInstance().getUserId(), StringUtils2.nullToEmpty(house));
            this.child = "";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_child_" + AppConfig.getInstance().getUserId(), StringUtils2.nullToEmpty(child));
            this.car = "";
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_car_" + AppConfig.getInstance().getUserId(), StringUtils2.nullToEmpty(car));
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getAvatarStatus() {
            return avatarStatus;
        }

        public void setAvatarStatus(int avatarStatus) {
            this.avatarStatus = avatarStatus;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }


        public String getCar() {
            return car;
        }

        public void setCar(String car) {
            this.car = car;
        }

        public String getChild() {
            return child;
        }

        public void setChild(String child) {
            this.child = child;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        /**
         * Logs the value on every read. fillParamValues uses this getter when matching the gender
         * row against its options.
         */
        public String getGender3() {
            AppLog.debugTag("SearchLevelFragment", "gender---1---" + gender);
            return gender;
        }

        /**
         * Logs both the old and the new value before replacing it. This traces gender changes
         * coming from the picker in showPickerDialog.
         */
        public void setGender(String gender) {
            AppLog.debugTag("SearchLevelFragment", "gender---2---" + this.gender);
            AppLog.debugTag("SearchLevelFragment", "gender---3---" + gender);
            this.gender = gender;
        }

        public String getHometown() {
            return hometown;
        }

        public void setHometown(String hometown) {
            this.hometown = hometown;
        }

        public String getHouse() {
            return house;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getIncomeName() {
            return incomeName;
        }

        public void setIncomeName(String incomeName) {
            this.incomeName = incomeName;
        }

        /**
         * FilterPrefs exposes no education getters, so fillParamValues reads the education value
         * and name straight from SharePreferenceHelp instead.
         */
        public void setEducation(String education) {
            this.education = education;
        }

        public void setEducationName(String educationName) {
            this.educationName = educationName;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getMarriage() {
            return marriage;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public String getMarriageName() {
            return marriageName;
        }

        public void setMarriageName(String marriageName) {
            this.marriageName = marriageName;
        }

        public String getUniversity() {
            return university;
        }

        public void setUniversity(String university) {
            this.university = university;
        }

        public String getUniversityName() {
            return universityName;
        }

        public void setUniversityName(String universityName) {
            this.universityName = universityName;
        }
    }

    /**
     * Replaced by a fresh instance in onVipInfo and again inside fillParamValues. Any unsaved
     * edits are dropped at that point, and the stored preferences become the starting point again.
     */
    public FilterPrefs prefs = new FilterPrefs();

    /**
     * Snapshot of the stored filter values taken just before the bottom buttons write new ones.
     * hasChanges later compares it against what is stored after the write. It covers fewer keys
     * than FilterPrefs: no display names, no marriage and no child.
     */
    public static class FilterState {
        public String age;
        public String height;
        public String job;
        public String university;
        public String constellation;
        public String income;
        public String education;
        public String gender;
        public String area;
        public String hometown;
        public int avatarStatus;
        public String house;
        public String car;

        /**
         * savedAutoParams holds the values of rows flagged is_auto == "1", collected by the bottom
         * buttons. currentAutoParams is the other side of the comparison in hasChanges.
         */
        public HashMap<String, String> savedAutoParams, currentAutoParams;

        /**
         * Uses the same keys and defaults as the FilterPrefs constructor. Called before
         * saveToPrefs or resetToDefaults, it captures the previous stored values that hasChanges
         * will compare with.
         */
        public void loadFromPrefs() {
            this.age = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_age_selected_" + AppConfig.getInstance().getUserId(), "18|80");
            this.height = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_height_selected_" + AppConfig.getInstance().getUserId(), "150|200");

            this.job = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_JOB" + AppConfig.getInstance().getUserId(), "不限");
            this.university = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_university_selected_" + AppConfig.getInstance().getUserId(), "不限");
            this.constellation = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_CONSTELLATION" + AppConfig.getInstance().getUserId(), "不限");
            this.income = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_income_selected_" + AppConfig.getInstance().getUserId(), "不限");
            this.education = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_" + AppConfig.getInstance().getUserId(), "不限");

            this.gender = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("sex" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(CommonUtils.getSearchGender()));
            this.avatarStatus = SharePreferenceHelp.getInstance(ApplicationBase.instance).getIntValue("avatarstatus", CommonUtils.getDefaultAvatarStatus());
            this.area = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_area_" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(CommonUtils.getSearchPosition()));
            this.hometown = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_hometown_" + AppConfig.getInstance().getUserId(), "");

            this.house = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_house_" + AppConfig.getInstance().getUserId(), "");
            this.car = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_car_" + AppConfig.getInstance().getUserId(), "");
        }

        /**
         * Stores the caller's map reference directly. Both bottom buttons build a new HashMap
         * before calling this.
         */
        public void setAutoParams(HashMap<String, String> savedAutoParams) {
            this.savedAutoParams = savedAutoParams;
        }

        /**
         * Checks each snapshot field against the value stored now and stops at the first
         * difference. A null snapshot field counts as unchanged. Example: the snapshot holds
         * height "150|200" and the user saved "160|180"; the height check sees a difference, so
         * the result is true and later checks are skipped.
         */
        public boolean hasChanges() {
            boolean hasChanged = false;

            if (age != null && !age.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_age_selected_" + AppConfig.getInstance().getUserId(), "18|80"))) {
                hasChanged = true;
            }

            if (!hasChanged && (height != null && !height.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_height_selected_" + AppConfig.getInstance().getUserId(), "150|200")))) {
                hasChanged = true;
            }

            if (!hasChanged && (job != null && !job.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_JOB" + AppConfig.getInstance().getUserId(), "不限")))) {
                hasChanged = true;
            }
            if (!hasChanged && (university != null && !university.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_university_selected_" + AppConfig.getInstance().getUserId(), "不限")))) {
                hasChanged = true;
            }

            if (!hasChanged && (constellation != null && !constellation.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("nearby_KEY_CONSTELLATION" + AppConfig.getInstance().getUserId(), "不限")))) {
                hasChanged = true;
            }

            if (!hasChanged && (income != null && !income.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_income_selected_" + AppConfig.getInstance().getUserId(), "不限")))) {
                hasChanged = true;
            }

            if (!hasChanged && (education != null && !education.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_" + AppConfig.getInstance().getUserId(), "不限")))) {
                hasChanged = true;
            }

            if (!hasChanged && (gender != null && !gender.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("sex" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(CommonUtils.getSearchGender()))))) {
                hasChanged = true;
            }

            // avatarStatus is a primitive int, so it needs no null guard. It is compared directly
            // with the stored int under the unsuffixed "avatarstatus" key.
            if (!hasChanged && (avatarStatus != SharePreferenceHelp.getInstance(ApplicationBase.instance).getIntValue("avatarstatus", CommonUtils.getDefaultAvatarStatus()))) {
                hasChanged = true;
            }

            if (!hasChanged && (area != null && !area.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_area_" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(CommonUtils.getSearchPosition()))))) {
                hasChanged = true;
            }

            if (!hasChanged && (hometown != null && !hometown.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_hometown_" + AppConfig.getInstance().getUserId(), "")))) {
                hasChanged = true;
            }

            if (!hasChanged && (house != null && !house.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_house_" + AppConfig.getInstance().getUserId(), "")))) {
                hasChanged = true;
            }
            if (!hasChanged && (car != null && !car.equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_car_" + AppConfig.getInstance().getUserId(), "")))) {
                hasChanged = true;
            }
            // Checked only if no stored field differed and both maps are non-empty. A key counts
            // as changed only when both maps hold non-empty, unequal values for it. A key present
            // in only one map, or with an empty value on either side, is ignored.
            if (!hasChanged && ObjectUtils.isNotEmpty(currentAutoParams) && ObjectUtils.isNotEmpty(savedAutoParams)) {
                for (Map.Entry<String, String> stringStringEntry : currentAutoParams.entrySet()) {
                    String currentAutoVal = stringStringEntry.getValue();
                    String savedAutoVal = savedAutoParams.get(stringStringEntry.getKey());
                    if (StringUtils2.isNotEmpty(currentAutoVal) && StringUtils2.isNotEmpty(savedAutoVal) && !currentAutoVal.equals(savedAutoVal)) {
                        hasChanged = true;
                        break;
                    }
                }
            }

            return hasChanged;
        }
    }

    /**
     * Reused across button presses. Each press overwrites it by calling setAutoParams and then
     * loadFromPrefs.
     */
    public FilterState state = new FilterState();

    /**
     * UI
     **/
    public NearBySearchActivity activity;
    public ImageView backIcon;

    // 搜索
    public EditText searchEditText;
    public ImageView clearIv;
    public TextView searchView;

    // 完成
    public TextView completeView;
    // 重置
    public TextView resetView;

    // 热门筛选
    public RecyclerView hotRecyclerView;
    public MultiTypeAdapter hotAdapter = null;
    /**
     * The adapters wrap these exact list objects, so onVipInfo clears and refills them in place.
     * Assigning new lists would leave the adapters showing the old ones.
     */
    public List hotParams = new ArrayList();

    // 精准筛选
    public CardView exactCardView;
    public RecyclerView exactRecyclerView;
    public MultiTypeAdapter exactAdapter = null;
    /**
     * Backs the exact adapter in the same way as hotParams. Its positions are what clickedIndex
     * refers to for list type 2.
     */
    public List exactParams = new ArrayList();

    /**
     * Filled through setPresenter. onCreate calls presenter.start() right after constructing
     * NearbySearchPresenter, so that call depends on this field already being set.
     */
    public NearbySearchContract presenter;
    public WaitDialog loadingDialog;
    public LiveTipsFragmentDialog inputDialog = null;

    // 当前详细的选择的筛选条件
    public SearchParameterEntity currentParam;
    /**
     * The row's position in hotParams or exactParams, depending on the list type. It is -1 when
     * the row is in neither, which makes notifyAdapterItem refresh the whole list.
     */
    public int clickedIndex;

    /**
     * When non-null with non-empty info, tapping a level-1 exact row opens the VIP dialog instead
     * of the editor. The "me_EVENT_CODE_014" event with value "1" sets it back to null.
     */
    public VipInfoBean vipInfo;

    /**
     * The current row's options, set by setOptions before single and range pickers. findWheelIndex
     * and the range-row builder read it.
     */
    public List<SearchParameterEntity.OptionsEntity> options;

    /**
     * Rebuilt on every range picker. Row i holds the right-wheel choices available when left entry
     * i is selected.
     */
    public List<List<SearchParameterEntity.OptionsEntity>> secondLevelOptions;

    /**
     * Region names from onCityDistrictLoaded. showPickerDialog edits both lists in place, adding
     * or removing the "不限" and "海外" rows. The area and hometown pickers therefore see whatever the
     * previous picker left behind.
     */
    public List<String> firstLevelNames;
    public List<List<String>> secondLevelNames;

    @Override
    public void setPresenter(NearbySearchContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Ignored once onDetach has cleared activity, so a late tap after detach sets no result.
     */
    public final void setActivityResult(int resultCode, Intent data) {
        if (activity != null) {
            activity.setResult(resultCode, data);
        }
    }

    /**
     * When the error carries a SearchUserBean, it belongs to the keyword lookup, so the loading
     * dialog opened for that lookup is closed. A non-empty message is shown as a toast. An empty
     * message, or an error of any other kind, goes to handleErrorAction.
     */
    @Override
    public void onAccostEvent(ApiError error) {
        if (error != null && error.getData() instanceof SearchUserBean) {
            if (getActivity() instanceof BaseObdaRioActivity) {
                ((BaseObdaRioActivity) getActivity()).dismissCustomizeDialog();
            }
            if (!StringUtils2.isNotEmpty(error.getErrorMessage())) {
                handleErrorAction(error);
                return;
            }
            ToastUtil2.show2(error.getErrorMessage());
        } else {
            handleErrorAction(error);
        }


    }

    /**
     * The cast means this fragment can only be attached to NearBySearchActivity; any other host
     * throws ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (NearBySearchActivity) context;
    }

    @Override
    public void onLazyLoadVisible() {

    }

    @Override
    public void onLazyLoadInvisible() {

    }

    /**
     * Dispatches the three header controls by view id. Other ids reaching this listener do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Sends EVENT_CODE_0005 before finishing so subscribers hear about the exit. This
                // fragment's own handler for that key does nothing.
                EventMessage eventMessageExit = new EventMessage("EVENT_CODE_0005", null);
                EventSender.getInstance().sendEvent(eventMessageExit);
                closeActivity();
                break;
            case R.id.tv_search:
                String keyWord = searchEditText.getText().toString();
                // An empty keyword shows a toast and sends no request. The loading dialog is not
                // opened in that case.
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil2.show2("会会号不存在");
                    return;
                }

                // The dialog opened here is closed in onUserSearched or onAccostEvent, whichever
                // the lookup ends with.
                if (getActivity() instanceof BaseObdaRioActivity) {
                    ((BaseObdaRioActivity) getActivity()).showCustomizeDialog();
                }
                presenter.searchUser(keyWord);

                break;
            case R.id.clear_edit_iv:
                searchEditText.setText("");
                break;
        }
    }

    /**
     * Reads the optional arguments, applies the one-time reset after login, then creates and
     * starts the presenter. This must happen before onViewCreated, which calls the presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }

        // Clearing the logged-in flag right after the reset makes the defaults get written only on
        // the first creation after it was set.
        if (AppConfig.getInstance().isLoggedIn()) {
            prefs.resetToDefaults();
            AppConfig.getInstance().setLoggedIn(false);
        }

        // The constructed presenter is not stored here. presenter.start() on the next line uses
        // the field that setPresenter assigns.
        new NearbySearchPresenter(this);
        presenter.start();
    }

    /**
     * Inflates the filter layout only once and keeps it in rootView. initViews therefore wires
     * listeners and adapters only on that first inflation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.kxq_activity_filter, container, false);

            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A reused rootView may still be attached to the container of a previous view
            // creation. Android throws if a view that already has a parent is added again, so it
            // is detached first.
            if (parent != null) { // 防止多次被add到activity中
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, including when the cached rootView is returned. Both
        // presenter requests repeat each time.
        presenter.onHometownChanged("5");
        presenter.onRefresh();

    }

    /**
     * Returns true when there is no VIP info or its info part is empty. In that case exact-list
     * item clicks skip the VIP gate.
     */
    public final boolean isVipInfoEmpty() {
        return vipInfo == null || !ObjectUtils.isNotEmpty(vipInfo.getInfo());
    }

    /**
     * 根据用户自己的性别
     * 来判断 是否是同性性质 且不限的情况
     */
    public final boolean isSameGender() {

        // Returns false at once when the user's own gender is blank. Otherwise it scans params for
        // the "gender" row and returns true if that row's value equals the user's gender or its
        // name is "不限". If there is no gender row, the result is false.
        String userGender = ApplicationBase.getUserInfo().getGender();
        AppLog.debugTag("SearchLevelFragment", "用户自己性别:" + userGender);
        if (StringUtils2.isBlank(userGender)) {
            return false;
        }
        boolean isSameGender = false;
        for (SearchParameterEntity param : params) {
            if ("gender".equals(param.getKey())) {
                if (param.getValue().equals(userGender) || "不限".equals(param.getName())) {
                    AppLog.debugTag("SearchLevelFragment", "目前选择的性别是是:" + param.getValue());
                    isSameGender = true;
                    break;
                }
            }
        }
        AppLog.debugTag("SearchLevelFragment", "目前选择是同性吗:" + isSameGender);
        return isSameGender;
    }

    /**
     * A no-op once onDetach has set activity to null.
     */
    public final void closeActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns the position of the option whose name equals strIndex. Example: options named [A, B,
     * C] with strIndex "B" give 1. With no match and listType 5 or 6, it starts a third of the way
     * down; 60 options give 20. Any other type gives 0. Empty options return -1, which callers
     * must not use as a list index.
     */
    public final int findWheelIndex(int listType, String strIndex, OptionPicker.OptionPickerBuilder builder) {
        int index = -1;
        if (ObjectUtils.isEmpty(options)) {
            return index;
        }

        if (!TextUtils.isEmpty(strIndex)) {
            AppLog.debugTag("SearchLevelFragment", "indexContent:" + strIndex);
            for (int i = 0; i < options.size(); i++) {
                AppLog.debugTag("SearchLevelFragment", "NAME:" + options.get(i).getName());
                if (strIndex.equals(options.get(i).getName())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                return index;
            }
        }
        // Integer division means lists shorter than 3 give 0 for types 5 and 6.
        if (index < 0) {
            switch (listType) {
                case 5:
                    index = options.size() / 3;
                    break;

                case 6:
                    index = options.size() / 3;
                    break;
                default:
                    break;
            }
        }
        return index >= 0 ? index : 0;
    }

    /**
     * Central entry for editing a row: it records the row and its list position, then opens the
     * editor that fits the row. listType is 1 for the hot list and 2 for the exact list.
     */
    public final void onFilterItemClicked(int listType, SearchParameterEntity param) {

        // Taps within 700 ms of the previous one are dropped, so two pickers or two activities
        // cannot open on a double tap.
        if (ClickUtils.isFastClick(700)) {
            return;
        }

        if (param == null) return;

        int position = -1;

        // Looks the row up by object identity in the list it came from. That index is what the
        // picker callbacks and onActivityResult later refresh.
        if (1 == listType) {
            position = hotParams.indexOf(param);
        } else if (2 == listType) {
            position = exactParams.indexOf(param);
        }

        currentParam = param;
        clickedIndex = position;

        // Job and school rows open selection activities instead of a picker. The request codes
        // 18004 and 18005 are the values onActivityResult branches on.
        if ("job".equals(currentParam.getKey())) {
            Intent intent = new Intent(getActivity(), OccupationActivity.class);
            intent.putExtra("edit_text", "");
            intent.putExtra("KEY_SHOWCUSTOM", 0);
            startActivityForResult(intent, 18004);
            return;
        } else if ("school".equals(currentParam.getKey())) {
            Intent intent = new Intent(getActivity(), UniversitySelectActivity.class);
            if (!"不限".equals(currentParam.getName())) {
                intent.putExtra("KEY_UNIVERSITY2", currentParam.getName());
            }
            intent.putExtra("KEY_UNIVERSITY_SCENE", "2");
            startActivityForResult(intent, 18005);
            return;
        }


        // strIndex is always 0 here and is passed on as showPickerDialog's first index argument.
        // optionName, the row's current display name, is what the picker uses to find its starting
        // position.
        String optionName = currentParam.getName();
        int strIndex = 0;
        Exception e = null;
        // Row types: "1" is a single list, "2" is a min–max range, "3" is free text, "4" is area
        // and "6" is hometown. Any other type does nothing. Types 1 and 2 stop silently when the
        // row has no options.
        switch (currentParam.getType()) {
            case "1":
                if (ObjectUtils.isEmpty(currentParam.getOptions())) {
                    return;
                }
                setOptions(currentParam.getOptions());
                try {
                    showPickerDialog(listType, strIndex, optionName, "1", param.getTitle());
                } catch (Exception e1) {
                    e = e1;
                }
                break;
            case "2":
                if (ObjectUtils.isEmpty(currentParam.getOptions())) {
                    return;
                }
                setOptions(currentParam.getOptions());
                try {
                    showPickerDialog(listType, strIndex, optionName, "2", param.getTitle());
                } catch (Exception e2) {
                    e = e2;
                }
                break;
            case "3":
                showInputDialog();
                return;
            // Area and hometown pass the row value, a "left|right" pair, instead of its display
            // name. The picker needs both halves to place both wheels.
            case "4":
                try {
                    showPickerDialog(listType, strIndex, currentParam.getValue(), "4", param.getTitle());
                } catch (Exception e3) {
                    e = e3;
                }
                break;
            case "6":
                try {
                    showPickerDialog(listType, strIndex, currentParam.getValue(), "6", param.getTitle());
                } catch (Exception e3) {
                    e = e3;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 页面返回数据
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Applies results from the job and school selection screens to currentParam and prefs,
        // then refreshes that row in the exact adapter. Any other code is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode and compares it with 18004 and 18005, the same numbers
        // onFilterItemClicked uses as request codes.
        switch (resultCode) {
            case 18004:
                // 获取单个职业数据
                if (data != null) {
                    String jobName = data.getStringExtra("job");
                    // An empty job name leaves the row and prefs as they were.
                    if (!TextUtils.isEmpty(jobName)) {
                        prefs.setJob(jobName);
                        currentParam.setName(jobName);
                        currentParam.setValue(jobName);
                        exactAdapter.notifyItemChanged(clickedIndex);
                    }
                }
                break;
            case 18005:
                // A returned university with a name sets both the id (into university) and the
                // display name. When no Intent comes back at all, the school filter is reset to
                // "不限" for both.
                if (data != null) {
                    UniversityBean universityBean = (UniversityBean) data.getSerializableExtra("KEY_UNIVERSITY");
                    if (universityBean != null && !StringUtils.isEmpty(universityBean.getName())) {
                        prefs.setUniversityName(universityBean.getName());
                        prefs.setUniversity(universityBean.getId());
                        currentParam.setName(universityBean.getName());
                        currentParam.setValue(universityBean.getName());
                        exactAdapter.notifyItemChanged(clickedIndex);
                    }
                } else {
                    prefs.setUniversityName("不限");
                    prefs.setUniversity("不限");
                    currentParam.setName("不限");
                    currentParam.setValue("不限");
                    exactAdapter.notifyItemChanged(clickedIndex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the list reference without copying. Later reads of options see the row's own option
     * list.
     */
    public final void setOptions(List<SearchParameterEntity.OptionsEntity> options1) {
        options = options1;
    }

    /**
     * Copies stored filter choices into freshly loaded server rows by key, so each row shows what
     * the user last saved. Rows with unknown keys keep the server's name and value.
     */
    public final void fillParamValues(List<SearchParameterEntity> datas) {
        String value, hometown;

        // Reloads prefs from storage, discarding any unsaved in-memory edits. hometown is captured
        // before the loop for the same reason.
        prefs = new FilterPrefs();

        hometown = prefs.getHometown();

        for (SearchParameterEntity data : datas) {
            // 初始化各个字段的值
            switch (StringUtils.nonNull(data.getKey())) {
                // A stored "A|B" shows B, or A when B is "不限". The full pair is kept as the value.
                // A value without "|" leaves the row untouched.
                case "location"://距离
                    value = prefs.getArea();
                    if (!StringUtils.isEmpty(value)) {
                        String location[] = value.split("\\|");
                        if (ObjectUtils.isNotEmpty(location) && location.length >= 2) {
                            String name = location[0], newValue = location[1];
                            if (!"不限".equals(newValue)) {
                                name = newValue;
                            }
                            data.setName(name);
                            data.setValue(value);
                        }
                    }
                    break;
                // Only an exact two-part value is used. "不限" as the minimum, or exactly 18 to 80,
                // shows "不限". "25|25" shows 25 plus the unit once. "20|30" shows 20 plus the unit,
                // a dash, then 30 plus the unit. The row value is not changed here.
                case "age"://年龄
                    value = prefs.getAge();
                    if (!StringUtils.isBlank(value)) {
                        String ages[] = value.split("\\|");
                        if (ObjectUtils.isNotEmpty(ages) && ages.length == 2) {
                            String min, max;
                            min = StringUtils.nonNull(ages[0]);
                            max = StringUtils.nonNull(ages[1]);
                            if ("不限".equals(min) || ("18".equals(min) && "80".equals(max))) {
                                data.setName("不限");
                                break;
                            }
                            if (min.equals(max)) {
                                data.setName(min + data.getUnit());
                            } else {
                                data.setName(min + data.getUnit() + "-" + max + data.getUnit());
                            }
                        }
                    }
                    break;
                // Uses the first option whose value equals the stored gender. If none matches, the
                // server's name and value stay.
                case "gender"://性别
                    value = prefs.getGender3();
                    if (ObjectUtils.isNotEmpty(data.getOptions())) {
                        for (SearchParameterEntity.OptionsEntity entity : data.getOptions()) {
                            if (StringUtils.nonNull(value).equals(entity.getValue())) {
                                data.setName(entity.getName());
                                data.setValue(entity.getValue());
                                break;
                            }
                        }
                    }
                    break;

                // Matches the stored int against each option value converted with
                // StringUtils.toInt.
                case "avatar_verify"://头像认证
                    int avatarStatus = prefs.getAvatarStatus();
                    if (ObjectUtils.isNotEmpty(data.getOptions())) {
                        for (SearchParameterEntity.OptionsEntity entity : data.getOptions()) {
                            if (avatarStatus == StringUtils.toInt(entity.getValue())) {
                                data.setName(entity.getName());
                                data.setValue(entity.getValue());
                                break;
                            }
                        }
                    }
                    break;
                case "job":
                    value = prefs.getJob();
                    data.setName(StringUtils.nonNull(value));
                    data.setValue(StringUtils.nonNull(value));
                    break;
                case "income":
                    value = prefs.getIncome();
                    data.setName(prefs.getIncomeName());
                    data.setValue(value);
                    break;
                // Reads education straight from storage. After the reload above, this gives the
                // same values prefs would hold.
                case "education":
                    value = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_" + AppConfig.getInstance().getUserId(), "不限");
                    data.setName(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_name_" + AppConfig.getInstance().getUserId(), "不限"));
                    data.setValue(value);
                    break;
                case "constellation":
                    value = prefs.getConstellation();
                    if (ObjectUtils.isNotEmpty(data.getOptions())) {
                        for (SearchParameterEntity.OptionsEntity entity : data.getOptions()) {
                            if (StringUtils.nonNull(value).equals(entity.getValue())) {
                                data.setName(entity.getName());
                                data.setValue(entity.getValue());
                                break;
                            }
                        }
                    }
                    break;
                // Writing hometown back into prefs keeps it equal to the value read above. An
                // empty hometown shows "不限" for both name and value.
                case "hometown":
                    value = hometown;

                    prefs.setHometown(hometown);

                    if (!StringUtils.isEmpty(value)) {
                        String location[] = value.split("\\|");
                        if (ObjectUtils.isNotEmpty(location) && location.length >= 2) {
                            String name = location[0], newValue = location[1];
                            if (!"不限".equals(newValue)) {
                                name = newValue;
                            }
                            data.setName(name);
                            data.setValue(value);
                        }
                    } else {
                        data.setName("不限");
                        data.setValue("不限");
                    }

                    break;
                case "school":
                    // university
                    value = prefs.getUniversityName();
                    data.setName(StringUtils.nonNull(value));
                    data.setValue(StringUtils.nonNull(prefs.getUniversity()));
                    break;
                // The marital row takes the stored value and the stored display name separately.
                // No option lookup is done.
                case "marital":
                    String name = prefs.getMarriage();
                    data.setName(prefs.getMarriageName());
                    data.setValue(name);
                    break;
                case "house":
                    value = prefs.getHouse();
                    if (ObjectUtils.isNotEmpty(data.getOptions())) {
                        for (SearchParameterEntity.OptionsEntity entity : data.getOptions()) {
                            if (StringUtils.nonNull(value).equals(entity.getValue())) {
                                data.setName(entity.getName());
                                data.setValue(entity.getValue());
                                break;
                            }
                        }
                    }
                    break;
                case "car":
                    value = prefs.getCar();
                    if (ObjectUtils.isNotEmpty(data.getOptions())) {
                        for (SearchParameterEntity.OptionsEntity entity : data.getOptions()) {
                            if (StringUtils.nonNull(value).equals(entity.getValue())) {
                                data.setName(entity.getName());
                                data.setValue(entity.getValue());
                                break;
                            }
                        }
                    }
                    break;

                // Same shape as age: "150|200", or a "不限" minimum, shows "不限". Equal ends show one
                // value; otherwise it shows "min-max" with units.
                case "height":  //身高
                    value = prefs.getHeight();
                    if (StringUtils2.isNotEmpty(value)) {
                        String heights[] = value.split("\\|");
                        if (heights.length == 2) {
                            String min, max;
                            min = StringUtils.nonNull(heights[0]);
                            max = StringUtils.nonNull(heights[1]);
                            if ("不限".equals(min) || ("150".equals(min) && "200".equals(max))) {
                                data.setName("不限");
                                break;
                            }
                            if (min.equals(max)) {
                                data.setName(min + data.getUnit());
                            } else {
                                data.setName(min + data.getUnit() + "-" + max + data.getUnit());
                            }
                        }
                    }
                    break;
            }

        }

    }

    /**
     * Builds and shows the wheel picker for the current row. The listener handles the user's
     * choice, and the code after it computes where the wheels start. selectType chooses between a
     * single list ("1"), a range ("2"), area ("4") and hometown ("6"). It returns without showing
     * anything when the activity or its window is gone.
     */
    public final void showPickerDialog(int listType, int strIndex, String optionName, String selectType, String title) {
        Activity activity = getActivity();
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // The listener captures listType and selectType. It reads currentParam and clickedIndex
        // when the choice is made, and those still refer to the row that opened the picker.
        final OptionPicker.OptionPickerBuilder builder = OptionPicker.OptionPickerBuilder.create(getActivity(), new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                AppLog.debugTag("SearchLevelFragment", "options1：" + options1);

                // A single-list choice copies the chosen option's name and value into the row. It
                // then mirrors the value into the matching prefs field, selected by the row key.
                if ("1".equals(selectType)) {
                    SearchParameterEntity.OptionsEntity entity = currentParam.getOptions().get(options1);
                    currentParam.setName(entity.getName());
                    currentParam.setValue(entity.getValue());

                    notifyAdapterItem(listType, clickedIndex);

                    // After a gender choice, if the user's own gender is selected, or "不限" is, the
                    // first "shape" row found in params is set back to its first option.
                    if ("gender".equals(currentParam.getKey())) {  // 性别
                        prefs.setGender(entity.getValue());
                        AppLog.debugTag("SearchLevelFragment", "name:" + currentParam.getName());
                        if (isSameGender() || "不限".equals(currentParam.getName())) {
                            for (int i = 0; i < params.size(); i++) {
                                if ("shape".equals(params.get(i).getKey())) {
                                    // 外形重置为第一项
                                    params.get(i).setValue(params.get(i).getOptions().get(0).getValue());
                                    params.get(i).setName(params.get(i).getOptions().get(0).getName());
                                    // i indexes params, which holds hot rows first. It lines up
                                    // with the hot adapter's positions, and is passed with the
                                    // list type of the row that opened the picker.
                                    notifyAdapterItem(listType, i);
                                    break;
                                }
                            }
                        }

                    } else if ("avatar_verify".equals(currentParam.getKey())) {  // 头像认证
                        prefs.setAvatarStatus(StringUtils.toInt(entity.getValue()));
                        // Avatar-verify choices also set a shared "auth clicked" flag to 1.
                        PreferenceHelper2.getInstance().putIntSync("common_key_auth_clicked", 1);

                    } else if ("income".equals(currentParam.getKey())) {  //收入
                        prefs.setIncome(entity.getValue());
                        prefs.setIncomeName(entity.getName());
                    } else if ("education".equals(currentParam.getKey())) {  //学历
                        prefs.setEducation(entity.getValue());
                        prefs.setEducationName(entity.getName());
                    } else if ("constellation".equals(currentParam.getKey())) {  //星座
                        prefs.setConstellation(entity.getValue());
                    } else if ("marital".equals(currentParam.getKey())) {  //婚恋状况
                        prefs.setMarriageName(entity.getName());
                        prefs.setMarriage(entity.getValue());
                    } else if ("car".equals(currentParam.getKey())) {  //购车
                        prefs.setCar(entity.getValue());
                    } else if ("house".equals(currentParam.getKey())) {  //房
                        prefs.setHouse(entity.getValue());
                    }
                } else if ("2".equals(selectType)) {
                    // options1 picks the left entry from the row options. options2 picks the right
                    // entry from that entry's row in secondLevelOptions.
                    SearchParameterEntity.OptionsEntity entity = currentParam.getOptions().get(options1);

                    SearchParameterEntity.OptionsEntity entityFirst = secondLevelOptions.get(options1).get(options2);

                    // Row 0 with its last entry chosen is treated as no limit, and age and height
                    // go back to their default ranges. When options[0] is "不限", its row holds only
                    // itself, so choosing it lands here.
                    if (secondLevelOptions.get(options1).size() - 1 == options2 && options1 == 0) {
                        currentParam.setName("不限");
                        currentParam.setValue("不限");
                        if ("age".equals(currentParam.getKey())) {
                            prefs.setAge("18|80");
                        } else if ("height".equals(currentParam.getKey())) {
                            prefs.setHeight("150|200");
                        }
                    } else if (entity.getName().equals(entityFirst.getName())) { // 左右选择相同
                        // Equal left and right names store "v|v" and show a single name. Example:
                        // 25 on both wheels gives value "25|25".
                        currentParam.setName(entity.getName());
                        String value = entity.getValue() + "|" + entity.getValue();
                        currentParam.setValue(value);
                        if ("age".equals(currentParam.getKey())) {
                            prefs.setAge(value);
                        } else if ("height".equals(currentParam.getKey())) {
                            prefs.setHeight(value);
                        }
                    } else {
                        // Otherwise the row shows "left-right" and stores "leftValue|rightValue".
                        // Example: 20 and 30 store "20|30".
                        String name = entity.getName(); // 左边
                        if ("age".equals(currentParam.getKey())) {  //年龄

                            String min = entity.getValue();
                            String max = entityFirst.getValue();
                            // An age whose left option is "不限" stores "18|80". Exactly 18 to 80
                            // also shows "不限", so both no-limit forms end up with the same prefs
                            // value.
                            if ("不限".equals(entity.getValue())) {
                                name = "不限";
                                currentParam.setName(name);
                                min = "18";
                                max = "80";
                            } else if ("18".equals(entity.getValue()) && "80".equals(entityFirst.getValue())) {
                                name = "不限";
                                currentParam.setName(name);
                            } else {
                                currentParam.setName(name + "-" + entityFirst.getName());
                            }

                            min = StringUtils.nonNull(min);
                            max = StringUtils.nonNull(max);
                            String value = min + "|" + max;
                            prefs.setAge(value);

                        } else if ("height".equals(currentParam.getKey())) {  //身高
                            String min = entity.getValue();
                            String max = entityFirst.getValue();

                            // Height follows the same rules as age, with 150 and 200 as the
                            // no-limit ends.
                            if ("不限".equals(entity.getValue())) {
                                name = "不限";
                                currentParam.setName(name);
                                min = "150";
                                max = "200";
                            } else if ("150".equals(entity.getValue()) && "200".equals(entityFirst.getValue())) {
                                name = "不限";
                                currentParam.setName(name);
                            } else {
                                currentParam.setName(name + "-" + entityFirst.getName());
                            }

                            min = StringUtils.nonNull(min);
                            max = StringUtils.nonNull(max);
                            String value = min + "|" + max;
                            prefs.setHeight(value);
                        } else {
                            currentParam.setName(name + "-" + entityFirst.getName());
                        }

                        // The row value is always the raw pair of option values, even when the
                        // display reads "不限".
                        currentParam.setValue(entity.getValue() + "|" + entityFirst.getValue());
                    }
                    notifyAdapterItem(listType, clickedIndex);
                } else if ("4".equals(selectType)) { // 地区

                    // Area picks come from the name lists, not option entities. The row shows the
                    // right name, or the left one when the right is "不限".
                    String hometownLeftName = firstLevelNames.get(options1);
                    String hometownRightName = secondLevelNames.get(options1).get(options2);
                    if ("不限".equals(hometownRightName)) { // 右边不限时显示左边的名称
                        currentParam.setName(StringUtils2.nullToEmpty(hometownLeftName));
                    } else {
                        currentParam.setName(StringUtils2.nullToEmpty(hometownRightName));
                    }

                    // Both wheels at "不限" store the single word "不限"; anything else stores
                    // "left|right". The result goes into prefs.area.
                    String hometownend = "";
                    if ("不限".equals(hometownLeftName) && "不限".equals(hometownRightName)) {
                        hometownend = "不限";
                    } else {
                        hometownend = hometownLeftName + "|" + hometownRightName;
                    }

                    currentParam.setValue(hometownend);
                    prefs.setArea(hometownend);
                    notifyAdapterItem(listType, clickedIndex);

                } else if ("6".equals(selectType)) { // 家乡
                    // Hometown uses the same display rule as area. It stores an empty string, not
                    // "不限", when both wheels are at no limit.
                    String hometownLeftName = firstLevelNames.get(options1);
                    String hometownRightName = secondLevelNames.get(options1).get(options2);
                    if ("不限".equals(hometownRightName)) { // 右边不限时显示左边的名称
                        currentParam.setName(hometownLeftName);
                    } else {
                        currentParam.setName(hometownRightName);
                    }

                    String hometownend = "";
                    if ("不限".equals(hometownLeftName) && "不限".equals(hometownRightName)) {
                        hometownend = "";
                    } else {
                        hometownend = hometownLeftName + "|" + hometownRightName;
                    }

                    currentParam.setValue(hometownend);
                    prefs.setHometown(hometownend);
                    notifyAdapterItem(listType, clickedIndex);
                }

            }
        }, getActivity().getWindow());

        // The first index is computed from the row's display name. The range, area and hometown
        // branches below replace it.
        builder.setTitleText(title);

        int wheelIndex = findWheelIndex(strIndex, optionName, builder);

        int child2Index = 0;

        // Builds each right-wheel row so the maximum can never be below the minimum. Row i holds
        // options i through the end, while a "不限" entry gets a row with only itself. Example: [不限,
        // A, B, C] gives [[不限], [A, B, C], [B, C], [C]].
        if ("2".equals(selectType)) {
            secondLevelOptions = new ArrayList();

            for (int i = 0; i < options.size(); i++) {
                List<SearchParameterEntity.OptionsEntity> secondOptions = new ArrayList();
                if ("不限".equals(options.get(i).getName())) {
                    secondOptions.add(options.get(i));
                } else {
                    for (int j = i; j < options.size(); j++) {
                        secondOptions.add(options.get(j));
                    }
                }
                secondLevelOptions.add(secondOptions);
            }

            // A current name such as "20-30" is split into its two halves. The unit is added to
            // the left half when missing so it matches option names that include it. A name
            // without "-" keeps rightName empty, so the right wheel starts at 0.
            String LeftName = optionName, rightName = "";
            if (optionName.contains("-")) {
                String[] optionNames = optionName.split("-");
                LeftName = optionNames[0];
                rightName = optionNames[1];
                AppLog.debugTag("SearchLevelFragment", "LeftName:" + LeftName + ",rightName:" + rightName + " 单位:" + currentParam.getUnit());
                // 左边值如果不含身高或者年龄的单位进行补齐，传入的内容String 有带单位或者不带
                if (!LeftName.contains(currentParam.getUnit())) {
                    LeftName = LeftName + currentParam.getUnit();
                }

            }

            // The right wheel is placed at the option whose name equals rightName within the
            // chosen left row. If there is no match it stays at 0.
            wheelIndex = findWheelIndex(strIndex, LeftName, builder);
            AppLog.debugTag("SearchLevelFragment", "二级联动 第一项 最终Index:" + wheelIndex);
            AppLog.debugTag("SearchLevelFragment", "listWheelChild size:" + secondLevelOptions.size());
            AppLog.debugTag("SearchLevelFragment", "listWheel size:" + options.size());
            for (int i = 0; i < secondLevelOptions.get(wheelIndex).size(); i++) {
                // 查询右边Index
                if (rightName.equals(secondLevelOptions.get(wheelIndex).get(i).getName())) {
                    child2Index = i;
                    break;
                }
            }
        } else if ("4".equals(selectType)) {

            // Area pickers make sure a "不限" row is first and a "海外" row is last. Each is added
            // with a single-entry right list. Because these lists are shared fields, the additions
            // persist for later pickers.
            if (!(firstLevelNames == null || secondLevelNames == null)) {
                if (!firstLevelNames.contains("不限")) {
                    firstLevelNames.add(0, "不限");
                    List<String> secondLast = new ArrayList<>();
                    secondLast.add("不限");
                    secondLevelNames.add(0, secondLast);
                }

                // 不循环滚动
                builder.setCyclic(false, false, false);

                // optionName here is the row value "left|right". Its halves locate the left wheel
                // by name and the right wheel within that row. An unknown left name falls back to
                // index 0.
                String LeftName = optionName, rightName = "";
                if (optionName.contains("|")) {
                    String[] optionNames = optionName.split("\\|");
                    LeftName = optionNames[0];
                    rightName = optionNames[1];
                    AppLog.debugTag("SearchLevelFragment", "LeftName:" + LeftName + ",rightName:" + rightName + " 单位:" + currentParam.getUnit());
                }

                if (!firstLevelNames.contains("海外")) {
                    firstLevelNames.add("海外");

                    List<String> secondLast = new ArrayList<>();
                    secondLast.add("海外");
                    secondLevelNames.add(secondLast);
                }

                wheelIndex = firstLevelNames.indexOf(LeftName);
                if (wheelIndex < 0) {
                    wheelIndex = 0;
                }

                AppLog.debugTag("SearchLevelFragment", "二级联动 第一项 最终Index:" + wheelIndex);
                AppLog.debugTag("SearchLevelFragment", "listWheelChild size:" + firstLevelNames.size());
                AppLog.debugTag("SearchLevelFragment", "listWheel size:" + secondLevelNames.size());

                if (ObjectUtils.isNotEmpty(secondLevelNames)) {
                    for (int i = 0; i < secondLevelNames.get(wheelIndex).size(); i++) {
                        // 查询右边Index
                        if (rightName.equals(secondLevelNames.get(wheelIndex).get(i))) {
                            child2Index = i;
                            break;
                        }
                    }
                }
            }

        } else if ("6".equals(selectType)) {// 家乡

            // Hometown pickers also make sure "不限" is first. They remove "海外" from the left list,
            // and the matching right row only if its first entry is also "海外". An area picker
            // opened later adds it back.
            if (!(firstLevelNames == null || secondLevelNames == null)) {
                if (!firstLevelNames.contains("不限")) {
                    firstLevelNames.add(0, "不限");
                    List<String> secondLast = new ArrayList<>();
                    secondLast.add("不限");
                    secondLevelNames.add(0, secondLast);
                }

                // 查询海外
                if (firstLevelNames.contains("海外")) {
                    int index = firstLevelNames.indexOf("海外");
                    firstLevelNames.remove(index);
                    // 判断一级列表index是否小于 二级列表数据
                    if (secondLevelNames.size() > index) {
                        // 判断二级数据第一项是否是海外
                        List<String> foreign = secondLevelNames.get(index);
                        if (ObjectUtils.isNotEmpty(foreign)) {
                            if ("海外".equals(foreign.get(0))) {
                                secondLevelNames.remove(index);
                            }
                        }
                    }

                }

                // 不循环滚动
                builder.setCyclic(false, false, false);

                String LeftName = optionName, rightName = "";
                if (optionName.contains("|")) {
                    String[] optionNames = optionName.split("\\|");
                    LeftName = optionNames[0];
                    rightName = optionNames[1];
                    AppLog.debugTag("SearchLevelFragment", "LeftName:" + LeftName + ",rightName:" + rightName + " 单位:" + currentParam.getUnit());
                }

                wheelIndex = firstLevelNames.indexOf(LeftName);
                if (wheelIndex < 0) {
                    wheelIndex = 0;
                }

                AppLog.debugTag("SearchLevelFragment", "二级联动 第一项 最终Index:" + wheelIndex);
                AppLog.debugTag("SearchLevelFragment", "listWheelChild size:" + firstLevelNames.size());
                AppLog.debugTag("SearchLevelFragment", "listWheel size:" + secondLevelNames.size());

                if (ObjectUtils.isNotEmpty(secondLevelNames)) {
                    for (int i = 0; i < secondLevelNames.get(wheelIndex).size(); i++) {
                        // 查询右边Index
                        if (rightName.equals(secondLevelNames.get(wheelIndex).get(i))) {
                            child2Index = i;
                            break;
                        }
                    }
                }
            }

        }
        // The third wheel is not used, so it is always set to 0.
        builder.setSelectOptions(wheelIndex, child2Index, 0);

        // The options guards below run after build, so the builder is created even when nothing is
        // shown. An empty list returns before show().
        OptionPicker optionPicker = builder.build();
        if ("1".equals(selectType)) {

            AppLog.debugTag("SearchLevelFragment", "strIndex:" + findWheelIndex(strIndex, optionName, builder) + ",indexContent:" + optionName);

            if (ObjectUtils.isEmpty(options)) {
                AppLog.debugTag("SearchLevelFragment", "==== NULL");
                return;
            }

            // Single lists have no linked right wheel, so only the first column is filled.
            optionPicker.setNonLinkedPicker(options, null, null);

        } else if ("2".equals(selectType)) {

            if (ObjectUtils.isEmpty(options)) {
                AppLog.debugTag("SearchLevelFragment", "==== NULL");
                return;
            }

            // Height ranges show 10 rows at a time; age keeps the builder's default.
            if ("height".equals(currentParam.getKey())) {
                optionPicker.setItemsVisibleCount(10);
            } else if ("age".equals(currentParam.getKey())) {

            }

            optionPicker.setPicker(options, secondLevelOptions, null);

        } else if ("4".equals(selectType)) { //地区

            if (ObjectUtils.isEmpty(firstLevelNames) || ObjectUtils.isEmpty(secondLevelNames)) {
                return;
            }

            optionPicker.setPicker(firstLevelNames, secondLevelNames, null);

        } else if ("6".equals(selectType)) { //家乡

            if (ObjectUtils.isEmpty(firstLevelNames) || ObjectUtils.isEmpty(secondLevelNames)) {
                return;
            }

            optionPicker.setPicker(firstLevelNames, secondLevelNames, null);

        }

        // Reached only when the branch for this selectType found data. An unknown selectType
        // reaches it without any data being set.
        optionPicker.show();
    }

    /**
     * Opens a text prompt for the current row, with input limited to 10 characters. Confirming
     * with text sets both name and value to it. Confirming empty shows "不限" with an empty value.
     */
    public final void showInputDialog() {

        inputDialog = new LiveTipsFragmentDialog();
        inputDialog.setContentText("请输入您要搜索的" + currentParam.getTitle());
        inputDialog.setInputType("INPUT");
        inputDialog.setCancelText("取消");
        inputDialog.setConfirmText("确定");
        inputDialog.setTextColor(Color.parseColor("#000000"));
        inputDialog.setMaxLength(10);
        inputDialog.setInputHint(currentParam.getHintString());

        inputDialog.setCallback(new LiveTipsFragmentDialog.InputCallback() {
            @Override
            public void onConfirm(String text) {
                if (!StringUtils.isEmpty(text)) {
                    currentParam.setName(text);
                    currentParam.setValue(text);
                } else {
                    currentParam.setName("不限");
                    currentParam.setValue("");
                }
                // Both lists are refreshed wholesale because this path does not track which list
                // the row came from.
                hotAdapter.notifyDataSetChanged();
                exactAdapter.notifyDataSetChanged();
            }

            @Override
            public void cancel() {

            }
        });
        // The dialog is configured before this check. Without an activity it is simply never
        // shown.
        if (getActivity() == null) {
            return;
        }
        inputDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * Requires both a context and loaded VIP info. Otherwise nothing is shown.
     */
    public final void showVipDialog() {
        if (getContext() == null || vipInfo == null) {
            return;
        }
        VipOpenDialog vipDialog = new VipOpenDialog(getContext());
        vipDialog.showVipInfo(vipInfo);
        vipDialog.show();
    }

    // 应用 搜索
    public void applyParams() {
        // Sends every current row, hot and exact, to the presenter in one call. The bottom buttons
        // call this before they write prefs.
        presenter.onParametersLoaded(params);
    }

    @Override
    public void onUserSearched(SearchUserBean bean) {
        // Closes the lookup dialog first, whatever the result. An empty result list then ends
        // without feedback.
        if (getActivity() instanceof BaseObdaRioActivity) {
            ((BaseObdaRioActivity) getActivity()).dismissCustomizeDialog();
        }

        if (bean == null || bean.getData() == null || bean.getData().size() <= 0) {
            return;
        }
        // Only the first returned user is opened, and only when that user has a non-empty id.
        UserBaseInfo userInfo = bean.getData().get(0);
        if (getActivity() != null && StringUtils2.isNotEmpty(userInfo.getUserid())) {
            Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
            intent.putExtra("userid", userInfo.getUserid());
            intent.putExtra("key_xq_status", userInfo.getXq_status());
            intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.nonNull(userInfo.getAvatar()));
            startActivity(intent);
        }
    }

    @Override
    public void onCityDistrictLoaded(List<String> indexNames, List<List<String>> contentName) {
        // Drops the first entry of both lists before storing them. showPickerDialog later inserts
        // its own "不限" entry at the front.
        if (ObjectUtils.isNotEmpty(indexNames)) {
            indexNames.remove(0);
        }
        if (ObjectUtils.isNotEmpty(contentName)) {
            contentName.remove(0);
        }
        this.firstLevelNames = indexNames;
        this.secondLevelNames = contentName;
    }

    @Override
    public void onVipInfo(DialogButton button, VipInfoBean vipInfoBean,
                                List<SearchParameterEntity> hot,
                                List<SearchParameterEntity> exact) {
        // Replaces the rows with the server's hot and exact lists, each filled with the stored
        // choices. params gets the hot rows first, so indexes into params match hot-adapter
        // positions for the hot part.
        vipInfo = vipInfoBean;

        prefs = new FilterPrefs();
        fillParamValues(hot);
        fillParamValues(exact);

        params.clear();
        params.addAll(hot);

        hotParams.clear();
        hotParams.addAll(hot);
        hotAdapter.notifyDataSetChanged();

        // An empty or null exact list hides the whole exact card. It also leaves exactParams and
        // the exact adapter as they were.
        if (ObjectUtils.isNotEmpty(exact)) {
            exactCardView.setVisibility(View.VISIBLE);
            params.addAll(exact);
            exactParams.clear();
            exactParams.addAll(exact);
            exactAdapter.notifyDataSetChanged();
        } else {
            exactCardView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(Object data) {
        // Only a UserInfo with errno 0 opens the profile. Other payloads, or nonzero errno, leave
        // the loading dialog as it is.
        if (data instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) data;
            if (userInfo.getErrno() == 0) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (activity == null)
                    return;
                Intent intent = new Intent(activity, UserInfoDetailActivity.class);
                intent.putExtra("userid", userInfo.getUserid());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onFailure(ApiError error) {
        // Always dismisses the loading dialog. If still attached, it shows a one-button notice
        // with the error message, or an empty message if there is none.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (activity == null)
            return;

        CustomObdarioDialog sayHelloDialog = new CustomObdarioDialog(activity);
        sayHelloDialog.setTitle("温馨提示");
        sayHelloDialog.setCenteredMessage(TextUtils.isEmpty(error.getErrorMessage()) ? "" : error.getErrorMessage());
        sayHelloDialog.setButtonType(DialogEnum.DialogType.ok);
        sayHelloDialog.setButtonTexts("知道了", "", "");

        sayHelloDialog.show();
    }

    @Override
    public void onDetach() {
        // Clearing activity makes setActivityResult and closeActivity no-ops afterwards.
        // clearViews lets the presenter drop its reference to this view.
        super.onDetach();
        activity = null;
        if (presenter != null) {
            presenter.clearViews();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        if ("EVENT_CODE_0005".equals(event.getKey())) {

        } else if ("me_EVENT_CODE_014".equals(event.getKey())) {
            if (event.getValue() instanceof String) {
                String valueType = (String) event.getValue();
                // Value "1" clears vipInfo, so exact rows with level 1 open their editor instead
                // of the VIP dialog.
                if ("1".equals(valueType)) {
                    vipInfo = null;
                }
            }
        }
    }

    /**
     * A non-negative index refreshes one row; -1 from an unmatched lookup refreshes the whole
     * list. Unknown list types do nothing.
     */
    public final void notifyAdapterItem(int listType, int index) {
        switch (listType) {
            case 1:
                if (index >= 0) {
                    hotAdapter.notifyItemChanged(index);
                } else {
                    hotAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (index >= 0) {
                    exactAdapter.notifyItemChanged(index);
                } else {
                    exactAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs only on the first inflation. It finds every view in rootView, wires listeners, and sets
     * up both adapters over hotParams and exactParams, which onVipInfo fills later.
     */
    public final void initViews() {
        // 标题
        backIcon = rootView.findViewById(R.id.iv_back);
        backIcon.setOnClickListener(this);
        clearIv = rootView.findViewById(R.id.clear_edit_iv);
        clearIv.setOnClickListener(this);

        searchEditText = rootView.findViewById(R.id.search_et);
        // The IME action path repeats the search button's checks. Fast repeats and empty input are
        // consumed by returning true; only IME_ACTION_SEARCH starts a lookup.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (ClickUtils.isFastClick()) {
                    return true;
                }
                String keyWord = searchEditText.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil2.show2("会会号不存在");
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (getActivity() instanceof BaseObdaRioActivity) {
                        ((BaseObdaRioActivity) getActivity()).showCustomizeDialog();
                    }
                    presenter.searchUser(keyWord);
                }
                // Returning false lets the keyboard's default handling continue after a search
                // starts.
                return false;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box contains text.
                if (s.length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    clearIv.setVisibility(View.GONE);
                }
            }
        });

        // 完成 & 重置
        completeView = rootView.findViewById(R.id.tv_complete);
        resetView = rootView.findViewById(R.id.tv_reset);

        // 搜索
        searchView = rootView.findViewById(R.id.tv_search);
        searchView.setOnClickListener(this);

        hotRecyclerView = rootView.findViewById(R.id.recyclerView_hot);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hotRecyclerView.setLayoutManager(linearLayoutManager);

        hotAdapter = new MultiTypeAdapter(hotParams);

        KXQFilterOneBinder hotBinder = new KXQFilterOneBinder();
        // Both binders receive the prefs instance that exists when initViews runs.
        hotBinder.setFilterValues(prefs);
        setHotBinderListeners(hotBinder);

        hotAdapter.register(SearchParameterEntity.class, hotBinder);
        hotRecyclerView.setAdapter(hotAdapter);

        exactCardView = rootView.findViewById(R.id.cardView_exact);
        exactRecyclerView = rootView.findViewById(R.id.recyclerView_exact);
        LinearLayoutManager linearLayoutExact = new LinearLayoutManager(getActivity());
        linearLayoutExact.setOrientation(LinearLayoutManager.VERTICAL);
        exactRecyclerView.setLayoutManager(linearLayoutExact);

        exactAdapter = new MultiTypeAdapter(exactParams);

        KXQFilterOneBinder exactBinder = new KXQFilterOneBinder();
        exactBinder.setFilterValues(prefs);
        setExactBinderListeners(exactBinder);

        exactAdapter.register(SearchParameterEntity.class, exactBinder);
        exactRecyclerView.setAdapter(exactAdapter);

        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 重置
                if (1 != PreferenceHelper2.getInstance().getInt2("key_is_search_" + AppConfig.getInstance().getUserId())) {
                    // Marks once per user that the filter has been applied. The flag is written
                    // only when it is not already 1.
                    PreferenceHelper2.getInstance().putIntSync("key_is_search_" + AppConfig.getInstance().getUserId(), 1);
                }

                // Puts every row back to its default. The location row uses the current search
                // position, shown as the right half or as the left when the right is "不限". Other
                // rows copy their server-provided defaults.
                for (SearchParameterEntity entity : params) {
                    if ("location".equals(entity.getKey())) {
                        String newValue = CommonUtils.getSearchPosition();
                        if (!StringUtils.isEmpty(newValue)) {
                            String location[] = newValue.split("\\|");
                            if (ObjectUtils.isNotEmpty(location) && location.length >= 2) {
                                String name = location[0], value = location[1];
                                if (!"不限".equals(value)) {
                                    name = value;
                                }
                                entity.setName(name);
                                entity.setValue(newValue);
                            }
                        }
                    } else {
                        entity.setName(entity.getNameDefault());
                        entity.setValue(entity.getValueDefault());
                    }
                }

                HashMap<String, String> autoParamsMap = new HashMap<>();

                for (SearchParameterEntity entity : params) {
                    if ("1".equals(entity.getIs_auto())) {
                        autoParamsMap.put(entity.getKey(), entity.getValue());
                    }
                }

                // The order matters: the snapshot loads the stored values before resetToDefaults
                // overwrites them. hasChanges then shows whether the reset moved any stored value.
                state.setAutoParams(autoParamsMap);
                state.loadFromPrefs();
                applyParams();
                // 重置本地保存的筛选条件
                prefs.resetToDefaults();

                // 比较
                boolean hasResetData = state.hasChanges();
                hotAdapter.notifyDataSetChanged();
                exactAdapter.notifyDataSetChanged();

                // RESULT_OK (-1) carries the change flag, a reset flag of true, and a
                // user-location flag of false, after which the activity finishes.
                Intent intent = new Intent();
                intent.putExtra("KEY_SEARCH_DATA_IS_CHANGE", hasResetData);
                intent.putExtra("KEY_SEARCH_IS_RESET", true);
                intent.putExtra("KEY_SEARCH_LOCATION_IS_USER", false);
                setActivityResult(-1, intent);
                closeActivity();

            }
        });

        // 完成
        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the edited filters and returns to the host with flags that describe what
                // changed. The order of steps below decides what the flags mean.
                StatisticsUtil.onEvent(StatisticsUtil.searchWc);

                if (1 != PreferenceHelper2.getInstance().getInt2("key_is_search_" + AppConfig.getInstance().getUserId())) {
                    PreferenceHelper2.getInstance().putIntSync("key_is_search_" + AppConfig.getInstance().getUserId(), 1);
                }


                // Compares the edited area with the one stored before saving. A different value
                // sets the user-location flag. An area equal to getSearchPosition() with no key
                // stored counts as unchanged.
                String sharePosition = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_area_" + AppConfig.getInstance().getUserId(), StringUtils.nonNull(CommonUtils.getSearchPosition()));
                String statePosition = StringUtils2.nullToEmpty(prefs.getArea());
                boolean isUserLocation = !statePosition.equals(sharePosition);

                HashMap<String, String> autoParamsMap = new HashMap<>();

                for (SearchParameterEntity entity : params) {
                    if ("1".equals(entity.getIs_auto())) {
                        autoParamsMap.put(entity.getKey(), entity.getValue());
                    }
                }

                // As with reset, the snapshot is taken before saveToPrefs writes. hasChanges
                // therefore compares old stored values with the new ones.
                state.setAutoParams(autoParamsMap);
                state.loadFromPrefs();
                applyParams();
                // 保存筛选条件
                prefs.saveToPrefs();

                // 比较
                boolean hasChangeData = state.hasChanges();

                Intent intent = new Intent();
                intent.putExtra("KEY_SEARCH_DATA_IS_CHANGE", hasChangeData);
                intent.putExtra("KEY_SEARCH_IS_RESET", false);
                intent.putExtra("KEY_SEARCH_LOCATION_IS_USER", isUserLocation);
                setActivityResult(-1, intent);
                closeActivity();

            }
        });

        // 空的布局 拦截点击事件
        View viewSearch = rootView.findViewById(R.id.view_search);
        // An empty click listener makes this area consume taps, so they do not fall through to
        // views beneath it.
        viewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Hot rows go straight to the editor as list type 1, with no VIP check.
     */
    public final void setHotBinderListeners(KXQFilterOneBinder binder) {
        binder.setOnItemClickListener(new ItemBinder.OnItemClickListener<SearchParameterEntity>() {
            @Override
            public void OnItemClick(View view, SearchParameterEntity item) {
                onFilterItemClicked(1, item);
            }
        });
    }

    /**
     * Radio choices on exact rows write only the prefs value for car, house, children or marital.
     * The marriage display name is not updated here. Other keys and taps on untagged buttons are
     * ignored.
     */
    public final void setExactBinderListeners(KXQFilterOneBinder binder) {
        binder.setOnCheckedChangedListener(new KXQFilterOneBinder.OnOptionCheckedListener() {
            @Override
            public void onOptionChecked(RadioButton currentRadioButton, SearchParameterEntity item) {
                if (item == null || currentRadioButton == null) {
                    return;
                }
                Object objectData = currentRadioButton.getTag();
                if (!(objectData instanceof SearchParameterEntity.OptionsEntity)) {
                    return;
                }
                SearchParameterEntity.OptionsEntity optionsEntity = (SearchParameterEntity.OptionsEntity) objectData;
                String key = StringUtils2.nullToEmpty(item.getKey());
                switch (key) {
                    case "car":
                        prefs.setCar(optionsEntity.getValue());
                        break;
                    case "house":
                        prefs.setHouse(optionsEntity.getValue());
                        break;
                    // The row key "children" maps to the child field, stored under the
                    // "key_search_child_" key.
                    case "children":
                        prefs.setChild(optionsEntity.getValue());
                        break;
                    case "marital":
                        prefs.setMarriage(optionsEntity.getValue());
                        break;
                    default:
                        break;
                }
            }
        });

        binder.setOnItemClickListener(new ItemBinder.OnItemClickListener<SearchParameterEntity>() {
            @Override
            public void OnItemClick(View view, SearchParameterEntity item) {
                // With VIP info loaded, level-1 exact rows open the VIP dialog instead of their
                // editor.
                if (!isVipInfoEmpty() && 1 == item.getLevel()) {
                    showVipDialog();
                    return;
                }
                onFilterItemClicked(2, item);
            }

        });
    }


}
