/*
 * Fetches the chat kit for a chat and user in the background and turns the JSON reply into a
 * ChatKitResult for the callback. The reply carries errno and content. When errno is 0, the kit
 * comes either from a "kits_info" object, decoded field by field according to its type, or from a
 * "data" string decoded as a whole.
 */
package com.misadex;

import com.obdario.chat.data.bean.ChatKitResult;
import com.obdario.chat.entity.KitsInfoEntity;
import com.obdario.model.entity.QuestionMessageEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatKitTask extends CallbackAsyncTask2<String, Integer, ChatKitResult> {

    public String chatId;
    public String userId;

    public ChatKitTask(String chatId, String userId, ResultCallback7<ChatKitResult> callback) {
        super(callback);
        this.chatId = chatId;
        this.userId = userId;
    }

    @Override
    public ChatKitResult doInBackground(String... strings) throws JSONException {

        HttpNet.HttpResult response = ApiRequests.getChatKits(chatId,userId);

        // 600 stands for a request that did not succeed, so the 200 check below rejects it.
        int statusCode = 600; // set a magic number for error status code.
        String responseString = null;

        if (response.success) {
            statusCode = response.statusCode;
            responseString = response.body;
        }
        // Null means no usable reply: a failed request, a status other than 200, or a blank body.
        if (statusCode != 200 || StringUtils.isBlank(responseString)) {
            return null;
        }

        ChatKitResult chatKitResult = new ChatKitResult();
        // Built outside the try, so a body that is not JSON escapes as a JSONException instead of
        // being caught.
        JSONObject json = new JSONObject(responseString);
        // Any error below is swallowed, and the result is returned with whatever fields were set
        // before it, e.g. errno and content without a kit when "detail" is missing.
        try {
            int errno = json.getInt("errno");
            String content = json.getString("content");
            chatKitResult.setErrno(errno);
            chatKitResult.setContent(content);
            if (errno == 0) {
                // "kits_info" takes precedence when both keys are present.
                if (json.has("kits_info")) {
                    String tips_close_message = json.optString("tips_close_message");
                    chatKitResult.setTips_close_message(tips_close_message);

                    JSONObject jsonObject = json.getJSONObject("kits_info");
                    String type = jsonObject.getString("type");
                    KitsInfoEntity kitsInfoEntity = new KitsInfoEntity();
                    kitsInfoEntity.setType(type);
                    JSONObject detail = jsonObject.getJSONObject("detail");
                    // Types 1 and 2 map the whole detail object onto QuestionMessageEntity, 3
                    // keeps only its text, and 4 adds the image id and md5; any other type leaves
                    // the kit holding only its type.
                    if ("1".equals(type) || "2".equals(type)) {
                        QuestionMessageEntity questionMessage = new GsonParser().fromJson(detail.toString(), QuestionMessageEntity.class);
                        kitsInfoEntity.setQuestionMessageEntity(questionMessage);
                    } else if ("3".equals(type)) {
                        String kitContent = detail.getString("content");
                        kitsInfoEntity.setContent(kitContent);
                    } else if ("4".equals(type)) {
                        String kitContent = detail.getString("content");
                        String image_id = detail.getString("image_id");
                        String image_md5 = detail.getString("image_md5");
                        kitsInfoEntity.setContent(kitContent);
                        kitsInfoEntity.setImage_id(image_id);
                        kitsInfoEntity.setImage_md5(image_md5);
                    }
                    chatKitResult.setKits_info(kitsInfoEntity);
                } else if (json.has("data")) {
                    String data = json.optString("data");
                    if (StringUtils.isNotEmpty(data)) {
                        KitsInfoEntity kitsInfoEntity = JsonUtils.fromJson(data, KitsInfoEntity.class);
                        if (kitsInfoEntity != null) {
                            // add tips_close_message
                            String tips_close_message = new JSONObject(data).optString("tips_close_message");
                            chatKitResult.setTips_close_message(tips_close_message);

                            chatKitResult.setKits_info(kitsInfoEntity);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return chatKitResult;
    }
}
