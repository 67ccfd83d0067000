package com.obdario.view.pager;

/**
 * The name under which 29 pager pages (chat, find, live, ranking ...) import the pager fragment
 * base: it is com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment itself (lazy
 * doLoad(isFirstLoad, forceRefresh) when the page becomes visible), adding nothing. The pager
 * adapters of com.obdario.view.pager take either.
 */
public abstract class BasePagerFragment extends com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment {
}
