/*
 * Keeps the user's expression images in step between the server and the local store in
 * ExpressionDbManager. Each public action starts an async task; its success handler updates the
 * store, then reports either to the per-call ResultCallback3 or to the attached ExpressionView,
 * while failures are reported or ignored depending on the action. The static converters toEntity,
 * toEntities and toImageInfo translate between ExpressionImageInfo and ExpressionEntity, carrying
 * the md5 inside extJson. Because detachView nulls view while tasks may still be running, every
 * handler checks view before use.
 */
package com.misadex;

import com.rensavio.android.data.db.table.entity.ExpressionEntity;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.express.data.bean.ExpressBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressPresenter implements ExpressionImageView {
    /**
     * Null after detachView or when built with the no-argument constructor.
     */
    public ExpressionView view;

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * Sends a one-element JSON array whose src_url and downloadPath entry are fileName prefixed
     * with "/", e.g. fileName "expression/a.png" gives src_url "/expression/a.png"; an empty
     * fileName sends nothing and notifies no one.
     */
    public void uploadExpression(final String expressType, final ExpressionImageInfo info, final ResultCallback3<ExpressionImageInfo> callback) {
        LinkedList<String> downloadPath = new LinkedList<>();
        JSONArray jsonArray = new JSONArray();
        if (StringUtils2.isNotEmpty(info.fileName)) {
            downloadPath.add("/" + info.fileName);
            JSONObject jsonObject = new JSONObject();
            // If a put throws, the path is already in downloadPath, so the task still runs with an
            // array that lacks this object.
            try {
                jsonObject.put("src_url", "/" + info.fileName);
                jsonObject.put("file_md5", info.fileMd5);
                jsonObject.put("e_id", info.faceId);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //上传前预处理是否有文件需要上传
        if (ListUtil.isEmpty(downloadPath)) {
            return;
        }

        new ExpressionUploadTask(expressType, jsonArray.toString(), new ResultCallback7<ExpressBean>() {
            @Override
            public void onSuccess(ExpressBean result) {
                // An empty reply returns silently, so neither callback nor view hears back.
                if (ListUtil.isEmpty(result.data)) {
                    return;
                }
                ExpressionDbManager.getInstance().saveAll(toEntities(result.data));
                // Re-reads the first returned expression by faceId so the reported info carries
                // the stored _id and fields; when a callback is given the view is not told.
                ExpressionImageInfo entity = toImageInfo(ExpressionDbManager.getInstance().findByExpressId(result.data.get(0).faceId));
                if (callback != null) {
                    if (entity == null) {
                        // An entry not found after saving is reported as a failure with a null
                        // error.
                        callback.onFailure(null);
                    } else {
                        callback.onSuccess(entity);
                    }
                } else {
                    if (view != null) {
                        if (entity == null) {
                            view.attachView(null);
                        } else {
                            view.showExpressionInfo(entity);
                        }
                    }
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (callback != null) {
                    callback.onFailure(apiError);
                } else {
                    if (view != null) {
                        view.attachView(apiError);
                    }
                }

            }
        }).execute();
    }

    /**
     * 保存一个表情（按图片url上传）
     */
    public void saveExpressionByUrl(String faceUrl, String faceId, String fileMd5, ResultCallback3<ExpressionImageInfo> callback) {
        // A blank URL returns without invoking the callback.
        if (StringUtils2.isBlank(faceUrl)) {
            return;
        }
        ExpressionImageInfo info = new ExpressionImageInfo();
        // For a full URL, keeps the text from "expression" onward. If that word is absent, the URL
        // is kept as it is.
        if (faceUrl.startsWith("http") && faceUrl.contains("expression")) {
            // indexOf finds the first occurrence, so a URL whose host or earlier path also
            // contains "expression" is cut from there.
            int index = faceUrl.indexOf("expression");
            AppLog.errorTag("ExpressPresenter", "index:" + index);
            AppLog.errorTag("ExpressPresenter", "之后:" + faceUrl.substring(index));
            faceUrl = faceUrl.substring(index);
        }
        info.fileName = faceUrl;

        info.faceId = faceId;
        info.fileMd5 = fileMd5;
        // Always uploads with type "2"; fileName holds the trimmed path, to which uploadExpression
        // adds the leading "/".
        uploadExpression("2", info, callback);
    }

    public ExpressPresenter(ExpressionView view) {
        this.view = view;
        // Registers this presenter on the view, so the view must already exist.
        view.setPresenter(this);
    }

    public ExpressPresenter() {
    }

    @Override
    public void showExpressionImage(final String expressType, final ExpressionImageInfo info) {
        // Passes no callback, so the outcome goes to the attached view.
        uploadExpression(expressType, info, null);
    }

    /**
     * type is used only to clear stored rows of that type; page and pageSize are sent as strings,
     * and failures are ignored.
     */
    public void requestExpressionList(final int type, int page, int pageSize, final ResultCallback3<List<ExpressionImageInfo>> callback) {
        new ExpressionListTask(String.valueOf(page), String.valueOf(pageSize), new ResultCallback7<ExpressBean>() {
            @Override
            public void onSuccess(ExpressBean result) {
                PreferenceManager2.getInstance().putBooleanSync("express_SP_KEY_REQUEST_LIST", false);
                // An empty list leaves stored rows untouched but both the callback and the view
                // are still notified with it.
                if (ListUtil.isNotEmpty(result.data)) {
                    ExpressionDbManager.getInstance().deleteByType(type);
                    List<ExpressionEntity> entities = toEntities(result.data);
                    // Rows are saved in reverse of the server order, e.g. a, b, c is saved as c,
                    // b, a.
                    Collections.reverse(entities);
                    ExpressionDbManager.getInstance().saveAll(entities);
                }
                if (callback != null) {
                    callback.onSuccess(result.data);
                }
                if (view != null) {
                    view.showExpressionPage(result.data);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {

            }
        }).execute();
    }

    @Override
    public void start() {

    }

    /**
     * 直接删除，不用判断是否ListUtil.isEmpty(imageInfos)
     */
    public void deleteExpressions(final List<ExpressionImageInfo> imageInfos, final ResultCallback3<List<ExpressionImageInfo>> callback) {

        //拿到当前表情的ID,发送的参数
        final LinkedList<String> ids = new LinkedList<>();
        //拿到本地表情的_id,保存在本地的参数
        final List<Long> dbIds = new ArrayList<>();

        // imageInfos must not be null, since the loop dereferences it; every faceId is sent, but
        // only non-null _id values are kept for the local delete.
        for (ExpressionImageInfo imageInfo : imageInfos) {
            ids.add(imageInfo.faceId);
            if (imageInfo._id != null) {
                dbIds.add(imageInfo._id);
            }
        }
        new ExpressionDeleteTask(ids, new ResultCallback7<ExpressBean>() {
            @Override
            public void onSuccess(ExpressBean result) {
                // If any info had an _id, only those rows are deleted locally; otherwise the
                // entities are matched through removeExisting.
                if (ListUtil.isNotEmpty(dbIds)) {
                    ExpressionDbManager.getInstance().deleteByIds(dbIds);
                } else {
                    ExpressionDbManager.getInstance().removeExisting(toEntities(imageInfos));
                }
                if (view != null) {
                    view.showEmpty();
                }
                if (callback != null) {
                    callback.onSuccess(imageInfos);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (callback != null) {
                    callback.onFailure(apiError);
                }
                if (view != null) {
                    view.attachView(apiError);
                }
            }
        }).execute();
    }

    /**
     * Sends the new order to the server, then rewrites the stored rows in list order; failures are
     * ignored.
     */
    @Override
    public void showHotExpressions(final List<ExpressionImageInfo> imageInfos) {

        LinkedList<String> expressIds = new LinkedList<>();
        final List<Long> dbids = new ArrayList<>();
        for (ExpressionImageInfo info : imageInfos) {
            expressIds.add(info.faceId);
            dbids.add(info._id);
            // Clearing _id makes toEntity leave the id unset, so each later insert gets a fresh
            // id; this happens before the request, so it also holds when the request fails.
            info._id = null;
        }
        // Only the request is reversed, e.g. a, b, c is sent as c, b, a while local inserts follow
        // a, b, c.
        Collections.reverse(expressIds);
        new ExpressionSortTask(expressIds, new ResultCallback7<ExpressBean>() {
            @Override
            public void onSuccess(ExpressBean result) {
                // dbids may hold nulls, since every _id was added without a check.
                ExpressionDbManager.getInstance().deleteByIds(dbids);
                if (ListUtil.isNotEmpty(imageInfos)) {
                    for (ExpressionImageInfo info : imageInfos) {
                        Long id = ExpressionDbManager.getInstance().insert(toEntity(info));
                        AppLog.debugTag("ExpressPresenter", "," + "url:" + info.faceUrl);
                        info._id = id;
                    }
                }
                if (view != null) {
                    view.showExpressions(imageInfos);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {

            }
        }).execute();
    }

    @Override
    public void showRecentExpressions(List<ExpressionImageInfo> imageInfos) {
        // Deletes the given expressions with no callback, so the outcome reaches only the view.
        deleteExpressions(imageInfos, null);
    }

    /**
     * Returns null for null input; a non-empty time must parse as a long or Long.parseLong throws,
     * and create and update time are separate clock reads.
     */
    public static ExpressionEntity toEntity(ExpressionImageInfo info) {
        if (info == null) return null;
        ExpressionEntity entity = new ExpressionEntity();
        if (info._id != null)
            entity.set_id(info._id);
        entity.setImageUrl(info.faceUrl);
        entity.setImageThumb(info.faceThumbUrl);
        if (StringUtils2.isNotEmpty(info.time)) {
            entity.setTime(Long.parseLong(info.time));
        }
        entity.setExpressId(info.faceId);
        entity.setExpressType(info.expressType);
        entity.setCreateTime(System.currentTimeMillis());
        entity.setUpdateTime(System.currentTimeMillis());
        entity.setFileName(info.fileName);
        if (StringUtils2.isNotEmpty(info.extJson)) {
            entity.setExtJson(info.extJson);
        }

        // Existing extJson is kept as the base object; missing or malformed JSON falls back to an
        // empty object, which the finally block ensures.
        JSONObject jsonObject = null;
        if (entity.getExtJson() == null) {
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(entity.getExtJson());
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
            }
        }
        try {
            if (StringUtils2.isNotEmpty(info.fileMd5)) {
                // E.g. no extJson and fileMd5 "abc" yield extJson {"md5":"abc"}.
                jsonObject.put("md5", info.fileMd5);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        entity.setExtJson(jsonObject.toString());
        return entity;
    }

    /**
     * Returns null rather than an empty list for null or empty input, and skips null infos.
     */
    public static List<ExpressionEntity> toEntities(List<ExpressionImageInfo> list) {
        if (ListUtil.isEmpty(list)) {
            return null;
        }
        List<ExpressionEntity> entities = new ArrayList<>();
        for (ExpressionImageInfo info : list) {
            ExpressionEntity entity = toEntity(info);
            if (entity != null)
                entities.add(entity);
        }
        return entities;
    }

    public static ExpressionImageInfo toImageInfo(ExpressionEntity entity) {
        if (entity == null) return null;
        ExpressionImageInfo info = new ExpressionImageInfo();
        info._id = entity.get_id();
        info.faceUrl = entity.getImageUrl();
        info.faceThumbUrl = entity.getImageThumb();
        info.time = String.valueOf(entity.getTime());
        info.faceId = entity.getExpressId();
        info.expressType = entity.getExpressType();
        info.fileName = entity.getFileName();
        if (StringUtils2.isNotEmpty(entity.getExtJson())) {
            try {
                JSONObject jsonObject = new JSONObject(entity.getExtJson());
                // optString yields an empty string when no "md5" key exists; malformed extJson
                // leaves both fileMd5 and extJson unset.
                info.fileMd5 = jsonObject.optString("md5");
                info.extJson = entity.getExtJson();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return info;
    }
}
