/*
 * Loads one page of visitors of a given type from HttpApi and parses it into GetVisitorListBean.
 * Before returning the bean, it refreshes the local UserCache with each returned visitor. That
 * cache is chosen by the user id stored in SharePreferenceHelp under "userid". The two-argument
 * constructor keeps the default page 0 with size 100; the four-argument one sets type, page index
 * and size together.
 */
package com.obdario.view.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ObjectUtils;
import com.misadex.AsyncTaskBase;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.ResultCallback7;
import com.misadex.UserCache;
import com.misadex.StringUtils2;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

public class GetVisitorListAsynacTaskNew extends AsyncTaskBase<String, Integer, GetVisitorListAsynacTaskNew.GetVisitorListBean> {
    /**
     * Passed to getVisitorList unchanged.
     */
    public String visitType;
    /**
     * These defaults apply unless the four-argument constructor replaces them.
     */
    public int pageIndex = 0;
    public int pageSize = 100;

    public GetVisitorListAsynacTaskNew(String visitType, ResultCallback7<GetVisitorListBean> callback) {
        super(callback);
        this.visitType = visitType;
    }

    @Override
    public GetVisitorListBean doInBackground(String... paramArgs) throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.getVisitorList(this.visitType, pageIndex, pageSize);

        String body = null;
        if (httpResult.success && httpResult.statusCode == 200) {
            body = httpResult.body;
        }

        // isBlank is used here, so a body of only whitespace also returns null, unlike the isEmpty
        // checks in the other tasks here.
        if (StringUtils2.isBlank(body)) {
            return null;
        } else {
            GetVisitorListBean getVisitorListBean = jsonParser.fromJson(body, GetVisitorListBean.class);
            if (getVisitorListBean != null) {
                // The cache instance is looked up on every run, using whatever user id preferences
                // hold at that moment.
                UserCache userCache = UserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                // A null or empty visitor list skips the cache update, but the parsed bean is
                // still returned.
                if (ObjectUtils.isNotEmpty(getVisitorListBean.getData())) {
                    for (VisitorEntity item : getVisitorListBean.getData()) {
                        // Any existing record is deleted first, then the visitor is always
                        // inserted again.
                        userCache.deleteUser(item.getUserid());

                        // Only nine fields are copied from VisitorEntity into UserInfo. Because
                        // the old record was deleted, any other UserInfo data for that user is
                        // replaced by defaults rather than merged.
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUserid(item.getUserid());
                        userInfo.setNickname(item.getNickname());
                        userInfo.setAvatar(item.getAvatar());
                        userInfo.setAge(item.getAge());
                        userInfo.setGender(item.getGender());
                        userInfo.setUsername(item.getUsername());
                        userInfo.setNobility_level(item.getNobility_level());
                        userInfo.setTruenameverify(item.getTruenameverify());
                        userInfo.setAvatar_verify(item.getAvatar_verify());
                        userCache.insertUser(userInfo);
                    }
                }
            }

            // The bean comes back whole.
            return getVisitorListBean;
        }
    }

    /**
     * The arguments are stored without range checks, so a negative index or zero size reaches the
     * server unchanged.
     */
    public GetVisitorListAsynacTaskNew(ResultCallback7<GetVisitorListBean> callback, String visitType, int pageIndex, int pageSize) {
        super(callback);
        this.visitType = visitType;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    /**
     * total, is_nobility, is_look and the other flags are kept as strings exactly as parsed;
     * nothing here converts them to numbers or booleans.
     */
    public static class GetVisitorListBean extends BaseBean {
        /**
         * Two string constants declared for callers; this task never reads them itself.
         */
        public static final String VISITME = "visitme";
        public static final String MYVISIT = "myvisit";
        public List<VisitorEntity> data;
        public String total;
        public String button_tag;
        public String button_desc;
        public String is_nobility;
        public String is_look;
        public String nobility_default_level;
        /**
         * A nested object whose button_desc is a separate field from the top-level button_desc.
         */
        public ButtonInfo button_info;

        public GetVisitorListBean() {
        }

        public String getButton_desc() {
            return this.button_desc;
        }

        public ButtonInfo getButton_info() {
            return this.button_info;
        }

        public String getButton_tag() {
            return this.button_tag;
        }

        public List<VisitorEntity> getData() {
            return this.data;
        }

        public String getIs_look() {
            return this.is_look;
        }

        public String getIs_nobility() {
            return this.is_nobility;
        }

        public String getNobility_default_level() {
            return this.nobility_default_level;
        }

        public String getTotal() {
            return this.total;
        }

        public void setButton_desc(String button_desc) {
            this.button_desc = button_desc;
        }

        public void setButton_info(ButtonInfo button_info) {
            this.button_info = button_info;
        }

        public void setButton_tag(String button_tag) {
            this.button_tag = button_tag;
        }

        public void setData(List<VisitorEntity> data) {
            this.data = data;
        }

        public void setIs_look(String is_look) {
            this.is_look = is_look;
        }

        public void setIs_nobility(String is_nobility) {
            this.is_nobility = is_nobility;
        }

        public void setNobility_default_level(String nobility_default_level) {
            this.nobility_default_level = nobility_default_level;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * A serializable holder of four strings with plain getters and setters.
         */
        public static class ButtonInfo implements Serializable {
            public String button_desc;
            public String desc_1;
            public String desc_2;
            public String tag;

            public ButtonInfo() {
            }

            public String getButton_desc() {
                return this.button_desc;
            }

            public String getDesc_1() {
                return this.desc_1;
            }

            public String getDesc_2() {
                return this.desc_2;
            }

            public String getTag() {
                return this.tag;
            }

            public void setButton_desc(String button_desc) {
                this.button_desc = button_desc;
            }

            public void setDesc_1(String desc_1) {
                this.desc_1 = desc_1;
            }

            public void setDesc_2(String desc_2) {
                this.desc_2 = desc_2;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }
    }
}
