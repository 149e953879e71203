/*
 * Lets a pager adapter supply a subtitle shown beside each tab title.
 */
package com.tuya.smart.uispecs.component.tab;

public interface IPagerTitleView {
    String getPageSubTitle(int position);
}
