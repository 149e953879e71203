/*
 * Reuses the gateway adapter's row creation and binding, then relabels each row's activate button
 * with the connect string and sets a content description from a string resource.
 */
package com.tuya.smart.deviceconfig.wired.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tuya.smart.deviceconfig.R;

public class GatewayListAdapter extends GatewayAdapter {

    private Context mContext;

    public GatewayListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(GatewayViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the base binding, so these values override whatever the base class put on the
        // button.
        holder.mActivateBtn.setText(R.string.ty_connect);
        holder.mActivateBtn.setContentDescription(mContext.getString(R.string.auto_test_zigbee_gateway_add));
    }
}
