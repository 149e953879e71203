/*
 * Builds one scene tile from an inflated layout without being a View itself, showing the icon and
 * text of a SceneItemBean. Selection is shown by a visible circle, selected text and a fully
 * opaque icon, while an unselected tile has its icon at 0.7 alpha. Callers place getView() in
 * their layout, call invalidate after changing the bean, and receive the bean in OnSceneClick when
 * the tile is tapped.
 */
package com.tuya.smart.lighting.homepage.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.lighting.homepage.ui.R;
import com.tuya.smart.lighting.homepage.ui.bean.SceneItemBean;
import com.tuya.smart.uispecs.component.util.ViewUtil;

public class SceneItemView {
    private OnSceneClick clickListener;
    private Context context;
    private View rootView;
    private View circleView;
    private ImageView sceneIconView;
    private TextView sceneTextView;
    private SceneItemBean sceneItemBean;

    public SceneItemView(Context context, final SceneItemBean sceneItemBean) {
        this.context = context;
        this.sceneItemBean = sceneItemBean;
        initView();

    }

    private void initView() {
        // Inflated with no parent, so the caller attaches the returned view to its own container.
        rootView = LayoutInflater.from(context).inflate(R.layout.lighting_homepage_scene_item_view, null);
        circleView = rootView.findViewById(R.id.circle_view);
        sceneIconView = rootView.findViewById(R.id.scene_icon);
        sceneTextView = rootView.findViewById(R.id.scene_text);
        invalidate();
        // clickListener is read at click time, so a listener set after construction still receives
        // clicks.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(sceneItemBean);
                }
            }
        });
    }

    public void invalidate() {
        // With a null bean the views keep their inflated look, and a click reports null.
        if (this.sceneItemBean == null) {
            return;
        }
        sceneIconView.setBackgroundResource(this.sceneItemBean.getDrawable());
        sceneTextView.setText(this.sceneItemBean.getText());
        if (this.sceneItemBean.isSelected()) {
            ViewUtil.setViewVisible(circleView);
            sceneTextView.setSelected(true);
            sceneIconView.setAlpha(1f);
        } else {
            ViewUtil.setViewGone(circleView);
            sceneTextView.setSelected(false);
            sceneIconView.setAlpha(0.7f);
        }
    }

    public View getView() {
        return rootView;
    }

    public void setClickListener(OnSceneClick clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnSceneClick {
        void onItemClick(SceneItemBean sceneItemBean);
    }
}
