/*
 * DataRequest.Callback whose state and error callbacks do nothing, plus a public string value with
 * a getter and setter.
 */
package com.misadex;

/**
 * 空实现的回调
 */
public class CallbackStub implements DataRequest.Callback {
	public String value;
	
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public void onStateChanged(boolean success) {
		
	}
	/**
	 * 错误回调
	 */
	@Override
	public void onError(String errorMsg) {
		
	}
	
	
}
