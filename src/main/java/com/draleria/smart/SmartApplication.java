package com.draleria.smart;

import android.app.Application;

public class SmartApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
