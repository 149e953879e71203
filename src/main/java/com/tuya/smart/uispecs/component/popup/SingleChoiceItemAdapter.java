/*
 * Shows a RecyclerView list of text items, with a check icon on each item whose bean is marked
 * selected. A tap on a row passes that row's bean to the click listener. The adapter never changes
 * selection itself; the caller updates the beans and refreshes the list.
 */
package com.tuya.smart.uispecs.component.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.popup.bean.ItemBean;

import java.util.List;

public class SingleChoiceItemAdapter extends RecyclerView.Adapter<SingleChoiceItemAdapter.ItemViewHolder>{
    private Context context;
    private List<ItemBean> itemBeanList;
    private ItemClickListener listener;

    /**
     * The list is kept by reference, so changes the caller makes to it show up here.
     */
    public SingleChoiceItemAdapter(Context context, List<ItemBean> itemBeanList) {
        this.context = context;
        this.itemBeanList = itemBeanList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.uispecs_single_choice_item,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ItemBean bean = itemBeanList.get(position);
        holder.bindView(bean);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, but addItems and clearItems need a non-null list.
        return itemBeanList == null ? 0 : itemBeanList.size();
    }

    /**
     * Does not notify the RecyclerView, so the caller must call a notify method afterwards for
     * rows to update.
     */
    public void addItems(List<ItemBean> list){
        itemBeanList.addAll(list);
    }

    public void clearItems(){
        itemBeanList.clear();
    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        private View itemView;
        private ImageView selectedIconView;
        private TextView itemTextView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            selectedIconView = itemView.findViewById(R.id.selected_icon);
            itemTextView = itemView.findViewById(R.id.item_text);
        }

        public void bindView(final ItemBean itemBean){
            if(itemBean.isSelected()){
                selectedIconView.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE keeps the icon's space, so text in selected and unselected rows stays
                // aligned.
                selectedIconView.setVisibility(View.INVISIBLE);
            }
            itemTextView.setText(itemBean.getText());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, so a listener set after binding
                    // still applies to rows already shown.
                    if(listener != null){
                        listener.onItemClick(itemBean);
                    }
                }
            });
        }
    }

    public interface ItemClickListener {
        void onItemClick(ItemBean bean);
    }
}
