package com.misadex;

import org.json.JSONException;

public interface BackgroundTask {
    Object runInBackground(Object[] o) throws JSONException;
}
