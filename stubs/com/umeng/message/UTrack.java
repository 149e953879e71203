// Stands in for the Umeng push SDK (not served by a registry): the alias callback holder.
package com.umeng.message;

public final class UTrack {
    private UTrack() {
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
