// Stands in for the framework's menu item: one row as a model describes it (title, subtitle, the switch state, where a tap leads).
package com.syteno.stencil.bean;

/** switchMode 1 is a switch that is on, 2 one that is off, 0 no switch; click "1" makes the row tappable. */
public class IMenuBean {
    private String tag;
    private String title;
    private String subTitle;
    private String subTitleContentDesc;
    private String target;
    private String click;
    private int switchMode;
    private String switchSubTitle;
    private String itemContentDesc;
    private boolean needToken;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitleContentDesc() {
        return subTitleContentDesc;
    }

    public void setSubTitleContentDesc(String subTitleContentDesc) {
        this.subTitleContentDesc = subTitleContentDesc;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    public String getSwitchSubTitle() {
        return switchSubTitle;
    }

    public void setSwitchSubTitle(String switchSubTitle) {
        this.switchSubTitle = switchSubTitle;
    }

    public String getItemContentDesc() {
        return itemContentDesc;
    }

    public void setItemContentDesc(String itemContentDesc) {
        this.itemContentDesc = itemContentDesc;
    }

    public boolean isNeedToken() {
        return needToken;
    }

    public void setNeedToken(boolean needToken) {
        this.needToken = needToken;
    }

    /** The menu configs give the flag as text: "1" needs a token, anything else does not. */
    public void setNeedToken(String needToken) {
        this.needToken = "1".equals(needToken);
    }

    /** The flag as the menu configs give it: "1" or "0". */
    public String getNeedToken() {
        return needToken ? "1" : "0";
    }
}
