package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.constants.UserConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.QuestionMessageEntity;
import java.util.HashMap;
import java.util.Map;

public class ChatMessageAdapter3 extends BaseAdapter {

    public Context context;

    public ImageView imageView = null;
    public int selectedPosition = -1;
    public Map<Integer, BaseChatDelegate> holderMap = new HashMap<>();

    public BaseChatDelegate actionHandler;

    /**
     * Shared across every adapter instance because it is static. Entries are keyed by string.
     */
    public static final Map<String, SparseIntArray> sparseArrayCache = new HashMap<>();


    public FaceUtil.FaceImageGetter faceHelper;
    public ChatActionListener audioPlayer;
    /**
     * Computed once when the class loads, from the application context: 8dp in pixels.
     */
    public static int cornerRadius = DensityUtil2.dpToPx(ApplicationBase.instance, 8);




    /**
     * Downloads the body of one message and records the outcome on that same ChatMessage object.
     * onPostExecute then reads that state, so the callback must have finished before
     * doInBackground returns.
     */
    public class FileDownloadTask extends AsyncTask<ChatMessage, Integer, ChatMessage> {

        public FileDownloadTask() {
        }

        /**
         * Static bridge so the anonymous callback can reach the protected publishProgress. The
         * values must really be an Integer[], or the cast fails.
         */
        public static void forwardProgress(FileDownloadTask task, Object[] values) {
            task.publishProgress((Integer[]) values);
        }

        @Override
        public ChatMessage doInBackground(ChatMessage... chatMessages) {
            ChatMessage chatMessage = chatMessages[0];
            // A null message or one with an empty body is returned untouched. onPostExecute then
            // finds neither state 4 nor 5 and does nothing.
            if (chatMessage != null && !StringUtils.isEmpty(chatMessage.getBody())) {
                String url = HttpApi.getUrl(chatMessage.getBody(), "1");
                FileDownloader2 downloader = new FileDownloader2(url, new DownloadCallback() {
                    @Override
                    public void onSuccess(String path) {
                        if (chatMessage != null) {
                            // State 5 together with the local path is what onPostExecute persists
                            // and then refreshes the list for.
                            chatMessage.setState(5);
                            chatMessage.setLocalFileName(path);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        if (chatMessage != null) {
                            // State 4 is persisted by onPostExecute.
                            chatMessage.setState(4);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        FileDownloadTask.forwardProgress(FileDownloadTask.this, new Integer[]{progress});
                    }
                }, false);
                // Only comm types 2 (.amr) and 10 (.mp4) get an explicit save path under the audio
                // directory, named after the message id. Other types keep the downloader's own
                // default.
                if (chatMessage.getCommType() == 2) {
                    downloader.setSavePath(FileCacheManager.audioDir + "/" + chatMessage.getMsgID() + ".amr");
                }
                if (chatMessage.getCommType() == 10) {
                    downloader.setSavePath(FileCacheManager.audioDir + "/" + chatMessage.getMsgID() + ".mp4");
                }
                downloader.start();
            }
            return chatMessage;
        }

        @Override
        public void onPostExecute(ChatMessage chatMessage) {
            // Only states 4 and 5 are written back and trigger a redraw. Any other state after the
            // download leaves storage and the list as they are.
            if (chatMessage != null) {
                if (chatMessage.getState() == 4) {
                    ChatMessageAdapter3.getSettings(ChatMessageAdapter3.this).updateState(chatMessage.getMsgID(), 4);
                    ChatMessageAdapter3.this.notifyDataSetChanged();
                } else if (chatMessage.getState() == 5) {
                    ChatMessageAdapter3.getSettings(ChatMessageAdapter3.this).updateStateAndLocalFile(chatMessage.getMsgID(), 5, chatMessage.getLocalFileName());
                    ChatMessageAdapter3.this.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            System.out.println(values[0]);
        }


    }



    /**
     * All four answer buttons share one listener. The button id selects the answer index 0 to 3,
     * and it is sent as event 12 together with the message. Clicks are ignored when the message id
     * is empty.
     */
    public void bindQuestionButtons(ChatViewHolder holder, final ChatMessage message, QuestionMessageEntity questionMessageEntity) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(v.getId()) {
                    case R.id.btn_answer_1:
                        if (!StringUtils.isEmpty(message.getMsgID())) {
                            Map<String, Object> data = new HashMap<>();
                            data.put("item", message);
                            data.put("answer", 0);
                            ChatMessageAdapter3.getImageLoaderConfig(ChatMessageAdapter3.this).onResult(12, data);
                        }
                        break;
                    case R.id.btn_answer_2:
                        if (!StringUtils.isEmpty(message.getMsgID())) {
                            Map<String, Object> data = new HashMap<>();
                            data.put("item", message);
                            data.put("answer", 1);
                            ChatMessageAdapter3.getImageLoaderConfig(ChatMessageAdapter3.this).onResult(12, data);
                        }
                        break;
                    case R.id.btn_answer_3:
                        if (!StringUtils.isEmpty(message.getMsgID())) {
                            Map<String, Object> data = new HashMap<>();
                            data.put("item", message);
                            data.put("answer", 2);
                            ChatMessageAdapter3.getImageLoaderConfig(ChatMessageAdapter3.this).onResult(12, data);
                        }
                        break;
                    case R.id.btn_answer_4:
                        if (!StringUtils.isEmpty(message.getMsgID())) {
                            Map<String, Object> data = new HashMap<>();
                            data.put("item", message);
                            data.put("answer", 3);
                            ChatMessageAdapter3.getImageLoaderConfig(ChatMessageAdapter3.this).onResult(12, data);
                        }
                }

            }
        };
        Map<String, Boolean> questionAsAnswer = UserConstants.questionAsAnswer;
        // A question whose qaid is already in questionAsAnswer gets the inactive background and
        // loses its listeners. The listeners are cleared explicitly because the holder may be
        // recycled from an unanswered row.
        if (null != questionAsAnswer && questionAsAnswer.containsKey(questionMessageEntity.getQaid())) {
            ChatViewHolder.getCopyButton(holder).setBackgroundResource(R.drawable.ms_chat_private_button01);
            ChatViewHolder.getReplyButton(holder).setBackgroundResource(R.drawable.ms_chat_private_button01);
            ChatViewHolder.getForwardButton(holder).setBackgroundResource(R.drawable.ms_chat_private_button01);
            ChatViewHolder.getDeleteButton(holder).setBackgroundResource(R.drawable.ms_chat_private_button01);
            ChatViewHolder.getCopyButton(holder).setOnClickListener((View.OnClickListener) null);
            ChatViewHolder.getReplyButton(holder).setOnClickListener((View.OnClickListener) null);
            ChatViewHolder.getForwardButton(holder).setOnClickListener((View.OnClickListener) null);
            ChatViewHolder.getDeleteButton(holder).setOnClickListener((View.OnClickListener) null);
        } else {
            ChatViewHolder.getCopyButton(holder).setBackgroundResource(R.drawable.btn_question_answer_bg);
            ChatViewHolder.getReplyButton(holder).setBackgroundResource(R.drawable.btn_question_answer_bg);
            ChatViewHolder.getForwardButton(holder).setBackgroundResource(R.drawable.btn_question_answer_bg);
            ChatViewHolder.getDeleteButton(holder).setBackgroundResource(R.drawable.btn_question_answer_bg);
            ChatViewHolder.getCopyButton(holder).setOnClickListener(listener);
            ChatViewHolder.getReplyButton(holder).setOnClickListener(listener);
            ChatViewHolder.getForwardButton(holder).setOnClickListener(listener);
            ChatViewHolder.getDeleteButton(holder).setOnClickListener(listener);
        }
    }

    public final void updateCallStatus(ChatViewHolder holder, ChatMessage message) {
        ChatViewHolder.getTitleText(holder).setBackgroundResource(message.getCommType() == 3 ? R.drawable.ms_lt_call_small : R.drawable.ms_lt_video_small);
        // The call currently in progress (matching currentCallMsgId) shows live labels for states
        // 13, 14 and 20; any other state blanks the row. NewChatActivity.currentCallMsgId must be
        // non-null, since equals is called on it.
        if (NewChatActivity.currentCallMsgId.equals(message.getMsgID())) {
            if (message.getState() == 13) {
                bindTipHolder(holder, "正在呼叫");
            } else if (message.getState() == 14) {
                bindTipHolder(holder, "正在通话");
            } else if (message.getState() == 20) {
                bindTipHolder(holder, "正在振铃");
            } else {
                ChatViewHolder.getDescText(holder).setText("");
                ChatViewHolder.getContentText(holder).setText("");
                ChatViewHolder.getDurationText(holder).setVisibility(View.GONE);
                ChatViewHolder.getTitleText(holder).setVisibility(View.GONE);
            }
        } else {
            if (message.getState() == 13) {
                bindTipHolder(holder, "已取消");
            } else if (message.getState() == 14) {
                bindTipHolder(holder, "正在通话");
            } else if (message.getState() == 15) {
                bindTipHolder(holder, "对方已拒绝");
            } else if (message.getState() == 16) {
                // State 16 shows the message body as the call duration. The body is inserted into
                // HTML unescaped.
                ChatViewHolder.getDescText(holder).setText("");
                ChatViewHolder.getContentText(holder).setText(Html.fromHtml("通话时长：<br/><small>" + message.getBody() + "</small>"));
                ChatViewHolder.getContentText(holder).setTextColor(Color.WHITE);
                ChatViewHolder.getDurationText(holder).setVisibility(View.GONE);
                ChatViewHolder.getTitleText(holder).setVisibility(View.VISIBLE);
            } else if (message.getState() == 17) {
                bindTipHolder(holder, "对方无应答");
            } else if (message.getState() == 18) {
                bindTipHolder(holder, "对方正忙");
            } else if (message.getState() == 19) {
                bindTipHolder(holder, "对方离线");
            } else if (message.getState() == 21) {
                bindTipHolder(holder, "对方开启免打扰");
            } else {
                bindTipHolder(holder, message.getCommType() == 3 ? "语音通话" : "视频通话");
            }

            // Only for past calls is the action button shown: when flower number is 0 and file
            // length is non-zero. In every other case it is hidden.
            if (message.getFlowerNumber() == 0 && message.getFileLength() != 0) {
                ChatViewHolder.getContentLayout(holder).setVisibility(View.GONE);
                ChatViewHolder.getActionButton(holder).setVisibility(View.VISIBLE);
                ChatViewHolder.getNicknameText(holder).setVisibility(View.GONE);
            } else {
                ChatViewHolder.getContentLayout(holder).setVisibility(View.GONE);
                ChatViewHolder.getActionButton(holder).setVisibility(View.GONE);
                ChatViewHolder.getNicknameText(holder).setVisibility(View.GONE);
            }
        }

    }

    public final Bitmap scaleBitmap(Bitmap destBitmap, float widthFactor, float heightFactor) {
        AppLogs.e("chatlog", "bitmap.getWidth() " + destBitmap.getWidth());
        AppLogs.e("chatlog", "bitmap.getHeight() " + destBitmap.getHeight());
        AppLogs.e("chatlog", "bitmap.widthFactor " + widthFactor);
        AppLogs.e("chatlog", "bitmap.widthFactor " + heightFactor);
        Matrix matrix = new Matrix();
        matrix.postScale(widthFactor, heightFactor);
        // Bitmap.createBitmap throws on a zero-sized source, so an empty bitmap is returned
        // unscaled.
        if (destBitmap.getWidth() > 0 && destBitmap.getHeight() > 0) {
            destBitmap = Bitmap.createBitmap(destBitmap, 0, 0, destBitmap.getWidth(), destBitmap.getHeight(), matrix, true);
        }

        return destBitmap;
    }

    /**
     * The message goes into the map under "chatMessage". audioPlayer must be set before this is
     * called.
     */
    public final void sendChatEvent(int eventType, ChatMessage message) {
        Map<String, Object> data = new HashMap<>();
        data.put("chatMessage", message);
        audioPlayer.onResult(eventType, data);
    }

    public final void updateImageState(ImageView loadingImage, ChatMessage message) {
        // States 0 and 1 show a progress indicator and every other state hides it. The animation
        // is cleared as well as the view hidden, so a recycled view does not keep spinning.
        if (message.getState() != 0 && message.getState() != 1) {
            if (message.getState() == 2) {
                loadingImage.setVisibility(View.GONE);
                loadingImage.clearAnimation();
            } else if (message.getState() == 4) {
                loadingImage.setVisibility(View.GONE);
                loadingImage.clearAnimation();
            } else {
                loadingImage.setVisibility(View.GONE);
                loadingImage.clearAnimation();
            }
        } else {
            // For comm type 10, state 1 always spins. State 0 shows the sending indicator only
            // when ChatMessageSender does not report the video as pending.
            if (message.getCommType() == 10) {
                if(message.getState() == 1) {
                    loadingImage.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.wait_animation);
                    loadingImage.startAnimation(animation);
                } else {
                    if(!ChatMessageSender.getInstance().isPendingVideo(message)) {
                        showSendingIndicator(loadingImage, message);
                    }
                }
            } else {
                showSendingIndicator(loadingImage, message);
            }

        }

    }

    public final Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The scale factors map the source exactly to newWidth x newHeight. A source with zero
        // width or height yields infinite factors.
        float scaleWidth = (float)newWidth / (float)width;
        float scaleHeight = (float)newHeight / (float)height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public final Bitmap prepareBitmap(Bitmap bitmap, final int radius, final boolean top, final boolean highResolution) {
        // With highResolution the limits are raw pixels (500 wide, 375 high); otherwise both are
        // 165dp converted for this context.
        int maxLevelHeight = highResolution ? 375 : DensityUtil2.dpToPx(context, 165);
        int maxLevelWidth = highResolution ? 500 : DensityUtil2.dpToPx(context, 165);

        // An image counts as "long" when one side is more than three times the other. For example,
        // 100x301 is long and 100x300 is not.
        boolean longImage = bitmap.getWidth() * 3 < bitmap.getHeight() || bitmap.getHeight() * 3 < bitmap.getWidth();

        // Long images are resized to a fixed 180dp x 60dp box, or 60dp x 180dp when portrait, so
        // the aspect ratio is not kept.
        if (longImage) {
            int maxSide;
            int minSide;
            if (bitmap.getWidth() > bitmap.getHeight()) {
                maxSide = DensityUtil2.dpToPx(context, 180);
                minSide = DensityUtil2.dpToPx(context, 60);
            } else {
                maxSide = DensityUtil2.dpToPx(context, 60);
                minSide = DensityUtil2.dpToPx(context, 180);
            }

            bitmap = resizeBitmap(bitmap, maxSide, minSide);
        } else if (bitmap.getHeight() != bitmap.getWidth()) {
            if (bitmap.getHeight() > bitmap.getWidth() && bitmap.getHeight() > maxLevelHeight) {
                float hf = (float)maxLevelHeight / (float)bitmap.getHeight();
                bitmap = scaleBitmap(bitmap, hf, hf);
            }

            if (bitmap.getWidth() > bitmap.getHeight() && bitmap.getWidth() > maxLevelWidth) {
                float wf = (float)maxLevelWidth / (float)bitmap.getWidth();
                bitmap = scaleBitmap(bitmap, wf, wf);
            }
        } else if (bitmap.getHeight() > maxLevelHeight && bitmap.getWidth() > maxLevelWidth) {
            float f = (float)maxLevelWidth / (float)bitmap.getWidth();
            bitmap = scaleBitmap(bitmap, f, f);
        }

        return createBubbleBitmap(bitmap, radius, top);
    }

    public final void updateEmojiStatus(ChatViewHolder holder, ChatMessage message) {
        AppLogs.e("chatlog", "表情消息状态:" + message.getState());
        // States 0 and 1 are shown the same way: no status text, only the sending indicator.
        if (message.getState() == 0 || message.getState() == 1) {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setVisibility(View.GONE);
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getContentText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            showSendingIndicator(ChatViewHolder.getLoadingImage(holder), message);
        } else if (message.getState() == 2) {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setBackgroundResource(R.drawable.ms_ltq_sd);
            ChatViewHolder.getStateText(holder).setText("送达");
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getContentText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
        } else if (message.getState() == 4) {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setVisibility(View.VISIBLE);
            ChatViewHolder.getStateText(holder).setText("重新发送");
            ChatViewHolder.getStateText(holder).setBackgroundResource(R.drawable.ms_ltq_cf);
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getContentText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
        } else {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setVisibility(View.GONE);
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getContentText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
        }

    }

    public boolean isTimeGap(int position, int prevPosition) {
        // The first row always reports a gap, so it always gets a time header.
        if (position == 0) {
            return true;
        }else {
            // When the previous row is the first item and MessageUtils.isType11Message accepts it,
            // a gap is reported without comparing timestamps.
            if(prevPosition == 0) {
                ChatMessage prevMessage = (ChatMessage) getItem(prevPosition);
                if(prevMessage != null) {
                    boolean isType11Message = MessageUtils.isType11Message(prevMessage);
                    if(isType11Message) {
                        return true;
                    }
                }
            }

            ChatMessage message = (ChatMessage) getItem(position);
            ChatMessage prevMessage = (ChatMessage) getItem(prevPosition);

            if (message != null && prevMessage != null) {
                long currentCreateTime = message.getCreateTime();
                long prevCreateTime = prevMessage.getCreateTime();
                // A gap is reported only when both timestamps are positive and the current message
                // is at least 300000 ms (5 * 60 * 1000, five minutes) after the previous one. For
                // example, 1000000 followed by 1300000 gives true, and 1299999 gives false. A zero
                // or negative time never produces a gap.
                return currentCreateTime > 0 && prevCreateTime > 0 && currentCreateTime >= prevCreateTime + 5 * 60 * 1000;
            } else {
                return false;
            }
        }
    }

    // 文本状态信息更新
    public final void updateTextStatus(ChatViewHolder holder, ChatMessage message) {
        if (message.getState() == 0) {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setVisibility(View.GONE);
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            int length = StringUtils.getLength(message.getBody());
            if (length < 3) {
                ChatViewHolder.getContentText(holder).setText("");
            } else if (length == 3 || length == 4) {
                ChatViewHolder.getContentText(holder).setText("");
            } else {
                ChatViewHolder.getContentText(holder).setText("");
            }

            showSendingIndicator(ChatViewHolder.getLoadingImage(holder), message);
        } else if (message.getState() == 2) {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setBackgroundResource(R.drawable.ms_ltq_sd);
            ChatViewHolder.getStateText(holder).setText("送达");
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            int length = StringUtils.getLength(message.getBody());
            if (length < 3) {
                ChatViewHolder.getContentText(holder).setText("");
            } else if (length == 3 || length == 4) {
                ChatViewHolder.getContentText(holder).setText("");
            } else {
                ChatViewHolder.getContentText(holder).setText("");
            }


            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
        } else if (message.getState() == 4) {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setVisibility(View.VISIBLE);
            ChatViewHolder.getStateText(holder).setText("重新发送");
            ChatViewHolder.getStateText(holder).setBackgroundResource(R.drawable.ms_ltq_cf);
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            int length = StringUtils.getLength(message.getBody());
            if (length < 3) {
                ChatViewHolder.getContentText(holder).setText("");
            } else if (length == 3 || length == 4) {
                ChatViewHolder.getContentText(holder).setText("");
            } else {
                ChatViewHolder.getContentText(holder).setText("");
            }

            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
        } else {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setVisibility(View.GONE);
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            int length = StringUtils.getLength(message.getBody());
            if (length < 3) {
                ChatViewHolder.getContentText(holder).setText("");
            } else if (length == 3 || length == 4) {
                ChatViewHolder.getContentText(holder).setText("");
            } else {
                ChatViewHolder.getContentText(holder).setText("");
            }

            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
        }

    }

    /**
     * Falls back to actionHandler when no delegate has been registered for this view type in
     * holderMap.
     */
    public final BaseChatDelegate getRenderer(int viewType) {
        BaseChatDelegate delegate = this.holderMap.get(viewType);
        return delegate == null ? this.actionHandler : delegate;
    }

    // 礼物消息状态更新
    public final void updateGiftStatus(ChatViewHolder holder, ChatMessage chatMessage) {
        // Only state 0 writes a summary: "×" followed by the raw body.
        if (chatMessage.getState() == 0) {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setVisibility(View.GONE);
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getContentText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("×" + chatMessage.getBody());
            showSendingIndicator(ChatViewHolder.getLoadingImage(holder), chatMessage);
            ChatViewHolder.getGiftView(holder).setVisibility(View.GONE);
        } else if (chatMessage.getState() == 2) {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setBackgroundResource(R.drawable.ms_ltq_sd);
            ChatViewHolder.getStateText(holder).setText("送达");
            ChatViewHolder.getDescText(holder).setText("");
            // GiftParser.parseGift is only called in the delivered state. A null gift would fail
            // on getName.
            Gift gift = GiftParser.parseGift(chatMessage.getBody());
            boolean isSentAccost = this.isSentAccost(chatMessage);
            if (isSentAccost) {
                // A gift count of 0 in the file length is shown as 1.
                ChatViewHolder.getContentText(holder).setText(Html.fromHtml("心动礼物<br><small>" + gift.getName() + "x" + (chatMessage.getFileLength() == 0 ? 1 : chatMessage.getFileLength()) + "</small>"));
            } else {
                String giftMessage = "发出礼物<br><small>" + gift.getName() + "x" + (chatMessage.getFileLength() == 0 ? 1 : chatMessage.getFileLength()) + "</small>";

                // The diamond price line is added only for gift-bean messages, when
                // isLuckyBoxUserPrice holds and the price is non-empty.
                if (MessageUtils.isGiftBeanMessage(gift) &&
                        MessageUtils.isLuckyBoxUserPrice() &&
                        StringUtils2.isNotEmpty(gift.getPrice())) {
                    giftMessage += "<br><small><small>" + StringUtils2.nullToEmpty(gift.getPrice()) + "钻石</small></small>";
                }
                ChatViewHolder.getContentText(holder).setText(Html.fromHtml(giftMessage));
            }

            ChatViewHolder.getSummaryText(holder).setText("");
            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();

            // The gift view is shown only for delivered gift-bean gifts. Every other state hides
            // it, so recycled rows reset.
            if (MessageUtils.isGiftBeanMessage(gift) && MessageUtils.alwaysTrue()) {
                ChatViewHolder.getGiftView(holder).setVisibility(View.VISIBLE);
            } else {
                ChatViewHolder.getGiftView(holder).setVisibility(View.GONE);
            }
        } else {
            ChatViewHolder.getSpinner(holder).setVisibility(View.GONE);
            ChatViewHolder.getInfoText(holder).setText("");
            ChatViewHolder.getStateText(holder).setVisibility(View.GONE);
            ChatViewHolder.getDescText(holder).setText("");
            ChatViewHolder.getContentText(holder).setText("");
            ChatViewHolder.getSummaryText(holder).setText("");
            ChatViewHolder.getLoadingImage(holder).setVisibility(View.GONE);
            ChatViewHolder.getLoadingImage(holder).clearAnimation();
            ChatViewHolder.getGiftView(holder).setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across inserts or removals.
        return (long)position;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay at or above the highest view type returned for any row, or ListView recycling
        // will fail.
        return 49;
    }

    public class RetractSpan extends ClickableSpan {
        public RetractSpan() {
        }

        /**
         * Acts only on views with id retract or tv_retract. The view's tag must be the
         * ChatMessage, which is passed on as event 13.
         */
        @Override
        public void onClick(@NonNull View widget) {
            int viewid = widget.getId();
            if (viewid == R.id.retract || viewid == R.id.tv_retract) {

                ChatMessage chatMessage = (ChatMessage)widget.getTag();
                Map<String, Object> data = new HashMap<>();
                data.put("chatMessage", chatMessage);
                ChatMessageAdapter3.getImageLoaderConfig(ChatMessageAdapter3.this).onResult(13, data);
                ChatMessageAdapter3.avoidHintColor2(ChatMessageAdapter3.this,widget);
            }

        }

        /**
         * Left empty so the span keeps the text's own color and gets no underline.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
        }
    }
}
