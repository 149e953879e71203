/*
 * Holds one filtering result for display: the item list, label entries, the chosen label, the
 * confirm button text and a total count. filter narrows the item list to the items that carry a
 * given label.
 */
package com.tuya.smart.lighting.widget.device.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有的初次筛选后的数据展示
 */
public class CategoryUIDataBean {
    private List<IClientUiBean> clientUIBeans;//第一选择的设备数据
    private List<LabelInfoBean> labelInfoBeans;//选择完标签后的展示（包括增加了加号的或无标签的）

    private Label chooseLabel = null;//纪录选择的label

    private String verifyButtonText;// 确定按钮的文字

    /**
     * Set independently by callers; it is not derived from the size of clientUIBeans.
     */
    private int allCount;//当前数据的总数量

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public Label getChooseLabel() {
        return chooseLabel;

    }

    public void setChooseLabel(Label chooseLabel) {
        this.chooseLabel = chooseLabel;
    }

    public String getVerifyButtonText() {
        return verifyButtonText;
    }

    public void setVerifyButtonText(String verifyButtonText) {
        this.verifyButtonText = verifyButtonText;
    }

    public List<IClientUiBean> getClientUIBeans() {
        return clientUIBeans;
    }

    public void setClientUIBeans(List<IClientUiBean> clientUIBeans) {
        this.clientUIBeans = clientUIBeans;
    }

    public List<LabelInfoBean> getLabelInfoBeans() {
        return labelInfoBeans;
    }

    public void setLabelInfoBeans(List<LabelInfoBean> labelInfoBeans) {
        this.labelInfoBeans = labelInfoBeans;
    }

    /**
     * A null label returns the stored list itself, not a copy. Otherwise it builds a new list of
     * the items whose labels contain tClass by equals. That path requires clientUIBeans to be
     * non-null and every element to be a ClientDevUIBean, because each element is cast.
     */
    public List<IClientUiBean> filter(Label tClass) {

        if (tClass == null) {
            return clientUIBeans;
        }

        List<IClientUiBean> retList = new ArrayList<>();
        for (IClientUiBean data : clientUIBeans) {
            ClientDevUIBean clientDevUIBean = (ClientDevUIBean) data;
            // Null elements and items without a label list are left out rather than causing a
            // failure.
            if(clientDevUIBean != null && clientDevUIBean.getLabels() != null && clientDevUIBean.getLabels().contains(tClass)){
                retList.add(clientDevUIBean);
            }
        }
        return retList;
    }
}
