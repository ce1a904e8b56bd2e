// Stand-in for the Umeng analytics SDK: plain, sends nothing (no network).
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
