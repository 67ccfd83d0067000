/*
 * View contract for auth screens: receives init data or an error message.
 */
package com.misadex;

import com.obdario.me.model.bean.kt.AuthInitData;

public interface AuthView3 extends ViewContract<AuthView2> {
  void showInitData(AuthInitData authInitData);

  void showErrorMessage(String error);
}
