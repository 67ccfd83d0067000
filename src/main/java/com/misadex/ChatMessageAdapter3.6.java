package com.misadex;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter3 extends BaseAdapter {

    public static final Map<String, SparseIntArray> sparseArrayCache = new HashMap<String, SparseIntArray>();
    public static int cornerRadius = DensityUtil2.dpToPx(ApplicationBase.instance, 8.0F);
    public ImageView ivContent;
    public RoundProgressBar pbDecode;
    public FaceUtil.FaceImageGetter getter;
    public DrawWaverView dwvTime;
    public RensaVioSVGAImageView svgaImageView;
    public FaceUtil.FaceImageGetter faceGetter;
    public CommentsPresenter mFacePresenter;
    public int imageSize = 180;
    public int bubbleLimit = 10;
    public List<ChatMessage> messages = new LinkedList<ChatMessage>();
    // 缺省的图片显示选项
    public DisplayImageOptions displayOptions = null;
    public int selectedListPos = -1;
    public List<ChatItem> mData = new ArrayList<ChatItem>();
    public List<String> cacheLoaded = new ArrayList<String>();
    public View.OnClickListener avatarClick;
    public View.OnClickListener contentClick;
    public View.OnClickListener clickListener;
    public View.OnClickListener getNewAccostListener;
    public View.OnClickListener resendClickListener;
    public Context context;
    public CommentsPresenter commentPresenter;
    public MemoryCache memoryCache;

    /**
     * 小视频消息：预览图、发送进度与发送状态
     */
    public final void bindVideoMessage(ChatViewHolder holder, ChatMessage msg) {
        // Every optional part of the view is reset first because the holder is recycled and may
        // still show fields from a message of another type.
        ChatViewHolder.getPrefixText(holder).setVisibility(8);
        ChatViewHolder.getSuffixText(holder).setText("");
        ChatViewHolder.getDurationText(holder).setVisibility(8);
        ChatViewHolder.getStatusText(holder).setText("");
        ChatViewHolder.getLengthText(holder).setText("");
        ChatViewHolder.getExtraText(holder).setText("");
        ChatViewHolder.getFlagImage(holder).setVisibility(8);
        ChatViewHolder.getFlagImage(holder).clearAnimation();
        ChatViewHolder.getContentImage(holder).setVisibility(0);
        ChatViewHolder.getPlayIcon(holder).setVisibility(0);
        if (!StringUtil.isEmpty(msg.getLocalFileName())) {
            // 本地存在视频文件时使用本地生成的预览图
            final String cacheKey = "file:/" + Uri.parse(StorageManager.audioDir + "/" + msg.getMsgID() + "localSmallVideo.bmp").toString();
            // The memory cache is checked first so a cached bitmap is set synchronously and no
            // placeholder flashes when a recycled row is rebound.
            if (memoryCache.get(cacheKey) == null) {
                ImageLoader.getInstance().loadImage(cacheKey, displayOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // While loading, the failure bitmap is shown through the same processing
                        // as the real picture so the bubble keeps its final shape and size.
                        ChatViewHolder.getContentImage(holder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 2, false, true));
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ChatViewHolder.getContentImage(holder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 2, false, true));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            // The processed bitmap, not the raw one, is cached under the same key,
                            // so a later cache hit can be shown without processing again.
                            Bitmap bitmap = ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, loadedImage, 2, false, true);
                            ChatViewHolder.getContentImage(holder).setImageBitmap(bitmap);
                            ChatMessageAdapter3.getMemoryCache5(ChatMessageAdapter3.this).put(cacheKey, bitmap);
                            // Every key stored here is recorded as well, so the bitmaps this
                            // adapter added to the shared memory cache can be found again later.
                            ChatMessageAdapter3.getLoadedCacheKeys(ChatMessageAdapter3.this).add(cacheKey);
                        } else {
                            ChatViewHolder.getContentImage(holder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 2, false, true));
                        }

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                Bitmap bitmap = memoryCache.get(cacheKey);
                ChatViewHolder.getContentImage(holder).setImageBitmap(bitmap);
            }
        } else {
            // Without a local file the message body holds the preview picture reference, and it is
            // turned into a full URL used both to load and as the cache key.
            final String cacheKey = HttpApi.buildPhotoUrl(msg.getBody());
            AppLogs.e("devuser", "收到的小视频预览图:" + cacheKey);
            if (memoryCache.get(cacheKey) == null) {
                ImageLoader.getInstance().loadImage(cacheKey, displayOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        ChatViewHolder.getContentImage(holder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 2, false, true));
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ChatViewHolder.getContentImage(holder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 2, false, true));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            Bitmap bitmap = ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, loadedImage, 2, false, true);
                            ChatViewHolder.getContentImage(holder).setImageBitmap(bitmap);
                            ChatMessageAdapter3.getMemoryCache5(ChatMessageAdapter3.this).put(cacheKey, bitmap);
                            ChatMessageAdapter3.getLoadedCacheKeys(ChatMessageAdapter3.this).add(cacheKey);
                        } else {
                            ChatViewHolder.getContentImage(holder).setImageBitmap(ChatMessageAdapter3.processBitmap(ChatMessageAdapter3.this, ChatMessageAdapter3.getFailedBitmap(ChatMessageAdapter3.this), 2, false, true));
                        }

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                Bitmap bitmap = memoryCache.get(cacheKey);
                ChatViewHolder.getContentImage(holder).setImageBitmap(bitmap);
            }
        }

        int state = msg.getState();
        int minProgress = 1;
        // States 0 and 1 take the else branch below, so the state == 1 check inside this branch
        // can never match; only 2, 4, 6 and other values reach it.
        if (state != 0 && msg.getState() != 1) {
            if (msg.getState() == 1) {
                ChatViewHolder.getLoadingIcon(holder).setVisibility(8);
                ChatViewHolder.getLoadingIcon(holder).clearAnimation();
            } else if (msg.getState() == 2) {
                ChatViewHolder.getLoadingIcon(holder).setVisibility(8);
                ChatViewHolder.getLoadingIcon(holder).clearAnimation();
                ChatViewHolder.getSendStateText(holder).setCompoundDrawables(null, null, null, null);
                ChatViewHolder.getSendStateText(holder).setText("送达");
            } else if (msg.getState() == 4) {
                ChatViewHolder.getLoadingIcon(holder).setVisibility(8);
                ChatViewHolder.getLoadingIcon(holder).clearAnimation();
                ChatViewHolder.getSendStateText(holder).setVisibility(0);
                Drawable failDrawable = ContextCompat.getDrawable(context, R.drawable.kxq_icon_message_fail_state);
                failDrawable.setBounds(0, 0, failDrawable.getMinimumWidth(), failDrawable.getMinimumHeight());
                ChatViewHolder.getSendStateText(holder).setCompoundDrawables(failDrawable, null, null, null);
                ChatViewHolder.getSendStateText(holder).setText("");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ChatViewHolder.getSendStateText(holder).getLayoutParams();
                // Places the fail icon to the start of the video picture box and centres it
                // vertically, dropping the below-rule that an earlier binding of this recycled
                // view may have set.
                layoutParams.addRule(0, R.id.right_video_pic_box_layout);
                layoutParams.removeRule(3);
                layoutParams.addRule(15);
                int bottomPadding;
                // When the wave view is visible the fail icon is padded up by its height so the
                // icon stays centred on the picture rather than on picture plus wave; a height of
                // 0 means the view has not been laid out yet, so a fixed default height is used.
                if (ChatViewHolder.getDrawWaverView(holder).getVisibility() == 0) {
                    bottomPadding = ChatViewHolder.getDrawWaverView(holder).getHeight();
                    if (bottomPadding == 0) {
                        bottomPadding = ChatConstants.defaultWaveHeight;
                    }
                } else {
                    bottomPadding = 0;
                }

                ChatViewHolder.getSendStateText(holder).setPadding(0, 0, 0, bottomPadding);
                layoutParams.setMargins(0, 0, DensityUtil2.dpToPx(context, 4.0F), 0);
                ChatViewHolder.getSendStateText(holder).setLayoutParams(layoutParams);
            } else if (msg.getState() == 6) {
                // A destroyed video hides its picture and play icon and shows only the destroyed
                // notice.
                ChatViewHolder.getContentImage(holder).setVisibility(8);
                ChatViewHolder.getPlayIcon(holder).setVisibility(8);
                ChatViewHolder.getDestroyedText(holder).setVisibility(0);
                ChatViewHolder.getDestroyedText(holder).setText("对方已销毁");
                Drawable privateDrawable = context.getResources().getDrawable(R.drawable.ms_private_img_icon);
                privateDrawable.setBounds(0, 0, DensityUtil2.dpToPx(context, 16.0F), DensityUtil2.dpToPx(context, 16.0F));
                ChatViewHolder.getDestroyedText(holder).setCompoundDrawables(privateDrawable, null, null, null);
            } else {
                ChatViewHolder.getLoadingIcon(holder).setVisibility(8);
                ChatViewHolder.getLoadingIcon(holder).clearAnimation();
            }
        } else {
            ChatViewHolder.getLoadingIcon(holder).setVisibility(8);
            ChatViewHolder.getLoadingIcon(holder).clearAnimation();
            ChatViewHolder.getPlayIcon(holder).setVisibility(8);
            ChatViewHolder.getProgressBar(holder).setVisibility(0);
            // pace is parsed as an integer percentage; a pace of 0 or an unparsable value shows 1
            // instead, so the progress ring is never drawn empty while a send is under way.
            ChatViewHolder.getProgressBar(holder).setProgress(StringUtil.parseInt(msg.getPace()) != 0 ? StringUtil.parseInt(msg.getPace()) : minProgress);
        }

    }

    /**
     * Builds a received-side row; the holder is stored under the layout ID tag, so a view inflated
     * from another layout must not be passed in as convertView.
     */
    public final View getLeftMessageView(int position, View convertView, int type) {
        ChatMessage msg = messages.get(position);
        BaseChatDelegate delegate = getRenderer(type);
        BaseViewHolder2 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_left, null);
            holder = delegate.createViewHolder(convertView, false);
            convertView.setTag(R.layout.item_chat_left, holder);
        } else {
            holder = (BaseViewHolder2) convertView.getTag(R.layout.item_chat_left);
        }

        // These views are reset before the retract check, so a recycled row never keeps a bubble,
        // click listener or retract notice from its previous message.
        holder.bubbleLayout.setVisibility(8);
        holder.bubbleLayout.setOnClickListener(null);
        MessageTracker.getInstance().highlightMessage(msg, convertView);
        holder.retractView.setVisibility(8);
        // A retracted message shows only the retract notice and returns early, skipping time,
        // avatar and content binding.
        if (AccostRepository.getRetractFlag(msg) != 0) {
            holder.itemContainer.setVisibility(8);
            bindRetractTip(holder.retractView, msg);
            return convertView;
        }
        holder.itemContainer.setVisibility(0);
        bindTimeText(holder.textView, msg, position);
        loadAvatar(holder.avatarImage, msg);
        bindMessageTips(holder.bubbleLayout, holder.statusImage, holder.statusText, msg);
        bindTimeLabel(msg, -1, holder.timeText);
        delegate.bindViewHolder(holder, msg, position);
        return convertView;
    }

    /*** 发送状态（根据msg.state/ack等）刷新 ***/
    public final void updateSendStatus(TextView tvSendStatus, ImageView ivSendFlag, ChatMessage msg) {
        // ivSendFlag is not null-checked and is dereferenced right below, so callers must pass a
        // real view.
        if (tvSendStatus == null || msg == null) return;

        ivSendFlag.setTag(msg);
        ivSendFlag.setOnClickListener(clickListener);

        // An acknowledged message shows read status whatever its state; the state checks below
        // apply only when ack is not 1.
        if (msg.getAck() == 1) {
            ivSendFlag.setVisibility(View.GONE);
            showReadStatus(tvSendStatus, msg);
        } else if (msg.getState() == 0 ||
                msg.getState() == 1) {
            tvSendStatus.setVisibility(View.GONE);
            ivSendFlag.setVisibility(View.GONE);

        } else if (msg.getState() == 2) {

            tvSendStatus.setText("送达");
            ivSendFlag.setVisibility(View.GONE);
            tvSendStatus.setCompoundDrawables(null, null, null, null);
            MessageUtils.showUnreadStatus(tvSendStatus, msg);
        } else if (msg.getState() == 4) {
            tvSendStatus.setVisibility(View.GONE);
            // State 4 shows the flag image, whose tag is the message so the shared click listener
            // can tell which message was tapped, for example to resend it.
            ivSendFlag.setVisibility(View.VISIBLE);
        } else {
            ivSendFlag.setVisibility(View.GONE);
            tvSendStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a centred row; like the left row, the holder is kept under this layout's ID tag.
     */
    public final View getMidMessageView(int position, View convertView, int type) {
        ChatMessage msg = messages.get(position);
        BaseChatDelegate delegate = getRenderer(type);
        BaseViewHolder2 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_mid, null);
            holder = delegate.createViewHolder(convertView, false);
            convertView.setTag(R.layout.item_chat_mid, holder);
        } else {
            holder = (BaseViewHolder2) convertView.getTag(R.layout.item_chat_mid);
        }

        bindTimeText(holder.textView, msg, position);
        bindTextMessage(msg, holder);
        delegate.bindViewHolder(holder, msg, position);
        MessageTracker.getInstance().highlightMessage(msg, convertView);
        return convertView;
    }

    /*** 消息时间块 ***/
    public final void bindTimeText(TextView view, ChatMessage msg, int idx) {
        if (msg == null) return;
        // 撤回提示不显示时间块
        if (AccostRepository.getRetractFlag(msg) != 0) {
            view.setText("");
            view.setVisibility(View.GONE);
            // showDate is stored on the message so other code can tell whether this row carries a
            // time header.
            msg.setShowDate(false);
            return;
        }
        // A time header is shown only for a positive create time when isTimeGap reports a gap from
        // the previous row; for the first row the previous index is -1.
        if (msg.getCreateTime() > 0L && isTimeGap(idx, idx - 1)) {
            view.setText(formatTime(msg.getCreateTime()));
            view.setVisibility(View.VISIBLE);
            msg.setShowDate(true);
            if (msg.getCommType() != 1 && msg.getCommType() != 10 && msg.getCommType() != 9
                    && msg.getCommType() != 7 && msg.getCommType() != 17 && msg.getCommType() != 18
                    && !isReceivedAccost(msg)) {
                msg.getCommType();
            }
        } else {
            view.setText("");
            view.setVisibility(View.GONE);
            msg.setShowDate(false);
        }
    }

    public final View getNewTipsView(int position, View convertView) {
        ChatMessage msg = messages.get(position);
        ChatItemViewHolder holder;
        // The tag is checked for null as well, because a recycled view may come from another
        // layout and carry no holder under this key.
        if (convertView != null && convertView.getTag(R.layout.item_chat_new_tips_type) != null) {
            holder = (ChatItemViewHolder) convertView.getTag(R.layout.item_chat_new_tips_type);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_new_tips_type, null);
            holder = new ChatItemViewHolder(convertView);
            convertView.setTag(R.layout.item_chat_new_tips_type, holder);
        }

        String content = msg.getBody();
        bindTimeText(holder.textView, msg, position);
        // Images in the tip text are replaced before the face presenter renders it, so the
        // presenter gets the final text.
        content = replaceTipImages(content);
        applySystemTipStyle(holder.systemInfo);
        commentPresenter.displayPlainFace(
                msg.getMsgID(), holder.systemInfo, content,
                null, null, true);
        //按钮
        if (holder.buttonLayout != null)
            holder.buttonLayout.setVisibility(View.VISIBLE);

        // Without user ext no buttons are shown; with it, the layout depends on the button count,
        // and any count other than 1 or 2 leaves the button row visible but unbound.
        if (msg.getUserExt() == null) {
            if (holder.buttonLayout != null)
                holder.buttonLayout.setVisibility(View.GONE);
            if (holder.centerLayout != null)
                holder.centerLayout.setVisibility(View.GONE);
        } else {
            if (holder.buttonLayout != null)
                holder.buttonLayout.setVisibility(View.VISIBLE);
            if (holder.centerLayout != null)
                holder.centerLayout.setVisibility(View.GONE);
            if (msg.getUserExt().getButton_list() != null && msg.getUserExt().getButton_list().size() != 0) {
                if (msg.getUserExt().getButton_list().size() > 0) {
                    if (msg.getUserExt().getButton_list().size() == 1) {
                        //只有一个按钮时
                        if (holder.leftLayout != null)
                            holder.leftLayout.setVisibility(View.INVISIBLE);

                        final UserExt.ButtonList buttonList = (UserExt.ButtonList) msg.getUserExt().getButton_list().get(0);
                        if (buttonList != null) {
                            // Only an is_center value of exactly "1" uses the centred button; any
                            // other value, blank included, uses the right-hand slot.
                            if (!StringUtils2.isBlank(buttonList.getIs_center())
                                    && "1".equals(buttonList.getIs_center())) {
                                if (holder.buttonLayout != null)
                                    holder.buttonLayout.setVisibility(View.GONE);
                                if (holder.centerLayout != null)
                                    holder.centerLayout.setVisibility(View.VISIBLE);
                                holder.centerImage.setVisibility(View.VISIBLE);

                                if (StringUtils2.isBlank(buttonList.getIcon())) {
                                    holder.centerImage.setVisibility(View.GONE);
                                } else
                                    ImageLoader2.getInstance().displayWithPlaceholder(context, buttonList.getIcon(), holder.centerImage, -1);
                                FrameLayout centerItem = holder.centerItem;
                                if (centerItem != null) {
                                    centerItem.setVisibility(View.VISIBLE);
                                    holder.centerItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ConfigSaver.handleUrl(buttonList.getTag(), getContext5(ChatMessageAdapter3.this));
                                        }
                                    });
                                }

                                if (StringUtils2.isBlank(buttonList.getText())) {
                                    holder.centerText.setText("");
                                } else {
                                    holder.centerText.setText(buttonList.getText());
                                }
                            } else {
                                if (holder.buttonLayout != null)
                                    holder.buttonLayout.setVisibility(View.VISIBLE);
                                if (holder.centerLayout != null)
                                    holder.centerLayout.setVisibility(View.GONE);
                                holder.rightImage.setVisibility(View.VISIBLE);

                                if (StringUtils2.isBlank(buttonList.getIcon())) {
                                    holder.rightImage.setVisibility(View.GONE);
                                } else
                                    ImageLoader2.getInstance().displayWithPlaceholder(context, buttonList.getIcon(), holder.rightImage, -1);
                                if (holder.rightLayout != null) {
                                    holder.rightLayout.setVisibility(View.VISIBLE);
                                    holder.rightLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ConfigSaver.handleUrl(buttonList.getTag(), getContext5(ChatMessageAdapter3.this));
                                        }
                                    });
                                }

                                if (StringUtils2.isBlank(buttonList.getText()))
                                    holder.rightText.setText("");
                                else
                                    holder.rightText.setText(buttonList.getText());
                            }
                        }

                    } else if (msg.getUserExt().getButton_list().size() == 2) {
                        //两个按钮时
                        if (holder.buttonLayout != null)
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                        if (holder.centerLayout != null)
                            holder.centerLayout.setVisibility(View.GONE);
                        if (holder.leftLayout != null) {
                            holder.leftLayout.setVisibility(View.VISIBLE);
                            // The click handlers read the list from msg when tapped, so the button
                            // list must still hold two entries when a button is pressed.
                            holder.leftLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ConfigSaver.handleUrl(((UserExt.ButtonList) msg.getUserExt().getButton_list().get(0)).getTag(), getContext5(ChatMessageAdapter3.this));
                                }
                            });
                        }
                        if (holder.rightLayout != null) {
                            holder.rightLayout.setVisibility(View.VISIBLE);
                            holder.rightLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ConfigSaver.handleUrl(((UserExt.ButtonList) msg.getUserExt().getButton_list().get(1)).getTag(), getContext5(ChatMessageAdapter3.this));
                                }
                            });
                        }

                        if (holder.leftImage != null) {
                            holder.leftImage.setVisibility(View.VISIBLE);
                            // Each button is drawn in two views, the left one mirrored into
                            // rightImage1 and rightText1, and the right one into leftImage1 and
                            // leftText1, and the pairs are always set together.
                            if (holder.rightImage1 != null)
                                holder.rightImage1.setVisibility(View.VISIBLE);
                            if (StringUtils2.isBlank(((UserExt.ButtonList) msg.getUserExt().getButton_list().get(0)).getIcon())) {
                                holder.leftImage.setVisibility(View.GONE);
                                if (holder.rightImage1 != null)
                                    holder.rightImage1.setVisibility(View.GONE);
                            } else {
                                ImageLoader2.getInstance().displayWithPlaceholder(context, ((UserExt.ButtonList) msg.getUserExt().getButton_list().get(0)).getIcon(), holder.leftImage, -1);
                                if (holder.rightImage1 != null)
                                    holder.rightImage1.setVisibility(View.VISIBLE);
                            }
                        }
                        if (holder.leftText != null) {
                            if (StringUtils2.isBlank(((UserExt.ButtonList) msg.getUserExt().getButton_list().get(0)).getText())) {
                                holder.leftText.setText("");
                                if (holder.rightText1 != null)
                                    holder.rightText1.setText("");
                            } else {
                                holder.leftText.setText(((UserExt.ButtonList) msg.getUserExt().getButton_list().get(0)).getText());
                                if (holder.rightText1 != null)
                                    holder.rightText1.setText(((UserExt.ButtonList) msg.getUserExt().getButton_list().get(0)).getText());
                            }
                        }

                        if (holder.rightImage != null) {
                            holder.rightImage.setVisibility(View.VISIBLE);
                            if (holder.leftImage1 != null)
                                holder.leftImage1.setVisibility(View.VISIBLE);
                            if (StringUtils2.isBlank(((UserExt.ButtonList) msg.getUserExt().getButton_list().get(1)).getIcon())) {
                                holder.rightImage.setVisibility(View.GONE);
                                if (holder.leftImage1 != null)
                                    holder.leftImage1.setVisibility(View.GONE);
                            } else {
                                ImageLoader2.getInstance().displayWithPlaceholder(context, ((UserExt.ButtonList) msg.getUserExt().getButton_list().get(1)).getIcon(), holder.rightImage, -1);
                                if (holder.leftImage1 != null)
                                    holder.leftImage1.setVisibility(View.VISIBLE);
                            }
                        }
                        if (holder.rightText != null) {
                            if (StringUtils2.isBlank(((UserExt.ButtonList) msg.getUserExt().getButton_list().get(1)).getText())) {
                                holder.rightText.setText("");
                                if (holder.leftText1 != null)
                                    holder.leftText1.setText("");
                            } else {
                                holder.rightText.setText(((UserExt.ButtonList) msg.getUserExt().getButton_list().get(1)).getText());
                                if (holder.leftText1 != null)
                                    holder.leftText1.setText(((UserExt.ButtonList) msg.getUserExt().getButton_list().get(1)).getText());
                            }
                        }

                    }
                } else {
                    if (holder.buttonLayout != null)
                        holder.buttonLayout.setVisibility(View.GONE);
                    if (holder.centerLayout != null)
                        holder.centerLayout.setVisibility(View.GONE);
                }
            } else {
                if (holder.buttonLayout != null)
                    holder.buttonLayout.setVisibility(View.GONE);
                if (holder.centerLayout != null)
                    holder.centerLayout.setVisibility(View.GONE);
            }
        }

        MessageTracker.getInstance().highlightMessage(msg, convertView);

        return convertView;
    }

    public boolean isReceivedAccost(ChatMessage msg) {
        // Received side only; a null message gives false, but a null send type would throw.
        return msg != null && msg.getCommType() == 6 &&
                msg.getMsgSendType().equals("receiver") &&
                !StringUtil.isEmpty(msg.getAccostText());
    }

    public final String toImageUrl(String value) {
        // A blank value gives an empty string; a value already starting with http is used
        // unchanged, and anything else is passed on as a relative path.
        return StringUtils2.isBlank(value) ? "" : (value.startsWith("http") ? value : HttpApi.getUrl(value, "1"));
    }

    /**
     * Unlike the received check, there is no null guard here, so msg must not be null.
     */
    public final boolean isSentAccost(ChatMessage msg) {
        return msg.getCommType() == 6 &&
                msg.getMsgSendType().equals("send") &&
                !StringUtil.isEmpty(msg.getAccostText());
    }
}
