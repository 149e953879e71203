// Stands in for the framework's exposure service interface: makes a reporter for a list.
package com.tuya.smart.widget.exposure.api;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsItemViewReporterService extends MicroService {
    public abstract ItemViewReporterApi getItemViewReporter(RecyclerView recyclerView) throws IllegalArgumentException;
}
