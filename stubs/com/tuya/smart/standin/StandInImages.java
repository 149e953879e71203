// Stand-in for Fresco's image pipeline, which needs native code and support libraries the host
// lacks: drawee views are set up with a controller that fetches nothing, so every image view
// shows its placeholder (device and area icons are remote URLs no run can reach).
package com.tuya.smart.standin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.util.Collections;

public final class StandInImages {
    private StandInImages() {
    }

    public static void install(Context context) {
        SimpleDraweeView.initialize(() -> new Builder(context));
    }

    static final class Builder extends AbstractDraweeControllerBuilder<Builder, Uri, Object, Object> {
        Builder(Context context) {
            super(context, Collections.emptySet());
        }

        @Override
        public Builder setUri(Uri uri) {
            return setImageRequest(uri);
        }

        @Override
        public Builder setUri(String uri) {
            return setUri(uri == null ? null : Uri.parse(uri));
        }

        @Override
        protected AbstractDraweeController obtainController() {
            return new Controller(generateUniqueControllerId(), getCallerContext());
        }

        @Override
        protected DataSource<Object> getDataSourceForRequest(DraweeController controller, String controllerId, Uri request,
                                                             Object callerContext, CacheLevel cacheLevel) {
            // Every request fails at once, unlike Fresco's pipeline controller builder, which
            // fetches the URI through the image pipeline, so no image from a URI is ever shown.
            return noImage(request);
        }
    }

    static DataSource<Object> noImage(Uri uri) {
        return DataSources.immediateFailedDataSource(new IOException("no image pipeline for " + uri));
    }

    static final class Controller extends AbstractDraweeController<Object, Object> {
        Controller(String id, Object callerContext) {
            super(DeferredReleaser.getInstance(), UiThreadImmediateExecutorService.getInstance(), id, callerContext);
        }

        @Override
        protected DataSource<Object> getDataSource() {
            return noImage(null);
        }

        @Override
        protected Drawable createDrawable(Object image) {
            // No drawable is built here, where Fresco's pipeline controller makes one from the
            // loaded image.
            return null;
        }

        @Override
        protected Object getImageInfo(Object image) {
            return null;
        }

        @Override
        protected void releaseImage(Object image) {
        }

        @Override
        protected void releaseDrawable(Drawable drawable) {
        }

        @Override
        public boolean isSameImageRequest(DraweeController other) {
            return other == this;
        }
    }
}
