/*
 * Loads the data for a verification page. It sends one request to HttpApi.getVerifyInfo and, only
 * on a successful HTTP 200 with a non-blank body, parses the body into GetVerifyInfoBean. The bean
 * holds page-level strings and a list of entries. Each entry has display strings, a status and a
 * sort value kept as text, a nested description and nested popup details. Unlike the about-me
 * tasks here, nothing is passed to networkError; the parsed bean is returned as it is.
 */
package com.obdario.me.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.AsyncTaskBase;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.ResultCallback7;
import com.misadex.JsonParser;
import com.misadex.StringUtils2;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

public class GetVerifyinfoAsyncTask extends AsyncTaskBase<String,Integer,GetVerifyinfoAsyncTask.GetVerifyInfoBean> {
    public GetVerifyinfoAsyncTask(ResultCallback7<GetVerifyInfoBean> callback) {
        super(callback);
    }

    @Override
    public GetVerifyInfoBean doInBackground(String... strings) throws JSONException {

        // Both arguments are passed as empty strings, and the execute arguments are ignored, so
        // every call sends the same request.
        HttpClient.HttpResult result = HttpApi.getVerifyInfo("","");
        String json = result.success && result.statusCode == 200 ? result.body : null;
        if (StringUtils2.isBlank(json)) {
            return null;
        }
        // A new JsonParser is made for each call here, where the other tasks use the inherited
        // jsonParser field.
        return new JsonParser().fromJson(json, GetVerifyInfoBean.class);
    }

    public static class GetVerifyInfoBean extends BaseBean {

        /**
         * Page-level strings; getters and setters keep the snake_case spelling of the fields, e.g.
         * getBottom_content.
         */
        public String bottom_content;
        public String page_title;
        public String tips;
        /**
         * Entries in the order the parser builds them; nothing in this class sorts them by their
         * sort field.
         */
        public List<AuthenticationCenterBean> list;

        public String getBottom_content() {
            return bottom_content;
        }

        public void setBottom_content(String bottom_content) {
            this.bottom_content = bottom_content;
        }

        public String getPage_title() {
            return page_title;
        }

        public void setPage_title(String page_title) {
            this.page_title = page_title;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public List<AuthenticationCenterBean> getList() {
            return list;
        }

        public void setList(List<AuthenticationCenterBean> list) {
            this.list = list;
        }

        /**
         * One entry of the list. Every field is public and also has a getter and setter, so
         * callers may read either way.
         */
        public static class AuthenticationCenterBean implements Serializable {

            public String title;
            /**
             * status and sort are strings, not numbers, so any comparison or ordering must parse
             * them first or compare by equals; "10" sorts before "9" as text.
             */
            public String status;
            public String sort;
            /**
             * A nested object rather than plain text; see DescBean.
             */
            public DescBean desc;
            public String icon;
            public String button_desc;
            public String button_after;
            public String icon_checked;
            public String tag;
            public String err_content;
            /**
             * Nested popup details for this entry; see PopopInfo.
             */
            public PopopInfo popop_info;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public DescBean getDesc() {
                return desc;
            }

            public void setDesc(DescBean desc) {
                this.desc = desc;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getButton_desc() {
                return button_desc;
            }

            public void setButton_desc(String button_desc) {
                this.button_desc = button_desc;
            }

            public String getButton_after() {
                return button_after;
            }

            public void setButton_after(String button_after) {
                this.button_after = button_after;
            }

            public String getIcon_checked() {
                return icon_checked;
            }

            public void setIcon_checked(String icon_checked) {
                this.icon_checked = icon_checked;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getErr_content() {
                return err_content;
            }

            public void setErr_content(String err_content) {
                this.err_content = err_content;
            }

            public PopopInfo getPopop_info() {
                return popop_info;
            }

            public void setPopop_info(PopopInfo popop_info) {
                this.popop_info = popop_info;
            }

            /**
             * Description pieces for one entry: a prefix, a suffix and an img string. It is
             * Serializable like its parent, so an entry can be serialized together with its nested
             * objects.
             */
            public static class DescBean implements Serializable{

                public String prefix;
                public String suffix;
                public String img;

                public String getPrefix() {
                    return prefix;
                }

                public void setPrefix(String prefix) {
                    this.prefix = prefix;
                }

                public String getSuffix() {
                    return suffix;
                }

                public void setSuffix(String suffix) {
                    this.suffix = suffix;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }
            }

            /**
             * Popup strings for one entry, Serializable for the same reason as DescBean; none of
             * the three values is checked or defaulted here.
             */
            public static class PopopInfo implements Serializable {
                public String button_text; //弹窗里文本按钮文字
                public String button_tag; // 弹窗里按钮标识
                public String message; // 弹窗文字

                public String getButton_text() {
                    return button_text;
                }

                public void setButton_text(String button_text) {
                    this.button_text = button_text;
                }

                public String getButton_tag() {
                    return button_tag;
                }

                public void setButton_tag(String button_tag) {
                    this.button_tag = button_tag;
                }

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }
            }

        }
    }
}
