// Stand-in for the maker's SDK: one scene or automation of a home and whether a member may use it.
package com.tuya.smart.home.sdk.bean.scene;

public class SceneAuthBean {
    private String ruleId;
    private String name;
    /** 1: a manual scene; any other value: an automation. */
    private int ruleGenre;
    private boolean auth;

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRuleGenre() {
        return ruleGenre;
    }

    public void setRuleGenre(int ruleGenre) {
        this.ruleGenre = ruleGenre;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
}
