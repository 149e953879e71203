/*
 * Declares view updates for address search: history and search-result lists, each with a has-more
 * flag, and selection success or failure.
 */
package com.calverex.smart.map.mvp.view

import com.calverex.smart.map.bean.ThingSearchAddressResult

interface IMapSearchAddressView {
    fun updateHistoryRecordsData(data: List<ThingSearchAddressResult>, hasMore: Boolean)

    fun updateSearchResultsData(data: List<ThingSearchAddressResult>, hasMore: Boolean)

    fun showSelectAddressFailure()

    fun onSelectAddress(address: ThingSearchAddressResult)
}
