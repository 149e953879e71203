/*
 * Gives String-typed level adapters one shared way to bind rows: each entry's text goes to the
 * holder's selected or unselected binding, and entries marked isAll show a localized "all" label
 * instead of their data.
 */
package com.tuya.smart.uispecs.component.multiLevelList.help

import android.content.Context
import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList

abstract class StringLevelAdapter(level: Int) : MultiLevelList.LevelAdapter<String>(level) {

    override fun onBindViewHolder(
        context: Context?, holder: MultiLevelList.LevelHolder<String>, entry: MultiLevelList.Entry<String>, isSelect: Boolean
    ) {
        if (isSelect) {
            // With a null context the hard-coded fallback literal is shown in place of the
            // resource string.
            holder.bindSelectView(if ( entry.isAll ) context?.getString(R.string.dev_category_all)?: "全部" else entry.data)
        } else {
            holder.bindNotSelectView(if ( entry.isAll ) context?.getString(R.string.dev_category_all)?: "全部" else entry.data)
        }
    }

}
