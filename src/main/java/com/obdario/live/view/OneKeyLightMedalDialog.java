/*
 * Dialog for lighting a medal in one step. It shows the medal's name, icon and price and a grid of
 * gifts, and sends gifts either as a batch through the send button or one at a time by tapping a
 * grid item. Callers fill its fields through the setters before it is shown, because onCreateView
 * reads them once to fill the views. Behaviour splits on contentFragment: when it is set, sent
 * gifts are recorded on that fragment and broadcast as LiveGift messages. When it is null, the
 * charm and description lines are shown, single gifts go to SendGiftIntentService, and batch
 * results go to GetMedalListActivity.instance.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.makx.liv.R;
import com.obdario.airdrop.view.MaxHeighGridView;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.view.activity.GetMedalListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;
import com.dorrerel.tools.StringUtil;
import com.misadex.AsyncTaskCallback2;
import com.misadex.CommonUtils;
import com.misadex.GiftListAdapter;
import com.misadex.GiftListTask;
import com.misadex.GiftSendManager;
import com.misadex.StringUtils;
import com.misadex.ToastUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements AsyncTaskCallback2 so it can be handed to GiftListTask as the receiver of
 * doAfterAscTask results.
 */
public class OneKeyLightMedalDialog extends DialogFragment implements AsyncTaskCallback2 {


    /**
     * doAfterAscTask compares taskID against this id and ignores results with any other id; it is
     * static and mutable, so every instance shares it.
     */
    public static int taskId=1;


    public static String TAG = "OneKeyLightMedalDialog";

    public TextView     medalNameView;
    public TextView     medalDescView;
    public ImageView    medalIconView;


    public TextView     addCharmView;

    public TextView     onekeyPriceView;
    public Button       sendButton;
    public ImageView    closeButton;
    public MaxHeighGridView giftGridView;
    public GiftListAdapter giftAdapter;
    /**
     * Starts as an empty list so the adapter has data even when setGifts is never called; setGifts
     * swaps the reference and does not copy, and it must run before onCreateView to be shown.
     */
    public List<Gift> gifts = new ArrayList<>();

    public DisplayImageOptions imageOptions;

    public String medalId;
    public String medalName;
    public String imageUrl;
    public String price;
    /**
     * These ids default to the empty string rather than null. userId drives the self-gift checks,
     * the batch task and single sends without a fragment. receiverId is only passed to the batch
     * task. currentUserId is filled in onCreateView.
     */
    public String userId="";
    public String currentUserId="";
    public String receiverId="";

    /**
     * When non-null the dialog works inside a live room, and all sending goes through this
     * fragment's balance, counters and broadcast; null switches to the medal-list behaviour.
     */
    public ContentFragment contentFragment;

    public String extraInfo = "";

    public String medalDescText = "";

    /**
     * An empty value or "0" hides the bonus line in onCreateView.
     */
    public String charmBonus = "";//获得的点亮榜魅力值

    public String getMedalDescText() {
        return medalDescText;
    }

    public void setMedalDescText(String medalDescText) {
        this.medalDescText = medalDescText;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCharmBonus() {
        return charmBonus;
    }

    public void setCharmBonus(String charmBonus) {
        this.charmBonus = charmBonus;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getUserId() { return userId;}

    public void setUserId(String userId) { this.userId = userId; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.adDialog);
    }

    public void setDismissible(boolean dismissible) {
    }


    public void setContentFragment(ContentFragment contentFragment) {
        this.contentFragment = contentFragment;
    }


    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_onekeylightmedal, container, false);

        giftGridView = (MaxHeighGridView) rootView.findViewById(R.id.gift_grid_list);
        closeButton = (ImageView) rootView.findViewById(R.id.close);
        medalNameView = (TextView) rootView.findViewById(R.id.medal_name);
        medalIconView = (ImageView) rootView.findViewById(R.id.img_medal_icon);
        addCharmView = (TextView) rootView.findViewById(R.id.tv_add_charm);
        medalDescView = (TextView) rootView.findViewById(R.id.medal_desc);
        // The charm bonus and description are only filled in medal-list mode; inside a live room
        // these views keep their layout defaults.
        if (contentFragment == null) {
            if (StringUtils.isEmpty(getCharmBonus()) || "0".equals(getCharmBonus())) {
                addCharmView.setVisibility(View.GONE);
            } else {
                addCharmView.setVisibility(View.VISIBLE);
                addCharmView.setText("点亮可获得"+getCharmBonus()+"威望值加成");
                SpannableStringBuilder span = new SpannableStringBuilder(addCharmView.getText().toString());
                // The highlight starts at index 5 because the prefix 点亮可获得 is five characters
                // long, and it covers exactly the bonus text: for bonus "20" the text is
                // 点亮可获得20威望值加成 and indices 5 to 7 turn #ffe0a3.
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe0a3")), 5, 5 + getCharmBonus().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                addCharmView.setText(span);

            }
            medalDescView.setVisibility(View.VISIBLE);
            medalDescView.setText(getMedalDescText());
        }
        onekeyPriceView = (TextView) rootView.findViewById(R.id.onekey_price);
        sendButton = (Button) rootView.findViewById(R.id.sendout_button);
        // A new adapter is built on each onCreateView and given the current gifts list; grid
        // clicks read gifts back from this adapter, so positions match what is displayed.
        giftAdapter = new GiftListAdapter(getActivity());
        giftGridView.setAdapter(giftAdapter);
        giftAdapter.setGifts(gifts);
        giftAdapter.notifyDataSetChanged();
        closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        medalNameView.setText(medalName);
        onekeyPriceView.setText(" "+price);

        // Reads the logged-in user's id from shared preferences each time the view is created.
        currentUserId= SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");

        ImageLoader.getInstance().displayImage(imageUrl, medalIconView, imageOptions);

        sendButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // When checkSelfGift returns true for userId, nothing is sent and the dialog stays
                // open.
                if (GiftSendManager.getInstance().checkSelfGift(peekUserId(OneKeyLightMedalDialog.this))) {
                    return;
                }

                // The task receives medalId, userId and receiverId in that order and is built with
                // this dialog as its callback; the dialog is not dismissed here but in
                // doAfterAscTask.
                GiftListTask giftListTask = new GiftListTask(OneKeyLightMedalDialog.this);
                String s[] = new String[3];
                s[0] = peekMedalId(OneKeyLightMedalDialog.this);
                s[1] = peekUserId(OneKeyLightMedalDialog.this);
                s[2] = peekReceiverId(OneKeyLightMedalDialog.this);
                giftListTask.executeTask(s);
            }
        });

        giftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The gift is looked up by position in the adapter's list, so it is the gift shown
                // in the tapped cell.
                Gift groupDataModel = peekGiftAdapter(OneKeyLightMedalDialog.this).getGifts().get(position);

                if (peekContentFragment(OneKeyLightMedalDialog.this) != null) {

                    // A null gift, an empty price or a price above the fragment's balance all go
                    // to the insufficient-balance handler: price "100" with balance 80 fails,
                    // while "80" with balance 80 passes because the test is strictly greater.
                    if (groupDataModel == null || StringUtil.stringEmpty(groupDataModel.getPrice()) || StringUtils.parseNumber(groupDataModel.getPrice()) > peekContentFragment(OneKeyLightMedalDialog.this).getBalance()) {
                        peekContentFragment(OneKeyLightMedalDialog.this).handleInsufficientBalance(peekContentFragment(OneKeyLightMedalDialog.this).balanceHint);

                    } else {
                        // Here the self-gift check uses the fragment's receiver, and a true result
                        // closes the dialog without sending.
                        if (GiftSendManager.getInstance().checkSelfGift(peekContentFragment(OneKeyLightMedalDialog.this).getReceiverId())) {
                            dismiss();
                            return;
                        }

                        // Sets the fragment's count state from the gift's num and records the gift
                        // with the receiver's nickname in desc. It then builds a LiveGift with
                        // sender details from ApplicationBase and receiver details from the
                        // fragment, broadcasts it, and calls onGiftsSent. doAfterAscTask repeats
                        // the same sequence for each gift.
                        peekContentFragment(OneKeyLightMedalDialog.this).giftCountText = "" + StringUtil.cInt(groupDataModel.getNum());
                        peekContentFragment(OneKeyLightMedalDialog.this).giftCount = StringUtil.cInt(groupDataModel.getNum());
                        peekContentFragment(OneKeyLightMedalDialog.this).giftSent = true;
                        groupDataModel.setDesc(peekContentFragment(OneKeyLightMedalDialog.this).receiverUser.getNickname());
                        peekContentFragment(OneKeyLightMedalDialog.this).addSentGift(groupDataModel);

                        // 送礼物消息发布
                        LiveGift gift = new LiveGift();
                        gift.setId(groupDataModel.getId());
                        gift.setPrice(groupDataModel.getPrice());
                        gift.setImage(groupDataModel.getImage());
                        gift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
                        gift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
                        gift.setGiftCount(String.valueOf(groupDataModel.getNum()));
                        gift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
                        gift.setName(groupDataModel.getName());
                        gift.setMulti(groupDataModel.getMulti());
                        gift.setAnim_type(groupDataModel.getAnim_type());
                        gift.setGiftNum(groupDataModel.getNum());
                        gift.setGiftReceiverId(peekContentFragment(OneKeyLightMedalDialog.this).getReceiverId());

                        gift.setGiftReceiver(peekContentFragment(OneKeyLightMedalDialog.this).receiverNameView.getText().toString());
                        peekContentFragment(OneKeyLightMedalDialog.this).broadcastGift(gift);
                        peekContentFragment(OneKeyLightMedalDialog.this).onGiftsSent();
                    }
                } else {
                    // Without a fragment, the self-gift check uses userId and a true result closes
                    // the dialog.
                    if (GiftSendManager.getInstance().checkSelfGift(getUserId())) {
                        dismiss();
                        return;
                    }
                    if (groupDataModel != null) {
                        // A single tap always sends one of the gift: num is overwritten with "1"
                        // on the Gift held in the adapter's list, which then goes to
                        // SendGiftIntentService with userId, mBlog_id 0 and gift_number "1".
                        groupDataModel.setNum("1");
                        getActivity().startService(new Intent(getActivity(),SendGiftIntentService.class).putExtra("gift",groupDataModel).putExtra("userId", getUserId()).putExtra("mBlog_id", 0).putExtra("gift_number", "1"));
                    }
                }



                // Every tap ends with the dialog closing, including after the insufficient-balance
                // handler has run.
                dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> dataMap) {
        if(taskID==taskId){
            int errno = (int) dataMap.get("errno");
            List<Gift> mGifts = (List<Gift>) dataMap.get("gifts");
            if(errno==0){

                if (contentFragment != null) {
                    // Each returned gift is recorded and broadcast in turn, so giftCountText and
                    // giftCount end up holding the last gift's num; onGiftsSent runs once after
                    // the loop.
                    for (Gift groupDataModel : mGifts) {
                        contentFragment.giftCountText = "" + StringUtil.cInt(groupDataModel.getNum());
                        contentFragment.giftCount = StringUtil.cInt(groupDataModel.getNum());
                        contentFragment.giftSent = true;
                        groupDataModel.setDesc(contentFragment.receiverUser.getNickname());
                        contentFragment.addSentGift(groupDataModel);

                        // 送礼物消息发布
                        LiveGift gift = new LiveGift();
                        gift.setId(groupDataModel.getId());
                        gift.setPrice(groupDataModel.getPrice());
                        gift.setImage(groupDataModel.getImage());
                        gift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
                        gift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
                        gift.setGiftCount(String.valueOf(groupDataModel.getNum()));
                        gift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
                        gift.setName(groupDataModel.getName());
                        gift.setMulti(groupDataModel.getMulti());
                        gift.setAnim_type(groupDataModel.getAnim_type());
                        gift.setGiftNum(groupDataModel.getNum());
                        gift.setGiftReceiverId(contentFragment.getReceiverId());

                        gift.setGiftReceiver(contentFragment.receiverNameView.getText().toString());
                        contentFragment.broadcastGift(gift);
                    }
                    if (contentFragment != null) contentFragment.onGiftsSent();
                }else {
                    // In medal-list mode the gifts and userId go to GetMedalListActivity's confirm
                    // dialog, which is skipped when no activity instance is registered.
                    if (GetMedalListActivity.instance != null) GetMedalListActivity.instance.showLightConfirmDialog(mGifts,userId);
                }

                dismiss();
            }else if (errno == 619){
                // For 619 the live-room fragment shows its balance hint. Otherwise, when first
                // charge is enabled, the recharge screen opens and the method returns before
                // dismiss, leaving this dialog open; if it is not enabled, the no-diamond dialog
                // is shown.
                if (contentFragment !=  null) contentFragment.handleInsufficientBalance(contentFragment.balanceHint);
                else if (GetMedalListActivity.instance != null) {

                    if (CommonUtils.isFirstChargeEnabled()) {
                        CommonUtils.openRecharge(GetMedalListActivity.instance, "");
                        return;
                    } else {
                        GetMedalListActivity.instance.showNoDiamondDialog();
                    }

                }
                dismiss();
            }else {
                ToastUtil2.showToast("送礼失败!");
            }
        }

    }


    public void setMedalId(String medalId) {
        this.medalId = medalId;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;

    }

    /**
     * These static accessors read the given dialog's fields at call time, so the click listeners
     * see values set after onCreateView rather than a snapshot.
     */
    public static String peekMedalId(OneKeyLightMedalDialog dialog) {
        return dialog.medalId;
    }

    public static String peekReceiverId(OneKeyLightMedalDialog dialog) {
        return dialog.receiverId;
    }

    public static String peekUserId(OneKeyLightMedalDialog dialog) {
        return dialog.userId;
    }

    public static GiftListAdapter peekGiftAdapter(OneKeyLightMedalDialog dialog) {
        return dialog.giftAdapter;
    }

    public static ContentFragment peekContentFragment(OneKeyLightMedalDialog dialog) {
        return dialog.contentFragment;
    }


}
