/*
 * Holds one tab's title and subtitle text views, inflated from a layout, and lets TitlePagerTab
 * set their text, subtitle visibility and selected or unselected styling.
 */
package com.tuya.smart.uispecs.component.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;

public class TitlePagerTabView extends RelativeLayout {
    private Context mContext;
    private TextView mTitle;
    private TextView mSubTitle;
    /**
     * The title's paint is kept so updateStyle can switch fake bold without changing the typeface.
     */
    private TextPaint tp;

    public TitlePagerTabView(Context context) {
        super(context);
        initView(context);
    }

    public TitlePagerTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View v = LayoutInflater.from(mContext).inflate(R.layout.uispecs_layout_titlepagertab_tabview, this);
        mTitle = (TextView) v.findViewById(R.id.title);
        tp = mTitle.getPaint();
        mSubTitle = (TextView) v.findViewById(R.id.subtitle);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSubTitle(String subTitle) {
        mSubTitle.setText(subTitle);
    }

    public void setSubTitleVisible(boolean isVisible) {
        mSubTitle.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void updateStyle(float txtSize, int txtColor, int txtStyle, int subTxtColor, int subTxtRes) {
        // Text size is in raw pixels, which matches the getDimension values that TitlePagerTab
        // passes in.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        mTitle.setTextColor(txtColor);
        // Only Typeface.BOLD and Typeface.NORMAL change fake bold; any other value, such as
        // Typeface.ITALIC, keeps the previous setting.
        if (txtStyle == Typeface.BOLD) {
            tp.setFakeBoldText(true);
        } else if (txtStyle == Typeface.NORMAL){
            tp.setFakeBoldText(false);
        }
        mSubTitle.setTextColor(subTxtColor);
        // subTxtRes must be a drawable resource id; each call replaces the subtitle background.
        mSubTitle.setBackgroundResource(subTxtRes);
    }
}
