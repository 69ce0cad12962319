package com.zenravex.sdkall.frame.eneity;

/**
 * 分享结果的回调：code 为 0 成功（见 Constants.ShareSuccessCode / ShareErrorCode1..5）。
 */
public interface CallBackShareGame {

	void onCallback(int code, String msg, String data);
}
