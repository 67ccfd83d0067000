/*
 * Shows the live-room menu as a grid and turns each tapped entry into an action. The host calls
 * setMenuList and sets contentFragment before the view is built. initMenuView then creates the
 * adapter once and maps each entry's key to a method on contentFragment. The "closemirror" key is
 * handled here instead: it flips a local mirror flag, broadcasts the new value and has the adapter
 * redraw.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.entity.LiveMenu;
import com.misadex.LiveMenuAdapter;
import com.misadex.CallActionConstants;

import java.util.ArrayList;

/**
 * 直播间菜单页
 */
public class LiveMenuFragment extends Fragment {

    public View rootView;
    public ArrayList<LiveMenu> menuList;
    public GridView menuGridView;
    public LiveMenuAdapter menuAdapter;
    public ContentFragment contentFragment;
    public boolean mirror = true;

    public LiveMenuFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        
        // The root view is inflated once and reused. A reused root is detached from its previous
        // parent, because a View can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }else {
            rootView = inflater.inflate(R.layout.fragment_live_menu, container, false);
            initMenuView();
        }

        return rootView;
    }

    /**
     * 初始化视图
     */
    public final void initMenuView() {
        menuGridView = (GridView) rootView.findViewById(R.id.gv_live_menu);
        // The adapter is created only when a list has been set and the fragment is attached to an
        // activity. If the adapter already exists, it is just told to redraw.
        if (menuList != null && getActivity() != null) {
            if (menuAdapter == null) {
                menuAdapter = new LiveMenuAdapter(menuList, getActivity());
                menuGridView.setAdapter(menuAdapter);

            } else {
                menuAdapter.notifyDataSetChanged();
            }
        }

        menuGridView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        LiveMenu sm = menuAdapter.getItem(position);

                        // Taps do nothing until contentFragment is set, and keys not listed here
                        // are ignored.
                        if (contentFragment != null) {
                            if ("createpk".equals(sm.getKey())) {
                                contentFragment.createPk();
                            } else if ("changelens".equals(sm.getKey())) {
                                contentFragment.changeLens();
                            } else if ("bigtext".equals(sm.getKey())) {
                                contentFragment.showBigText();
                            } else if ("liverule".equals(sm.getKey())) {
                                contentFragment.showLiveRule();
                            } else if ("beauty".equals(sm.getKey())) {
                                contentFragment.showBeauty();
                            } else if ("setmedal".equals(sm.getKey())) {
                                contentFragment.setMedal();
                            } else if ("closemirror".equals(sm.getKey())) {
                                toggleMirror();
                            }
                        }
                    }
                }
        );
    }

    public final void toggleMirror() {
        // mirror starts as true, so the first toggle broadcasts isMirror false and the second
        // broadcasts true again.
        if (mirror) {
            mirror = false;
        } else {
            mirror = true;
        }
        Intent intent = new Intent(CallActionConstants.LIVE_SET_MIRROR);
        intent.putExtra("isMirror", mirror);
        ApplicationBase.instance.sendBroadcast(intent);
        menuAdapter.setMirrorEnabled(mirror);
        menuAdapter.notifyDataSetChanged();
    }

    public void setMenuList(ArrayList<LiveMenu> menuList) {
        // The first list is kept by reference and passed to the adapter. Later lists are copied
        // into that same object, so the adapter keeps reading one list.
        if (this.menuList == null) {
            this.menuList = menuList;
        } else {
            this.menuList.clear();
            this.menuList.addAll(menuList);
        }
    }
}
