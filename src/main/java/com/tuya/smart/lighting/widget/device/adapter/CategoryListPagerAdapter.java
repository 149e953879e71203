/*
 * Supplies a tabbed pager with one ClientListPage per device category, using data and title lists
 * replaced together through resetData. A page is created and cached by position the first time it
 * is needed. At that point it receives the display flags, the shared control view and all
 * listeners set on the adapter so far. Later calls for the same position only push fresh data and
 * category into the cached page. Because getItemPosition returns POSITION_NONE, every
 * notifyDataSetChanged makes the pager rebuild its pages from this cache. setClickAble and
 * onDestroyView reach pages through the cache.
 */
package com.tuya.smart.lighting.widget.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper;
import com.tuya.smart.lighting.widget.device.api.OnChooseModeDevListener;
import com.tuya.smart.lighting.widget.device.api.OnDeleteModeDevListener;
import com.tuya.smart.lighting.widget.device.api.OnEditNameListener;
import com.tuya.smart.lighting.widget.device.api.OnErrorDevListener;
import com.tuya.smart.lighting.widget.device.api.OnItemClickListener;
import com.tuya.smart.lighting.widget.device.api.OnLabelClickListener;
import com.tuya.smart.lighting.widget.device.api.OnLoadMoreListener;
import com.tuya.smart.lighting.widget.device.api.OnSwitchListener;
import com.tuya.smart.lighting.widget.device.api.OnVerifyAreaListener;
import com.tuya.smart.lighting.widget.device.bean.CategoryUIDataBean;
import com.tuya.smart.lighting.widget.device.bean.CategoryUITitleBean;
import com.tuya.smart.lighting.widget.device.bean.ClientDevUIBean;
import com.tuya.smart.lighting.widget.device.bean.Mode;
import com.tuya.smart.lighting.widget.device.view.ClientListPage;
import com.tuya.smart.uispecs.component.tab.TitleTabPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 设备分类列表PagerAdapter
 */
public class CategoryListPagerAdapter extends TitleTabPagerAdapter {

    private static final String TAG = "CategoryListPagerAdapter";
    private Context mContext;
    private Mode mode;
    /**
     * Tab titles, matched to pages by index. If this list is shorter than dataBeans, the later
     * pages get no category set.
     */
    private List<CategoryUITitleBean> titleBeans = new ArrayList<>();
    private List<CategoryUIDataBean> dataBeans = new ArrayList<>();
    /**
     * Grows by one false on each instantiateItem call and is handed out as is by getChooseAll. No
     * per-page index is kept here.
     */
    private List<Boolean> chooseAll = new ArrayList<>();
    /**
     * The display flags are one-way switches set by the methods below. They are read only when a
     * page is first created, so they must be set before pages are shown.
     */
    private boolean hideLabels = false;
    private boolean showVerifyBtn = false;
    private boolean showEditName = false;
    private boolean hideUnAreaLabel = false;
    private boolean hideDefaultItemClick = false;
    private String verifyButtonText;
    private OnChooseModeDevListener chooseModeDevListener;
    private OnDeleteModeDevListener deleteModeDevListener;
    private OnEditNameListener editNameListener;
    private OnItemClickListener itemClickListener;
    private OnSwitchListener switchListener;
    private OnVerifyAreaListener verifyAreaListener;
    private OnLabelClickListener labelClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    private OnErrorDevListener errorDevListener;
    private boolean hideArea;
    private View categoryControlView;
    /**
     * Pages cached by position. destroyItem removes a page's view but leaves the page here, so
     * returning to that position reuses it with its flags and listeners.
     */
    HashMap<Integer,ClientListPage> clientPageMap = new HashMap<>();


    public CategoryListPagerAdapter(Context context, Mode mode) {
        this.mContext = context;
        this.mode = mode;
    }

    /**
     * Copies the given lists, treating null and empty alike. The notify then makes ViewPager
     * re-instantiate every page, and cached pages simply receive the new data.
     */
    public void resetData(List<CategoryUITitleBean> titleBeans, List<CategoryUIDataBean> dataBeans) {
        this.titleBeans.clear();
        if (null != titleBeans && !titleBeans.isEmpty()) {
            this.titleBeans.addAll(titleBeans);
        }

        this.dataBeans.clear();
        if (null != dataBeans && !dataBeans.isEmpty()) {
            this.dataBeans.addAll(dataBeans);
        }

        notifyDataSetChanged();
    }

    public void setVerifyButtonText(String verifyButtonText) {
        this.verifyButtonText = verifyButtonText;
    }

    public List<Boolean> getChooseAll() {
        return chooseAll;
    }

    /**
     * One control view is kept for all pages, and instantiateItem attaches it only to lighting
     * pages.
     */
    public void setCategoryControlView(View controlView){
        this.categoryControlView = controlView;
    }

    public void setHideLabels(){
        this.hideLabels = true;
    }

    public void showVerifyBtn(){
        this.showVerifyBtn = true;
    }

    public void showEditName(){
        this.showEditName = true;
    }

    public void hideUnAreaLabel(){
        this.hideUnAreaLabel = true;
    }

    public void hideDefaultItemClick(){
        this.hideDefaultItemClick = true;
    }


    public void setChooseModeDevListener(OnChooseModeDevListener chooseModeDevListener){
        this.chooseModeDevListener = chooseModeDevListener;
    }

    public void setDeleteModeDevListener(OnDeleteModeDevListener deleteModeDevListener){
        this.deleteModeDevListener = deleteModeDevListener;
    }

    public void setOnDevErrorIconListener(OnErrorDevListener errorDevListener) {
        this.errorDevListener = errorDevListener;
    }

    public void setEditNameListener(OnEditNameListener editNameListener){
        this.editNameListener = editNameListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSwitchListener(OnSwitchListener switchListener){
        this.switchListener = switchListener;
    }

    public void setVerifyAreaListener(OnVerifyAreaListener verifyAreaListener){
        this.verifyAreaListener = verifyAreaListener;
    }


    public void setLabelClickListener(OnLabelClickListener labelClickListener){
        this.labelClickListener = labelClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener l){
        this.onLoadMoreListener = l;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        chooseAll.add(false);

        CategoryUIDataBean dataBean = dataBeans.get(position);
        // The verify text is set on the data bean before either branch, so a cached page refreshed
        // below also gets the current text.
        dataBean.setVerifyButtonText(verifyButtonText);
        ClientListPage page;
        if(clientPageMap.containsKey(position)){
            page = clientPageMap.get(position);
            page.setDataAndNotifyChanged(dataBean);
        }else{
            page = new ClientListPage(mContext, mode);
            // The control view goes only to a page whose first client is a ClientDevUIBean in the
            // lighting category. An empty client list or a null control view skips it.
            if(!dataBean.getClientUIBeans().isEmpty() && dataBean.getClientUIBeans().get(0) instanceof ClientDevUIBean
                    && categoryControlView!=null && TextUtils.equals(((ClientDevUIBean) dataBean.getClientUIBeans().get(0)).getCategory(), StandardCategoryHelper.Category.LIGHTING.getType())){
                page.setCategoryControlView(categoryControlView);
            }

            if(hideLabels){
                page.hideLabels();
            }

            if(showVerifyBtn){
                page.showVerifyBtn();
            }

            if(showEditName){
                page.showEditName();
            }

            if(hideUnAreaLabel){
                page.hideUnAreaLabel();
            }

            if(hideDefaultItemClick){
                page.hideDefaultItemClick();
            }

            if(hideArea){
                page.hideArea();
            }

            page.setDataAndNotifyChanged(dataBean);

            // Listeners are copied onto the page only here, so setters called after a page exists
            // do not reach that page.
            setClick(page);
            clientPageMap.put(position,page);
        }

        // The category is applied on every call, for cached pages as well as new ones.
        if (null != titleBeans && titleBeans.size() > position) {
            CategoryUITitleBean titleBean = titleBeans.get(position);
            page.setCategory(titleBean.getCategory());
        }

        container.addView(page);
        return page;
    }

    private void setClick(ClientListPage page){
        page.setOnItemClickListener(itemClickListener);
        page.setOnSwitchListener(switchListener);
        page.setEditNameListener(editNameListener);
        page.setOnDeleteModeDevListener(deleteModeDevListener);
        page.setOnVerifyAreaListener(verifyAreaListener);
        page.setOnLabelClickListener(labelClickListener);
        page.setOnChooseModeDevListener(chooseModeDevListener);
        page.setOnLoadMoreListener(onLoadMoreListener);
        page.setOnDevErrorIconListener(errorDevListener);
    }

    /**
     * Each page serves as its own key object, so view and key are compared by identity.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Always POSITION_NONE, so after notifyDataSetChanged ViewPager destroys and re-instantiates
     * each page rather than keeping the old ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return dataBeans.size();
    }

    /**
     * With no titles the tab shows a single space. Otherwise it shows the name of the title at the
     * same index.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (null == titleBeans || titleBeans.isEmpty()) {
            return " ";
        } else {
            return titleBeans.get(position).getName();
        }
    }

    /**
     * The subtitle is the title bean's count as text, e.g. a count of 12 shows "12".
     */
    @Override
    public String getPageSubTitle(int position) {
        if (null == titleBeans || titleBeans.isEmpty()) {
            return " ";
        } else {
            return String.valueOf(titleBeans.get(position).getCount());
        }
    }

    /**
     * The view leaves the container, but the page stays in clientPageMap for reuse.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        super.destroyItem(container, position, object);
    }

    public void hideArea(){
        this.hideArea = true;
    }

    /**
     * Affects only a page that has already been created. A position not yet shown is ignored.
     */
    public void setClickAble(int pagePosition, boolean clickAble){
        if(clientPageMap!=null && clientPageMap.containsKey(pagePosition)){
            clientPageMap.get(pagePosition).setClickAble(clickAble);
        }
    }

    /**
     * Forwards onDestroyView to each cached page and returns at once when none exist. The map
     * itself is left as it is.
     */
    public void onDestroyView() {
        if(clientPageMap==null || clientPageMap.isEmpty() || clientPageMap.entrySet()==null ){
            return;
        }
        Set<Map.Entry<Integer,ClientListPage>> entries = clientPageMap.entrySet(); //所有的键值
        Iterator<Map.Entry<Integer,ClientListPage>> it = entries.iterator();
        while (it.hasNext()) //遍历键值
        {
            Map.Entry<Integer,ClientListPage> entry = it.next();
            entry.getValue().onDestroyView();
        }
        return;

    }
}
