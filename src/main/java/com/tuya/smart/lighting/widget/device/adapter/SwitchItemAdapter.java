/*
 * A RecyclerView adapter that shows one row per dp code, with a name label and an editable power
 * field. Text typed into each row is kept per code in mDpPowers, a map shared by the binding code,
 * by getErrorMsg and by getDpPowers. getErrorMsg checks the stored values in the order of mDpcodes
 * and returns a message for the first invalid one. A code gets a map entry only after its row has
 * been bound at least once.
 */
package com.tuya.smart.lighting.widget.device.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.lighting.widget.device.utils.NumberUtils;
import com.tuya.smart.widget.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SwitchItemAdapter extends RecyclerView.Adapter<SwitchItemAdapter.SwitchItemViewHolder> {


    private Context mContext;
    private List<String> mDpcodes;
    /**
     * Keyed by dp code. Because it is a LinkedHashMap, iteration follows the order in which codes
     * were first bound, which is not always the order of mDpcodes.
     */
    private Map<String, String> mDpPowers;
    private Map<String, SchemaBean> mDpCodeSchema;

    public SwitchItemAdapter(Context context, List<String> dpcodes, Map<String, SchemaBean> dpCodeSchemaMap) {
        mContext = context;
        mDpcodes = dpcodes;
        mDpPowers = new LinkedHashMap<>();
        mDpCodeSchema = dpCodeSchemaMap;
    }

    @Override
    public SwitchItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SwitchItemViewHolder(View.inflate
                (mContext, R.layout.lighting_item_switchitem, null));
    }

    @Override
    public void onBindViewHolder(SwitchItemViewHolder holder, int position) {

        final String dpCode = mDpcodes.get(position);
        // When the schema map has no entry for the code, the raw code is shown as the row name.
        SchemaBean schemaBean = mDpCodeSchema.get(dpCode);
        if (schemaBean != null) {
            holder.tv_switch_name.setText(schemaBean.getName());
        } else {
            holder.tv_switch_name.setText(dpCode);
        }

        // The hint is rebuilt on every bind at 12 dip (the true flag selects dip units) with
        // normal style over the whole text. It replaces the 14 dip hint that the holder
        // constructor set.
        SpannableString ss = new SpannableString(mContext.getString(R.string.ty_bl_enter_please));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The StyleSpan is built from this parcel, and the parcel is recycled once the span has
        // been constructed.
        Parcel p = Parcel.obtain();
        p.writeInt(Typeface.NORMAL);
        StyleSpan ss2 = new StyleSpan(p);
        p.recycle();
        ss.setSpan(ss2, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The first bind records the code with an empty value, so getErrorMsg skips it until the
        // field's text changes. Later binds show the text already stored for the code.
        if (holder.powerWatcher != null) {
            // The old watcher must be detached before setText. Otherwise, on a recycled holder,
            // setText would fire the previous row's watcher and write this row's text under the
            // previous row's code.
            holder.et_power.removeTextChangedListener(holder.powerWatcher);
        }
        String power = mDpPowers.get(dpCode);
        if (power == null) {
            power = "";
            mDpPowers.put(dpCode, power);
        }
        // setText runs while no watcher is attached, so showing the stored value does not write it
        // back into the map.
        holder.et_power.setText(power);
        holder.et_power.setHint(new SpannedString(ss));
        // The anonymous watcher captures the final dpCode, so edits always go to the key of the
        // row bound last. It is kept on the holder so that the next bind can remove it.
        holder.powerWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit is stored, including an empty string when the field is cleared, and
                // an empty value is skipped during validation.
                mDpPowers.put(dpCode, editable.toString());
            }
        };
        holder.et_power.addTextChangedListener(holder.powerWatcher);
    }

    /**
     * Returns an empty string when every value passes, otherwise the quoted row name followed by
     * the error resource text. For example, "0" fails, "12000" fails the upper bound, "10000"
     * passes, and null or empty values are skipped.
     */
    public String getErrorMsg() {

        for (String key : mDpcodes) {
            String value = mDpPowers.get(key);
            SchemaBean schemaBean = mDpCodeSchema.get(key);
            String codeName;
            if (schemaBean != null) {
                codeName = schemaBean.getName();
            } else {
                codeName = key;
            }
            // Absent codes (never bound) and empty fields count as valid and are not checked
            // further.
            if (TextUtils.isEmpty(value)) continue;
            if (!NumberUtils.isNumber(value) || TextUtils.equals(value, "0")) {
                return "\"" + codeName + "\"" + mContext.getString(R.string.lighting_power_not_right);
            }
            try {
                // The bound is strict: 10000 is accepted, 10000.5 is rejected.
                if (Float.parseFloat(value) > 10000) {
                    return "\"" + codeName + "\"" + mContext.getString(R.string.lighting_power_not_right);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
        return "";
    }

    /**
     * Returns the live map rather than a copy. It holds empty-string entries for rows that were
     * bound but never edited, and no entries for rows never bound.
     */
    public Map<String, String> getDpPowers() {
        return mDpPowers;
    }

    @Override
    public int getItemCount() {
        return mDpcodes.size();
    }

    /**
     * The holder's powerWatcher is the watcher currently attached to et_power, or null before the
     * holder's first bind.
     */
    class SwitchItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_switch_name;
        EditText et_power;
        TextWatcher powerWatcher;

        public SwitchItemViewHolder(View itemView) {
            super(itemView);
            tv_switch_name = (TextView) itemView.findViewById(R.id.tv_switch_name);
            et_power = (EditText) itemView.findViewById(R.id.et_power);
            et_power.clearFocus();
            et_power.setSelected(false);

            // This 14 dip hint is only seen until onBindViewHolder replaces it with the 12 dip
            // styled hint.
            SpannableString ss = new SpannableString(mContext.getString(R.string.ty_bl_enter_please));
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
            ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            et_power.setHint(new SpannedString(ss));
        }
    }
}
