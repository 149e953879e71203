/*
 * Shows a single-choice list inside a top-entering dialog. getPopupView creates the recycler view.
 * setItems then records the initially selected item, attaches the adapter and scrolls to that
 * item. Each tap moves the selection mark to the tapped item and reports it to the registered
 * listener.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.TopEnterDialog;
import com.tuya.smart.uispecs.component.popup.SingleChoiceItemAdapter;
import com.tuya.smart.uispecs.component.popup.bean.ItemBean;
import com.tuya.smart.uispecs.component.recyclerView.MaxHeightRecyclerView;

import java.util.List;

public class SingleChoiceTopEnterDialog extends TopEnterDialog {
    private List<ItemBean> list;
    /**
     * Assigned only in getPopupView, so setMaxHeight and setItems depend on it having run first.
     */
    private MaxHeightRecyclerView recyclerView;
    private SingleChoiceItemAdapter.ItemClickListener listener;

    private SingleChoiceItemAdapter adapter;
    private ItemBean lastSelectedItemBean;
    /**
     * Index of the selected item found by findSelectedItem; it is 0 until a selected item is
     * found, so the list then starts at the top.
     */
    private int position;

    public SingleChoiceTopEnterDialog(Context context) {
        super(context);
    }

    @Override
    public View getPopupView(Context context) {
        recyclerView = (MaxHeightRecyclerView) LayoutInflater.from(context).inflate(R.layout.uispecs_recycler_view, null);
        return recyclerView;
    }

    public void setMaxHeight(int maxHeight) {
        recyclerView.setMaxHeight(maxHeight);
    }

    /**
     * The steps run in order: the selected index must be known before scrolling, and scrolling
     * needs the layout manager that initRecyclerView installs on the first call.
     */
    public void setItems(List<ItemBean> list) {
        this.list = list;
        findSelectedItem();
        initRecyclerView();
        scrollToSelectedItem();
    }

    private void scrollToSelectedItem() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        layoutManager.scrollToPosition(position);
    }

    private void findSelectedItem() {
        if (list == null)
            return;

        // Only the first selected item is recorded, because the loop breaks on the first match.
        for (ItemBean itemBean : list) {
            if (itemBean.isSelected()) {
                lastSelectedItemBean = itemBean;
                position = list.indexOf(itemBean);
                break;
            }
        }
    }

    public void setItemClickListener(SingleChoiceItemAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    private void initRecyclerView() {
        // The adapter is built only once, from the list passed on the first setItems call.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new SingleChoiceItemAdapter(context, list);
            recyclerView.setAdapter(adapter);
            adapter.setItemClickListener(new SingleChoiceItemAdapter.ItemClickListener() {
                @Override
                public void onItemClick(ItemBean itemBean) {
                    // Marks the tapped item, clears the previous one unless it is the same item,
                    // and redraws the whole list before notifying the listener.
                    itemBean.setSelected(true);
                    if (lastSelectedItemBean != null && lastSelectedItemBean != itemBean)
                        lastSelectedItemBean.setSelected(false);
                    adapter.notifyDataSetChanged();
                    lastSelectedItemBean = itemBean;
                    if (listener != null) {
                        listener.onItemClick(itemBean);
                    }
                }
            });
        }
    }
}
