/*
 * Empty subclass of BaseFragmentActivity, extended by RankIndexActivity, adding no members.
 */
package com.obdario.ranking.activity;

import com.obdario.view.BaseFragmentActivity;

public class BaseRankActivity extends BaseFragmentActivity {
}
