/*
 * Shows a grid of function entries for one panel, selected by the "KEY_INDEX" argument, and hands
 * taps to the host activity. The grid starts from whatever FunctionMenuUtils.loadCachedFunctions
 * returns for that panel. updateMenus rebuilds the entries from new menu data and copies them into
 * the same list the adapter holds. It also stores the raw menu data as JSON under
 * "KEY_BOTTOM_MENU_" plus the panel index. Because the adapter keeps a reference to entities,
 * updates change that list in place instead of assigning a new one.
 */
package com.obdario.chat.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.common.entity.MenuData;
import com.obdario.view.BaseFragment;
import com.calmevik.sip.SipManager;
import com.misadex.FunctionMenuUtils;
import com.misadex.StringUtils;
import com.misadex.CacheManager;
import com.misadex.FunctionGridAdapter;
import com.misadex.GsonParser;

import java.util.ArrayList;
import java.util.List;

public class FunctionPanelFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    public FunctionGridAdapter adapter;
    public GridView gridView;
    public List<FunctionEntity> entities;
    /**
     * Defaults to "0" until onCreateView reads the argument; it keys both the loaded entries and
     * the stored menu JSON.
     */
    public String panelIndex = "0";

    public void updateMenus(List<MenuData> menuDataList) {
        List<FunctionEntity> temp = FunctionMenuUtils.buildFunctionList(panelIndex, menuDataList);
        // Before onCreateView the adapter and list do not exist, so only the cache write below
        // happens; clearing and refilling entities keeps the adapter bound to the same list
        // object.
        if (adapter != null && temp != null && entities != null) {
            entities.clear();
            entities.addAll(temp);
            adapter.notifyDataSetChanged();
        }
        // Written even when the grid was not updated, so panel "1" stores its data under
        // "KEY_BOTTOM_MENU_1" either way.
        CacheManager.getInstance().putString("KEY_BOTTOM_MENU_" + panelIndex,new GsonParser().toJson(menuDataList));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_function_panel, container, false);
        if (getArguments() != null) {
            panelIndex = getArguments().getString("KEY_INDEX");
        }
        gridView = rootView.findViewById(R.id.functionGridView);
        // Runs only while NewChatActivity reports no active chat id, each time the grid view is
        // built.
        if (StringUtils.isEmpty(NewChatActivity.activeChatId)) {
            SipManager.getInstance().getPjSipHelper().changeVoice(0);
        }
        entities = FunctionMenuUtils.loadCachedFunctions(panelIndex);
        // A null result becomes an empty list so the adapter and later updateMenus calls always
        // have a list to work on.
        if (entities == null) {
            entities = new ArrayList<>();
        }
        adapter = new FunctionGridAdapter(getActivity(),entities);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof FunctionItemClickListener) {
            FunctionEntity temp = adapter.getItem(position);
            ((FunctionItemClickListener) activity).onFunctionItemClick(position, temp);
        }
    }

    public void refreshItem(int roomMode, FunctionEntity temp) {
        temp.isNew = false;
        // getChildAt counts only the cells currently laid out, so the index is relative to the
        // first visible cell. Running getView on that child rebinds it in place, picking up the
        // cleared isNew flag without redrawing the whole grid.
        View view = gridView.getChildAt(roomMode);
        adapter.getView(roomMode, view, gridView);
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The host activity implements this to receive the tapped position and its entry.
     */
    public interface FunctionItemClickListener {
        void onFunctionItemClick(int position, FunctionEntity temp);
    }
}
