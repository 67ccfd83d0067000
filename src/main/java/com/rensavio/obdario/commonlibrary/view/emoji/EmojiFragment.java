/*
 * Emoji keyboard panel with up to four tabs (emoji grid, collected expressions, small games and a
 * view supplied by a routed module service) plus a delete button. onCreateView reads feature flags
 * from the arguments, adds the module's view to the container, loads the emoji list for the
 * manager's current type, passes it with the recents to the EmojiFrameLayout, and wires the tab
 * clicks to selectTab. selectTab shows one content view, highlights its tab and first notifies the
 * host if its context implements TabChangeListener. Emoji picks and deletes reach the host only
 * through a context that implements EmojiActionListener, and bus events refresh the expression
 * list or reload the emoji data.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.rensavio.obdario.commonlibrary.view.express.AnimationExpressView;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.rensavio.obdario.commonlibrary.view.smallgame.SmallGameInfo;
import com.rensavio.obdario.commonlibrary.view.smallgame.SmallGameView;
import com.misadex.AppUtils;
import com.misadex.EmojiImageConstants;
import com.misadex.Router;
import com.misadex.TypeMarker2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ObjectUtils;
import com.misadex.RensaVioEmojiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义Emoji键盘面板
 *
 */
@TypeMarker2
public class EmojiFragment extends BaseCommonFragment implements View.OnClickListener {

    public EmojiFrameLayout emojiFrame;
    public AnimationExpressView expressView;
    public SmallGameView smallGameView;
    public LinearLayout emojiTab, collectionLayout, shanmengLayout, delLayout;
    public View smallGameTab,smallGameRed;
    public FrameLayout containerLayout;
    public ImageView emojiIcon, emojiDelIcon;
    /**
     * Captured in onCreateView so the container's top margin can be set for the emoji scene.
     */
    public LinearLayout.LayoutParams containerParams;

    /**
     * These defaults hold only when there are no arguments; when arguments exist, a missing key
     * reads as false, including openExpress and openShanmeng, which default to true here.
     */
    public boolean openExpress = true;
    public boolean openSmallGame = false;
    public boolean openShanmeng = true;
    public boolean showSmallRedPoint = false;

    /**
     * emojiScene picks the highlighted styling and a negative container margin. emojiType is
     * replaced from the manager in onCreateView and then decides which list loader runs, both
     * there and on reload.
     */
    public boolean emojiScene = true;
    public int emojiType = 1;

    public RelativeLayout relTab;
    /**
     * Looked up through the router on each onCreateView and may be null; when it is null,
     * serviceView is never created and tab 3 hides the other views without showing anything.
     */
    public IObdarioModuleSeivice moduleService;
    public View serviceView;

    /**
     * The null check is needed because serviceView exists only when both the module service and
     * the activity were present.
     */
    public final void setServiceViewVisibility(int visibility) {
        if (serviceView != null) {
            serviceView.setVisibility(visibility);
        }
    }

    public interface ExpressionSelectListener {
        void onExpressionSelected(int index, ExpressionImageInfo info);
    }

    public interface SmallGameSelectListener {
        void onSmallGameSelected(int index, SmallGameInfo info);
    }

    /**
     * Called on the hosting context: (true, null) for the delete button, (false, data) when an
     * emoji cell is clicked in EmojiBinder.
     */
    public interface EmojiActionListener {
        void onEmojiAction(boolean isDel, RensaVioEmojiData data);
    }

    public interface DataCallback {
        void onDataResult(Object data);
    }

    /**
     * Receives the tab index 0–3 before selectTab changes any visibility.
     */
    public interface TabChangeListener {
        void onTabChanged(int index);
    }

    /**
     * Builds one type-1 item per entry of the code-point-to-name map, with the key as content and
     * the value as name; list order follows the map's iteration order.
     */
    public List<RensaVioEmojiData> getNamedEmojiList() {
        List<RensaVioEmojiData> data = new ArrayList<>();
        for (Map.Entry<String, String> entry : EmojiImageConstants.codePointToName.entrySet()) {
            RensaVioEmojiData emojiData = new RensaVioEmojiData();
            emojiData.setContent(entry.getKey());
            emojiData.setName(entry.getValue());
            emojiData.setType(1);
            data.add(emojiData);
        }
        return data;
    }

    /**
     * Each string of the emoji_code array becomes the raw content of one item of the current
     * emojiType; EmojiBinder decodes it at bind time.
     */
    public List<RensaVioEmojiData> getEmojiCodeList() {
        List<String> codeList = Arrays.asList(getResources().getStringArray(R.array.emoji_code));
        List<RensaVioEmojiData> data = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(codeList)) {
            for (int i = 0; i < codeList.size(); i++) {
                RensaVioEmojiData emojiData = new RensaVioEmojiData();
                emojiData.setContent(codeList.get(i));
                emojiData.setType(emojiType);
                data.add(emojiData);
            }
        }
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_emoji_panel, container, false);
        // The router resolves the service by path; a null result is checked before every use of
        // moduleService.
        moduleService = (IObdarioModuleSeivice) Router.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        if (getArguments() != null) {
            openExpress = getArguments().getBoolean("KEY_OPEN_EXPRESS", false);
            emojiScene = getArguments().getBoolean("KEY_EMOJI_SCENE_BOOLEAN", false);
            openSmallGame = getArguments().getBoolean("KEY_OPEN_SMALL_GAME", false);
            openShanmeng = getArguments().getBoolean("KEY_OPEN_SHANMENG", false);
            showSmallRedPoint = getArguments().getBoolean("KEY_SHOW_SMALL_RED_POINT", false);
        }

        containerLayout = layout.findViewById(R.id.frameLayout);
        // The service view needs an activity; without one, or without the service, the container
        // stays empty and serviceView stays null.
        if (moduleService != null && getActivity() != null) {
            serviceView = moduleService.createView(getActivity());
            if (serviceView != null) {
                containerLayout.addView(serviceView);
            }
        }

        relTab = layout.findViewById(R.id.rel_tab);
        relTab.setOnClickListener(this);
        emojiFrame = layout.findViewById(R.id.emojiFrameLayout);
        expressView = layout.findViewById(R.id.animationExpressView);
        smallGameView = layout.findViewById(R.id.smallGameView);
        emojiTab = layout.findViewById(R.id.layoutEmoji);
        emojiIcon = layout.findViewById(R.id.iv_emoji_icon);
        emojiDelIcon = layout.findViewById(R.id.iv_emoji_del);
        collectionLayout = layout.findViewById(R.id.layoutCollection);
        smallGameTab = layout.findViewById(R.id.layoutSmallGame);
        shanmengLayout = layout.findViewById(R.id.layoutShanmeng);
        delLayout = layout.findViewById(R.id.layoutDel);
        smallGameRed = layout.findViewById(R.id.ivSmallGameRed);

        List<RensaVioEmojiData> emojiList = null;
        List<RensaVioEmojiData> list = new ArrayList<>();
        // The manager's getLogLevel value serves as the emoji type: 0 loads the string-array codes
        // with no recents, 1 loads the named map plus the recents, and any other value leaves
        // emojiList null.
        emojiType = RensaVioEmojiManager.getInstance().getLogLevel();
        if (emojiType == 0) {
            emojiList = getEmojiCodeList();
        } else if (emojiType == 1) {
            emojiList = getNamedEmojiList();
            // The recents are copied into a new list, so the frame does not receive the manager's
            // list object.
            list.addAll(RensaVioEmojiManager.getInstance().loadRecentEmojis());
        }
        emojiFrame.setEmojiData(emojiScene, emojiType, emojiList, list);
        // Tab indices used by selectTab: 0 emoji, 1 collection, 2 small game, 3 service view.
        emojiTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
            }
        });
        collectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
            }
        });
        smallGameTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(2);
            }
        });
        shanmengLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(3);
            }
        });
        delLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hosts whose context does not implement the listener get no delete callback.
                if (view.getContext() instanceof EmojiFragment.EmojiActionListener) {
                    ((EmojiFragment.EmojiActionListener) view.getContext()).onEmojiAction(true, null);
                }
            }
        });

        // Read after inflation and before setMargins below; the cast requires the container's
        // parent to be a LinearLayout.
        containerParams = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
        // Runs before the tab visibility flags are applied, and notifies any TabChangeListener of
        // tab 0 while the view is still being created.
        selectTab(0);

        if (openExpress) {
            collectionLayout.setVisibility(View.VISIBLE);
        } else {
            collectionLayout.setVisibility(View.GONE);
        }
        if (openSmallGame) {
            smallGameTab.setVisibility(View.VISIBLE);
        } else {
            smallGameTab.setVisibility(View.GONE);
        }
        shanmengLayout.setVisibility(openShanmeng ? View.VISIBLE : View.GONE);

        // In the emoji scene, the container is moved up by this dimension through a negative top
        // margin; otherwise its margins are zero.
        int pBSTop = mContext.getResources().getDimensionPixelSize(R.dimen.common_chat_bottom_top_margin_emoji);
        if (emojiScene) {
            emojiTab.setBackgroundResource(R.drawable.common_shape_emoji_bg);
            emojiIcon.setImageResource(R.drawable.chat_selector_emoji_samll);
            emojiDelIcon.setImageResource(R.drawable.common_selector_emoji_del);
            containerParams.setMargins(0, -pBSTop, 0, 0);
        } else {
            emojiTab.setBackgroundResource(0);
            emojiIcon.setImageResource(R.drawable.chat_expression_icon_n_black);
            emojiDelIcon.setImageResource(R.drawable.common_selector_emoji_del_black);
            containerParams.setMargins(0, 0, 0, 0);
        }
        containerLayout.setLayoutParams(containerParams);
        // The red dot is shown only when the argument asks for it and AppUtils also agrees;
        // opening the small-game tab hides it again.
        if (showSmallRedPoint && AppUtils.isSmallGameRedPointOff()) {
            smallGameRed.setVisibility(View.VISIBLE);
        }

        return layout;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * The subscriber annotation delivers this on the main thread, so views are updated directly.
     */
    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {
        super.onMessageEvent(message);
        if ("EVENT_CODE_0044".equals(message.getKey())) {
            if (expressView != null) {
                // The payload for this key is cast, unchecked, to a list of ExpressionImageInfo.
                List<ExpressionImageInfo> result = (List<ExpressionImageInfo>) message.getValue();
                expressView.setExpressions(result);
            }
        } else if ("EVENT_CODE_0078".equals(message.getKey())) {
            // Reloads with the same type rule as onCreateView, but reuses the stored emojiType
            // instead of reading the manager again.
            if (emojiFrame != null) {
                List<RensaVioEmojiData> emojiList = null;
                List<RensaVioEmojiData> list = new ArrayList<>();
                if (emojiType == 0) {
                    emojiList = getEmojiCodeList();
                } else if (emojiType == 1) {
                    emojiList = getNamedEmojiList();
                    list.addAll(RensaVioEmojiManager.getInstance().loadRecentEmojis());
                }
                emojiFrame.setEmojiData(emojiScene, emojiType, emojiList, list);
            }
        }

    }

    /**
     * Safe to call before the view exists, when it does nothing; onCreateView then sets the
     * visibility from openExpress instead.
     */
    public void setCollectionVisible(boolean visible) {
        if (collectionLayout != null) collectionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Requires onCreateView to have run, because every view field used here is dereferenced
     * without a null check.
     */
    public void selectTab(int pos) {
        if (emojiFrame.getContext() instanceof EmojiFragment.TabChangeListener) {
            ((EmojiFragment.TabChangeListener) emojiFrame.getContext()).onTabChanged(pos);
        }
        switch (pos) {
            case 0:
                emojiTab.setBackgroundResource(R.drawable.common_shape_emoji_bg);
                collectionLayout.setBackgroundResource(0);
                smallGameTab.setBackgroundResource(0);
                shanmengLayout.setBackgroundResource(0);
                emojiFrame.setVisibility(View.VISIBLE);
                expressView.setVisibility(View.GONE);
                smallGameView.setVisibility(View.GONE);
                setServiceViewVisibility(View.GONE);
                // The delete button appears only on the emoji tab; the other three tabs hide it.
                delLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                smallGameView.setVisibility(View.GONE);
                setServiceViewVisibility(View.GONE);
                emojiFrame.setVisibility(View.GONE);
                collectionLayout.setBackgroundResource(R.drawable.common_shape_emoji_bg);
                emojiTab.setBackgroundResource(0);
                smallGameTab.setBackgroundResource(0);
                shanmengLayout.setBackgroundResource(0);
                if (expressView.getVisibility() != View.VISIBLE) {
                    expressView.setVisibility(View.VISIBLE);
                }
                delLayout.setVisibility(View.GONE);
                break;
            case 2:
                smallGameTab.setBackgroundResource(R.drawable.common_shape_emoji_bg);
                collectionLayout.setBackgroundResource(0);
                emojiTab.setBackgroundResource(0);
                shanmengLayout.setBackgroundResource(0);
                smallGameView.setVisibility(View.VISIBLE);
                expressView.setVisibility(View.GONE);
                emojiFrame.setVisibility(View.GONE);
                setServiceViewVisibility(View.GONE);
                // Opening the small-game tab clears its red dot for this panel.
                smallGameRed.setVisibility(View.GONE);
                delLayout.setVisibility(View.GONE);
                break;
            case 3:
                shanmengLayout.setBackgroundResource(R.drawable.common_shape_emoji_bg);
                smallGameTab.setBackgroundResource(0);
                collectionLayout.setBackgroundResource(0);
                emojiTab.setBackgroundResource(0);
                expressView.setVisibility(View.GONE);
                emojiFrame.setVisibility(View.GONE);
                smallGameView.setVisibility(View.GONE);
                setServiceViewVisibility(View.VISIBLE);
                delLayout.setVisibility(View.GONE);
                break;
        }
    }

}
