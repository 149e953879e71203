/*
 * Lists the extra services by section. PersonalBusiness fetches the third-party integrations, and
 * MoreServiceModel turns them and this context into sections. show flattens the sections into
 * display strings and, in step, into mEntries, with null at each section title. A tapped position
 * thus finds its entry and opens its URL through UrlRouter, while tapping a title does nothing. A
 * failed fetch shows the error in a toast and leaves the list empty.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.ServiceBean;
import com.tuya.smart.personal.base.bean.SingleServiceBean;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;
import com.tuya.smart.personal.base.business.PersonalBusiness;
import com.tuya.smart.personal.base.model.MoreServiceModel;
import com.tuya.smart.personal.base.model.MoreServiceModelImpl;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * "More services": the recommended and third-party services the cloud offers, by section; an
 * entry opens its page.
 */
public class MoreServiceActivity extends BaseActivity {
    private final PersonalBusiness mBusiness = new PersonalBusiness();
    private final MoreServiceModel mModel = new MoreServiceModelImpl();
    /**
     * Kept in step with the adapter: same length, same order, null where the row is a section
     * title.
     */
    private final List<SingleServiceBean> mEntries = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_more_service);
        initToolbar();
        setTitle(getString(R.string.more_service));
        setDisplayHomeAsUpEnabled();
        ListView list = findViewById(R.id.more_service_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Uses the list position directly as an index, which holds only while mEntries and the
            // adapter stay in step.
            SingleServiceBean entry = mEntries.get(position);
            // Null means a section title, so the tap is ignored.
            if (entry != null) {
                UrlRouter.execute(this, entry.getUrl());
            }
        });
        // Fetched once per page creation; nothing here reloads it.
        mBusiness.getThirdIntegrations(new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<ThirdIntegrationBean> beans, String apiName) {
                // Only the error message is shown; the list keeps whatever it had, which is
                // nothing on first load.
                ToastUtil.showToast(MoreServiceActivity.this, response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<ThirdIntegrationBean> beans, String apiName) {
                // The model is given the activity and the raw beans and returns the sections to
                // display.
                show(mModel.getServiceBeans(MoreServiceActivity.this, beans));
            }
        });
    }

    private void show(List<ServiceBean> sections) {
        mAdapter.clear();
        // Both are cleared together so that the position mapping restarts from zero.
        mEntries.clear();
        for (ServiceBean section : sections) {
            mAdapter.add(section.getTitle());
            // This null keeps the title row's position mapped, so each later entry sits at the
            // same index as its row.
            mEntries.add(null);
            for (SingleServiceBean entry : section.getList()) {
                // Entries are indented under their section, and discounted ones get " %". For
                // example, a section "Home" with A (discounted) and B gives rows "Home", "    A
                // %", "    B" and entries [null, A, B].
                mAdapter.add("    " + entry.getTitle() + (entry.isDiscounts() ? " %" : ""));
                mEntries.add(entry);
            }
        }
    }

    /** The entries as listed (null for a section title). */
    public List<SingleServiceBean> getEntries() {
        // Returns the field itself, so it reflects the latest show.
        return mEntries;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the business object end its work along with the page.
        mBusiness.onDestroy();
    }
}
