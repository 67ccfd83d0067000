/*
 * Lets the user pick an occupation from a two-level list: categories in the first RecyclerView,
 * and the jobs of the clicked category in the second. initDatas shows a cached job configuration
 * at once, then fetches a fresh one, shows it and writes it back to the cache. Picking a job may
 * first raise a confirmation dialog configured for that name. The chosen job is then either saved
 * to the user's profile through SetUserInfoTask, with the result arriving in doAfterAscTask, or
 * returned to the caller with result code 18004. The custom category instead opens a separate
 * editor, whose reply also carries code 18004.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.view.BaseActivity;
import com.obdario.view.asynctask.GetJobConfigAsyncTask;
import com.obdario.view.model.bean.OccupationBean;
import com.obdario.view.model.binder.OccupationOneBinder;
import com.obdario.view.model.binder.OccupationTwoBinder;
import com.misadex.ApiError;
import com.misadex.AsyncTaskCallback;
import com.misadex.Base64Utils;
import com.misadex.CacheManager;
import com.misadex.CustomObdarioDialog;
import com.misadex.ObjectUtils;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.GsonParser;
import com.misadex.ListUtils;
import com.misadex.ResultCallback7;
import com.misadex.SetUserInfoTask;
import com.misadex.TextUtil2;
import com.misadex.ToastUtil2;
import com.misadex.UserInfoDao;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class OccupationActivity extends BaseActivity implements AsyncTaskCallback {
    public RecyclerView oneRecycler;
    public MultiTypeAdapter oneAdapter;
    /**
     * Backing list shared with oneAdapter; any change must be followed by notifyDataSetChanged.
     */
    public Items oneItems = new Items();
    public OccupationOneBinder oneBinder;

    public RecyclerView twoRecycler;
    public MultiTypeAdapter twoAdapter;
    /**
     * Jobs of the currently clicked category, replaced on each category click.
     */
    public Items twoItems = new Items();

    public CommonTitleView titleView;
    /**
     * Previous custom job text from the intent, handed to the custom job editor.
     */
    public String customJob;
    /*是否显示自定义*/
    public int showCustom = 1;
    /**
     * 1 means the choice is saved to the profile on this screen; any other value returns it to the
     * caller.
     */
    public int fromSource;

    /**
     * Name of the last clicked category; stands in for the category's catch-all job entry.
     */
    public String selectedJob = "";
    public LoadingDataView loadingView;

    /**
     * Moves the selection back to the first category, used when the custom job editor returns no
     * text. Does nothing when the list is empty or the binder is not yet created.
     */
    public final void resetSelection() {
        if (this.oneItems.size() > 0) {
            if (null == this.oneBinder) return;
            this.oneBinder.selectedPosition = 0;

            if ((this.oneItems.get(0) instanceof OccupationBean)) {
                ((OccupationBean) this.oneItems.get(0)).setSelected(true);
            }

            // Clears the mark on the last category, where the custom entry sits when
            // populateOneItems keeps it.
            if (oneItems.get(oneItems.size()-1) instanceof OccupationBean) {
                ((OccupationBean)oneItems.get(oneItems.size()-1)).setSelected(false);
            }

            this.oneAdapter.notifyDataSetChanged();
            this.oneRecycler.scrollToPosition(0);
        }
    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        dismissCustomizeDialog();
        if (result instanceof SetUserInfoBean) {
            if (result.getErrno() == 0) {
                new UserInfoDao().save(ApplicationBase.getUserInfo());
            }

            if (!TextUtils.isEmpty(result.getContent()))
                ToastUtil2.showDefault(result.getContent());

            // Broadcasts a job-set event through EventSender before closing.
            EventSender.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_002", "obdario://setjob"));

            finish();

        }
    }

    @Override
    public void initDatas() {
        // The cached config is parsed and shown first so the list appears before the network
        // reply; an empty cache leaves the list empty until then.
        String cache = CacheManager.getInstance().getString( "KEY_OCCUPATION_LIST" );
        if (!TextUtils.isEmpty(cache))
        {
            jobConfig = new GsonParser().fromJson(cache, GetJobConfigAsyncTask.GetJobConfigData.class);
            if (null != jobConfig && null != jobConfig.getData())
                populateOneItems(jobConfig.getData());
        }

        // On success the fresh data replaces the shown list and is cached again as JSON for the
        // next visit.
        new GetJobConfigAsyncTask(new ResultCallback7<GetJobConfigAsyncTask.GetJobConfigData>(){
            @Override
            public void onSuccess(GetJobConfigAsyncTask.GetJobConfigData result) {
                jobConfig = result;
                List<OccupationBean> entities = result.getData();
                populateOneItems(entities);
                CacheManager.getInstance().putString("KEY_OCCUPATION_LIST", new GsonParser().toJson(result));
            }

            @Override
            public void onFailure(ApiError error) {
                loadingView.hide();
                // The failure toast appears only when nothing is shown, that is with no usable
                // cache; otherwise the cached data stays on screen.
                if (oneItems.isEmpty())
                    ToastUtil2.showDefault("加载失败，请稍后重试");
            }
        }).executeTask();
    }

    public final void initTitle() {
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("请选择职业");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OccupationActivity.this.finish();
            }
        });

    }

    @Override
    public void initViews() {
        // Extras are read first so showCustom and fromSource are set before any data is shown.
        this.readIntentExtras();

        this.initTitle();

        loadingView = (LoadingDataView) findViewById(R.id.loading_view);
        oneRecycler = (RecyclerView) this.findViewById(R.id.recyclerViewOne);

        oneAdapter = new MultiTypeAdapter(oneItems);
        oneBinder = new OccupationOneBinder();
        // Only OccupationBean is registered on the first list and only String on the second, so
        // the item lists must hold just these types.
        oneAdapter.register(OccupationBean.class, oneBinder);
        oneRecycler.setAdapter(oneAdapter);


        twoRecycler = (RecyclerView) this.findViewById(R.id.recyclerViewTwo);
        twoAdapter = new MultiTypeAdapter(twoItems);

        OccupationTwoBinder twoBinder = new OccupationTwoBinder();

        twoBinder.setOnOccupationTwoClickListener(new OccupationTwoBinder.OccupationTwoListener() {
            @Override
            public void OnOccupationTwoClick(String job) {
                // Picking the catch-all job "不限" of a category stands for the category itself, so
                // the category name is used. Example: category "A" and job "不限" give job "A". When
                // the category is itself named "不限", the text stays.
                if ("不限".equals(job) && !"不限".equals(selectedJob))
                {
                    job = selectedJob;
                }

                // When the config lists a dialog for this job name, a confirmation with its text
                // is shown and the job is chosen only on OK; cancel leaves the screen as it is.
                // The return ends the loop at the first match and skips the direct call below.
                if (jobConfig != null && ObjectUtils.isNotEmpty(jobConfig.getDialog()))
                {
                    for (final GetJobConfigAsyncTask.GetJobConfigData.DialogData data : jobConfig.getDialog())
                    {
                        if (Base64Utils.nullToEmpty(job).equals(data.getName()))
                        {
                            // Copy needed because job may be reassigned above, and the listener
                            // needs an effectively final value.
                            final String finalJob = job;
                            CustomObdarioDialog mDialog =new CustomObdarioDialog(OccupationActivity.this);
                            mDialog.setTitle("温馨提示");
                            mDialog.setMessageWithService(Base64Utils.nullToEmpty(data.getContent()));
                            mDialog.setCancelable(true);
                            mDialog.setButtonTexts("确定", "取消", null);
                            mDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                                @Override
                                public void EventActivated(DialogEnum.DialogPick dialogPick, CustomObdarioDialog dialog, Object param, Object customObj) {
                                    if (DialogEnum.DialogPick.ok.equals(dialogPick)){
                                        onJobChosen(finalJob);
                                    }
                                }
                            });
                            mDialog.show();
                            return;
                        }
                    }
                }

                onJobChosen(job);
            }
        });

        twoAdapter.register(String.class, twoBinder);
        twoRecycler.setAdapter(twoAdapter);

        oneBinder.setOnOccupationOnecClickListener(new OccupationOneBinder.OccupationOneListener() {
            @Override
            public void OnOccupationOnecClick(OccupationBean bean) {
                selectedJob = bean.getName();
                if ("自定义职业".equals(bean.getName())) {
                    // A show_switch of "1" blocks the custom editor with a maintenance toast;
                    // otherwise the editor opens with the previous custom text.
                    if("1".equals(ApplicationBase.getAfterBean().getShow_switch())){
                        ToastUtil2.showDefault("系统维护中，暂停使用该功能");
                    } else {
                        Intent intent = new Intent(OccupationActivity.this, SetCommonValueActivity.class);
                        intent.putExtra("edit_text", Base64Utils.nullToEmpty(customJob));
                        intent.putExtra("index", 1);
                        startMyActivityForResult(intent, 18004);
                    }
                }

                // Runs for every category, including the custom one, replacing the second list
                // with that category's jobs or leaving it empty.
                twoItems.clear();
                if (ListUtils.isNotEmpty(bean.getData()))
                    twoItems.addAll(bean.getData());
                twoAdapter.notifyDataSetChanged();
            }
        });

    }

    public final void readIntentExtras() {
        customJob = getIntent().getStringExtra("edit_text");
        showCustom = getIntent().getIntExtra("KEY_SHOWCUSTOM", 1);
        fromSource = getIntent().getIntExtra("KEY_FROM", 0);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_occupation;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches on the result code set by the editor, not the request code. A non-empty job goes
        // straight back to the caller with the same code, while an empty one resets the category
        // selection.
        if (resultCode == 18004) {
            String job = data.getStringExtra( "job" );
            if ( !TextUtils.isEmpty( job ) ) {
                Intent result = new Intent( this, UserBaseInfoActivity.class );
                result.putExtra("job", job);
                this.setResult(18004, result);
                finish();
            } else {
                this.resetSelection();
            }
        }
    }

    public GetJobConfigAsyncTask.GetJobConfigData jobConfig;

    /**
     * Rebuilds the category list from the given data and marks its first entry selected; the
     * loading view is hidden in every case. Needs oneAdapter and loadingView from initViews.
     */
    public final void populateOneItems(List<OccupationBean> list) {
        oneItems.clear();
        if (ObjectUtils.isNotEmpty(list)) {
            if (showCustom == 0) {
                // With showCustom == 0 the last category is dropped, because the custom entry is
                // expected to come last. A copy is trimmed so the caller's list stays whole.
                list = new ArrayList<>(list);
                int customIndex = list.size() - 1;
                if (customIndex >= 0 && customIndex < list.size()) {
                    list.remove(list.get(customIndex));
                }
            }
            // The first remaining category starts selected, matching what resetSelection restores.
            list.get(0).setSelected(true);
            oneItems.addAll(list);
        }
        oneAdapter.notifyDataSetChanged();

        loadingView.hide();
    }

    /**
     * With fromSource 1, the job is saved only when age and gender are both set: a progress dialog
     * shows, the job is set on the shared user info and SetUserInfoTask runs, ending later in
     * doAfterAscTask. Without age and gender the activity closes without saving. Any other source
     * returns the job under "job" in the result intent with code 18004.
     */
    public final void onJobChosen(String job) {
        if (fromSource == 1) {
            if (!TextUtil2.isEmpty(ApplicationBase.getUserInfo().getAge())
                    && !TextUtil2.isEmpty(ApplicationBase.getUserInfo().getGender())) {
                showCustomizeDialog();
                ApplicationBase.getUserInfo().setJob(job);
                new SetUserInfoTask(OccupationActivity.this).executeTask(ApplicationBase.getUserInfo());
            } else {
                finish();
            }

        } else {
            Intent result = new Intent(this, UserBaseInfoActivity.class);
            result.putExtra("job", job);
            setResult(18004, result);
            finish();
        }
    }
}
