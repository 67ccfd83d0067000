/*
 * Debug screen with two buttons. One hands a fixed Base64 payload and three fixed identifier
 * strings to BroadcastSender.sendSipMessage. The other opens DebugAppDBTestActivity.
 */
package com.obdario.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.makx.liv.R;
import com.obdario.view.BaseActivity;
import com.misadex.BroadcastSender;

public class DebugAppSendMsgActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ms_activity_debug_app_send_msg);

         this.findViewById(R.id.btnSendMsg).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The payload is passed along as it stands; nothing here encodes, parses or
                 // checks it.
                 String base64 = "eyJ1c2VyRXh0Ijp7InJldHJhY3QiOjAsIm1zZ1RpcHMiOiJ7XG5cbn0ifSwiTG9uIjoxMTYuNjMwOTAwNTQ3NjIzNT MsImlzX2NoYXR0ZXJzIjoiMSIsIm5pY2tuYW1lIjoi6buYIiwiTGF0IjoyMy42NTI4NDIwMDMzMDA1NzcsIk1zZ 1R5cGUiOiJMb25nVGV4dCIsImNtZCI6IkNsaWVudE1zZyIsIk1zZ0lEIjoiMjUzRjJDMjctQjY3NC00OTNDLTg3MjEtNkRCNDA5NUYwQThEIiwiZmlsZWxlbmd0aCI6IjAiLCJNZXNzYWdlIjoi5ZeoIn0=";
                 BroadcastSender.sendSipMessage(base64,"11350015064860","16990013231018","1563889096");
             }
         });

        this.findViewById(R.id.btnIntentDBTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explicit intent naming the target class directly, built from this activity as
                // context.
                Intent intent = new Intent(DebugAppSendMsgActivity.this,DebugAppDBTestActivity.class);
                startActivity(intent);
            }
        });
    }

}
