package com.rensavio.obdario.commonlibrary.view.viewpager;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;

/**
 * Pager page that loads on request, not when shown. It tells the first load from later ones and
 * can run one load on its own once the activity exists.
 */
public abstract class BasePagerFragment extends BaseCommonFragment
{

    public boolean pendingAutoLoad;
    public boolean firstLoad = true;

    public boolean pageVisible;
    public boolean firstVisible = true;

    /** Load hook of requestLoad; pages that load when they are shown override onPageVisibilityChanged instead. */
    @UiThread
    public void doLoad(boolean isFirstLoad, boolean forceRefresh)
    {
    }

    /**
     * Told when the page is shown to the user or hidden; isFirstVisible is true only the first
     * time it is shown.
     */
    public void onPageVisibilityChanged(boolean isFirstVisible, boolean isVisibleToUser)
    {
    }

    /**
     * Called by the pager (setUserVisibleHint, resume/pause) or a parent page with the page's
     * real visibility; a repeat of the same state is not reported again.
     */
    public void setPageVisible(boolean visible)
    {
        boolean first = visible && firstVisible;
        if (visible == pageVisible && !first)
        {
            return;
        }
        pageVisible = visible;
        if (first)
        {
            firstVisible = false;
        }
        onPageVisibilityChanged(first, visible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed())
        {
            setPageVisible(isVisibleToUser);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (getUserVisibleHint() && !isHidden())
        {
            setPageVisible(true);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        setPageVisible(false);
    }

    /**
     * Reports the first call as the first load, then clears firstLoad, so every later call gets
     * false whatever forceRefresh is.
     */
    public final void requestLoad(boolean forceRefresh)
    {
        doLoad(firstLoad, forceRefresh);
        if (firstLoad)
        {
            firstLoad = false;

        }
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (pendingAutoLoad)
        {
            // Runs after super so the activity exists before doLoad. The flag is cleared so a
            // repeated onActivityCreated does not load again.
            requestLoad(true);
            pendingAutoLoad = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Needs arguments; a fragment built without them gets null here. It reads the flag that
        // newInstance stores.
        pendingAutoLoad = args.getBoolean("autoLoad");
    }

    public static BaseCommonFragment newInstance(Context context, Class<?> fragmentClass,
            Bundle args, boolean autoLoad)
    {
        // Writes into the caller's Bundle, so the same Bundle passed twice keeps the last
        // autoLoad.
        args.putBoolean("autoLoad", autoLoad);
        String fragmentName = fragmentClass.getName();
        // The cast fails at runtime unless fragmentClass is a BaseCommonFragment with a public
        // no-arg constructor.
        return (BaseCommonFragment) Fragment.instantiate(context, fragmentName, args);
    }

}
