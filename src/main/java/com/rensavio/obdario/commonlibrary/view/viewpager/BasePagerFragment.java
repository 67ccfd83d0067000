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

    @UiThread
    public abstract void doLoad(boolean isFirstLoad, boolean forceRefresh);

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
