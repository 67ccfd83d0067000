/*
 * Debug screen that opens the per-user database through UserDBHelper with a fixed prefix, then
 * logs the path the helper reports next to the path Android resolves for a name built from that
 * prefix, and lists the files in a hard-coded databases directory. A button deletes one fixed
 * database file by name.
 */
package com.obdario.debug;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.BaseActivity;
import com.misadex.FileUtils2;
import com.misadex.UserDBHelper;

import java.io.File;

public class DebugAppDBTestActivity extends BaseActivity {

    public String userDbPrefix = "12950015343166";

    public TextView dbInfoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ms_activity_debug_app_dbtest);
        dbInfoView = this.findViewById(R.id.textViewDBInfo);

        this.findViewById(R.id.btnDBDel).setOnClickListener(v->{
            deleteDb("1000000000_users.db");
        });

        // The name uses the same prefix that showDbInfo passes to UserDBHelper.getInstance.
        showDbInfo(userDbPrefix + "_users.db");
    }

    public final void deleteDb(String name){
        // deleteDatabase returns false when no database with that name exists; the result is only
        // logged.
        boolean result = this.deleteDatabase(name);
        AppLogs.e("DebugAppDBTestActivity","删除数据:" + result);

    }

    public final void showDbInfo(String name){
        UserDBHelper userDBHelper = UserDBHelper.getInstance(this, userDbPrefix);
        SQLiteDatabase db = userDBHelper.getWritableDatabase();
        String path = db.getPath();
        AppLogs.e("DebugAppDBTestActivity","PATH:" + path);

        File file = getDatabasePath(name);

        AppLogs.e("DebugAppDBTestActivity","getDatabasePath():" + file);

        String basePath = "/data/user/0/com.obdario/databases/";

        FileUtils2.listFileNames(basePath);

    }

}
