// Stand-in for Geetest OneLogin (com.geetest.onelogin), a vendor AAR no registry serves: receives the result of a one-tap login step as JSON.
package com.geetest.onelogin.listener;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject jsonObject);
}
