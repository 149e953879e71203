/*
 * Declares presenter operations for address search: keyword search, paged result loading, history
 * load, clear and save, and selecting a result.
 */
package com.calverex.smart.map.mvp.presenter

import com.calverex.smart.map.bean.ThingSearchAddressResult

interface IMapSearchAddressPresenter {
    fun searchAddress(keyword: String, city: String?)

    fun loadSearchResults(isRefresh: Boolean)

    fun loadHistoryRecords()

    fun clearHistoryRecords()

    fun selectAddress(address: ThingSearchAddressResult)

    fun saveHistoryRecords(result: ThingSearchAddressResult)
}
