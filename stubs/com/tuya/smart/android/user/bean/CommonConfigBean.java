// Stand-in for the maker's SDK: the app's common links (for example the 5 GHz explanation page).
package com.tuya.smart.android.user.bean;

public class CommonConfigBean {
    private String judge_url;

    public String getJudge_url() {
        return judge_url;
    }

    public void setJudge_url(String judge_url) {
        this.judge_url = judge_url;
    }
}
