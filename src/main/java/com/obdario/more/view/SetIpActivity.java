/*
 * Lets the user enter a server IP and port, stores them in preferences under "setIp" and
 * "setIpPort", and keeps a history of distinct "ip:port" strings as a JSON list under "Alliplist".
 * onCreate calls loadIpList before initView because initView hands the current ipList object to
 * the adapter. Tapping a history row splits it on ':' and fills both fields. Submitting with both
 * fields filled stores the pair, adds it to the history if it is new, requests the server IP list
 * and closes the screen.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.view.BaseActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.sip.SipManager;
import com.misadex.IpListAdapter;
import com.misadex.StringUtils;
import com.misadex.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置ip界面
 *
 */
public class SetIpActivity extends BaseActivity {
    /**
     * Built while the activity is being constructed, with the activity as context; every
     * preference read and write on this screen goes through it.
     */
    private SharePreferenceHelp preferenceHelper = SharePreferenceHelp.getInstance(this);

    private EditText ipEditText, portEditText;    //ip、端口输入框

    private Button backButton, submitButton;    //左侧按钮，提交

    private ListView ipListView;    //历史记录列表

    private IpListAdapter ipAdapter;    //ip列表适配器

    /**
     * Starts empty; loadIpList may replace it with the decoded history, and the adapter and saveIp
     * then share that same list object.
     */
    private List<String> ipList = new ArrayList<>();    //储存ip列表
    private Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setip_layout);
        // Must come before initView: the adapter is built on whatever list ipList points to at
        // that moment, so a later reassignment would leave it showing the old empty list.
        loadIpList();//加载ip列表
        initView();
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.titleTextView);
        textView.setText("设置ip");
        ipListView = (ListView) findViewById(R.id.listview_setip);
        ipAdapter = new IpListAdapter(this, ipList);
        ipListView.setAdapter(ipAdapter);
        ipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows have the ip:port form written by saveIp; for example "abc:80" splits into
                // "abc" and "80". A row without a colon gives one part and changes neither field.
                String ipstr = ipList.get(position);
                if (!StringUtils.isEmpty(ipstr)) {
                    String[] strarray = ipstr.split(":");
                    if (strarray.length > 1) {
                        String ip = strarray[0], port = strarray[1];
                        if (!StringUtils.isEmpty(ip))
                            ipEditText.setText(ip);
                        if (!StringUtils.isEmpty(port))
                            portEditText.setText(port);
                    }
                }
            }

        });
        backButton = (Button) findViewById(R.id.leftButton);
        submitButton = (Button) findViewById(R.id.btn_sub);

        ipEditText = (EditText) findViewById(R.id.setIp); //ip地址
        portEditText = (EditText) findViewById(R.id.setIpPort);    //ip端口

        // Prefills the fields with the last submitted pair.
        String ip = preferenceHelper.getStringValue("setIp");
        String port = preferenceHelper.getStringValue("setIpPort");
        ipEditText.setText(ip);
        portEditText.setText(port);

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both fields must be non-empty; otherwise nothing is stored and only a warning
                // toast appears.
                if (!StringUtils.isEmpty(ipEditText.getText().toString()) && !StringUtils.isEmpty(portEditText.getText().toString())) { //数据非空时
                    String ip = ipEditText.getText().toString();
                    String port = portEditText.getText().toString();
                    preferenceHelper.setStringValue("setIp", ip);
                    preferenceHelper.setStringValue("setIpPort", port);
                    // The current pair is written to preferences first; the history write is
                    // skipped when the pair is already listed.
                    saveIp(ip, port);
                    ToastUtil.showToast(SetIpActivity.this, "设置成功", Toast.LENGTH_LONG);
                    SipManager.getInstance().getServerIpList(1);//获取ip列表
                    finish();
                } else {
                    ToastUtil.showToast(SetIpActivity.this, "ip端口不能为空", Toast.LENGTH_LONG);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    //加载ip列表，
    public void loadIpList() {
        // A missing or empty value keeps the empty list; otherwise Gson decodes the JSON array
        // into a List<String> that replaces ipList.
        String list = preferenceHelper.getStringValue("Alliplist");
        if (!StringUtils.isEmpty(list)) {
            Type mIpType = new TypeToken<List<String>>() {
            }.getType();
            ipList = gson.fromJson(list, mIpType);
        }
    }

    //缓存ip
    public void saveIp(String ip, String port) {
        // Exact string match on ip:port, so "a:80" and "a:080" count as different entries; a match
        // returns before anything is written.
        if (ipList.size() > 0) {
            for (int i = 0; i < ipList.size(); i++) {
                if (ipList.get(i).equals(ip + ":" + port)) {
                    return;
                }
            }
        }
        ipList.add(ip + ":" + port);
        // The whole list is re-encoded and written back, so the stored JSON mirrors ipList after
        // each addition.
        String list = gson.toJson(ipList);
        preferenceHelper.setStringValue("Alliplist", list);
    }

}
