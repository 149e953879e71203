/*
 * Bridges a React Native laser-map component to the TYRCTLaserMap view. Each @ReactProp setter
 * takes a JS prop, checks it, and either applies it to the view at once or hands the work to a
 * LaserMapParseQueue under a tag such as MAP or PATH. Queued tasks turn JSON strings or bridge
 * maps into bitmaps and point lists, post the drawing to the main-thread handler, and call dequeue
 * only after that draw has run. Icons are fetched through the Fresco pipeline, copied and posted
 * to the main thread, and a bundled drawable is used when the URI is empty or the fetch fails.
 * Appointment, sweep-region and virtual area or wall data, colours and icon go to the
 * StateMapManager singleton rather than the view, and only when it reports the view as the main
 * map.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.reactnative.manager.LaserMapParseQueue;
import com.tuya.smart.panel.reactnative.manager.StateMapManager;
import com.tuya.smart.panel.reactnative.utils.BitmapUtil;
import com.tuya.smart.panel.reactnative.utils.CollectionUtils;
import com.tuya.smart.panel.reactnative.view.laserMap.TYRCTLaserMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields here belong to the manager, not to a view, so every view it creates shares the same
 * queue, handler and last width and height.
 */
public class TYRCTLaserMapManager extends SimpleViewManager<TYRCTLaserMap> {
    private static final String TAG = TYRCTLaserMapManager.class.getSimpleName();
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread; every queued task
     * uses it for drawing, and postIconCopy uses it for downloaded icons.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /** Sets an icon that an image download gave. */
    private interface IconSetter {
        void set(Bitmap icon);
    }

    /** Fresco recycles its bitmap, so a copy of it is handed to the setter on the main thread. */
    private void postIconCopy(Bitmap bmp, final IconSetter setter) {
        final Bitmap copy = Bitmap.createBitmap(bmp);
        handler.post(new Runnable() {
            @Override
            public void run() {
                setter.set(copy);
            }
        });
    }

    /**
     * Last width and height props received, kept as JS sent them; unlike pathWidth they are not
     * converted with PixelUtil.
     */
    private float width;
    private float height;
    /**
     * Fallback colour string used by setSweepRegionColor when the prop is empty or null.
     */
    private static final String DEFAULT_SWEEP_COLOR = "#3DFFFFFF";
    /**
     * Fallback shared by the virtual area and virtual wall colours when their prop is empty or
     * null.
     */
    private static final String DEFAULT_VIRTUAL_COLOR = "#80F5A623";

    /**
     * Created in getName, so every enqueue in this class relies on getName having been called
     * first.
     */
    private LaserMapParseQueue laserMapParseQueue;

    @Override
    public String getName() {
        // The queue is built here rather than at declaration, and each call replaces it with a
        // fresh one.
        laserMapParseQueue = new LaserMapParseQueue();
        return "TYRCTLaserMap";
    }

    @Override
    protected TYRCTLaserMap createViewInstance(ThemedReactContext reactContext) {
        return new TYRCTLaserMap(reactContext);
    }

    @ReactProp(name = "width")
    public void setWidth(TYRCTLaserMap view, float width) {
        this.width = width;
        // Size is applied only once both sides are positive: if width 300 arrives while height is
        // still 0, nothing happens until height 200 arrives and setHeight calls setViewSize(300,
        // 200).
        if (width > 0 && this.height > 0) {
            view.setViewSize(width, height);
        }
    }

    @ReactProp(name = "height")
    public void setHeight(TYRCTLaserMap view, float height) {
        this.height = height;
        // Mirrors the check in setWidth, so the order in which the two props arrive does not
        // matter.
        if (this.width > 0 && height > 0) {
            view.setViewSize(width, height);
        }
    }

    @ReactProp(name = "pathWidth")
    public void setPathWidth(TYRCTLaserMap view, float width) {
        // JS gives the width in dp; for example 2 on a density-3 screen becomes 6 px.
        float realWidth = PixelUtil.toPixelFromDIP(width);
        view.setPathWidth(realWidth);
    }


    @ReactProp(name = "edit")
    public void setEdit(TYRCTLaserMap view, boolean edit) {
        // The edit flag is stored per view in StateMapManager, not on the view itself.
        StateMapManager.getInstance().putLaserMapEdit(view, edit);
    }

    @ReactProp(name = "pathColor")
    public void setPathColor(TYRCTLaserMap view, String color) {
        // The colour string goes to the view as given; no default is substituted here, unlike the
        // region colours.
        view.setPathColor(color);
    }

    @ReactProp(name = "mapData")
    public void setMapData(TYRCTLaserMap view, final ReadableMap data) {
        L.i(TAG, "RN  setMapData is called --");
        if (data == null) {
            return;
        }
        // All four keys must exist before anything is queued; these checks run on the calling
        // thread, so malformed props never reach the queue.
        if (!data.hasKey("origin") || !data.hasKey("data")
                || !data.hasKey("width") || !data.hasKey("height")) {
            L.e(TAG, "setMapData  Parameters illegal ");
            return;
        }
        final ReadableMap origin = data.getMap("origin");
        if (!origin.hasKey("x") || !origin.hasKey("y")) {
            L.e(TAG, "setMapData  origin have not x y  key illegal");
            return;
        }
        // hasKey is true for a key whose value is null, so null x or y is checked separately
        // through getDynamic.
        if (origin.getDynamic("x").isNull() || origin.getDynamic("y").isNull()) {
            L.e(TAG, "setMapData  x  y is null ");
            return;
        }
        // Parsing and size validation happen inside the MAP task; each early exit calls dequeue so
        // the item is released even when nothing is drawn.
        laserMapParseQueue.enqueue("MAP", new Runnable() {
            @Override
            public void run() {
                // The origin keys were validated before enqueue, so they are read here without
                // further checks.
                double x = origin.getDouble("x");
                double y = origin.getDouble("y");
                PointF originPoint = new PointF((float) x, (float) y);
                int width = data.getInt("width");
                int height = data.getInt("height");
                String dataStr = data.getString("data");
                if (TextUtils.isEmpty(dataStr)) {
                    dequeue();
                    return;
                }
                // data is a JSON array string of ints; createBitmap later treats each int as one
                // ARGB_8888 pixel in row-major order.
                final List<Integer> dataIntList = JSON.parseArray(dataStr, Integer.class);
                if (CollectionUtils.isEmpty(dataIntList)) {
                    L.e(TAG, "setMapData  dataIntList  empty --");
                    dequeue();
                    return;
                }
                // The pixel count must match exactly: width 4 and height 3 need 12 ints, and 11 or
                // 13 entries make the task log and drop the map.
                if (width * height != dataIntList.size()) {
                    L.e(TAG, "setMapData  width*height -> " + width + "*" + height + " !=" + dataIntList.size());
                    dequeue();
                    return;
                }
                int[] bytes = new int[dataIntList.size()];
                for (int i = 0; i < dataIntList.size(); i++) {
                    bytes[i] = dataIntList.get(i);
                }
                final Bitmap bitmap = Bitmap.createBitmap(bytes, width, height, Bitmap.Config.ARGB_8888);
                // Drawing is posted to the main looper, and dequeue runs after drawMap in the same
                // runnable, so the next queued item waits for the draw, not just the parse.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.drawMap(bitmap, width, height, originPoint);
                        L.d(TAG, "really drawMap size=" + bytes.length + " origin=" + originPoint.toString());
                        dequeue();
                    }
                });
            }
        });

    }

    /**
     * The single place that releases the current queue item; every enqueued task in this class
     * reaches it on each return path.
     */
    private void dequeue() {
        laserMapParseQueue.deQueue();
    }

    @ReactProp(name = "pathData")
    public void setPathData(TYRCTLaserMap view, final String data) {
        // A null prop leaves the current path as it is; no clearing task is queued.
        if (data == null) {
            return;
        }
        laserMapParseQueue.enqueue("PATH", new Runnable() {
            @Override
            public void run() {
                // pathData is a JSON array of objects mapped onto PointF fields by fastjson, so
                // [{"x":1,"y":2}] gives one point (1, 2).
                final List<PointF> pathList = JSON.parseArray(data, PointF.class);
                // Only a null parse result ends the task without drawing; an empty list still goes
                // on to drawPath.
                if (pathList == null) {
                    dequeue();
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        L.d(TAG, "really drawPath size=" + pathList.size());
                        view.drawPath(pathList);
                        dequeue();
                    }
                });
            }
        });
    }

    @ReactProp(name = "planPathData")
    public void setPlanPathData(TYRCTLaserMap view, final String data) {
        if (data == null) {
            return;
        }
        // Same flow as pathData, but under the PLAN_PATH tag and drawn with drawPlanPath.
        laserMapParseQueue.enqueue("PLAN_PATH", new Runnable() {
            @Override
            public void run() {
                final List<PointF> planPathList = JSON.parseArray(data, PointF.class);
                if (planPathList == null) {
                    dequeue();
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        L.d(TAG, "really draw  planPathList size=" + planPathList.size());
                        view.drawPlanPath(planPathList);
                        dequeue();
                    }
                });
            }
        });
    }

    @ReactProp(name = "planPathWidth")
    public void setPlanPathWidth(TYRCTLaserMap view, float width) {
        // Converted from dp the same way as pathWidth.
        float realWidth = PixelUtil.toPixelFromDIP(width);
        view.setPlanPathWidth(realWidth);
    }

    @ReactProp(name = "planPathColor")
    public void setPlanPathColor(TYRCTLaserMap view, String color) {
        view.setPlanPathColor(color);
    }

    @ReactProp(name = "currentPos")
    public void setCurrentPos(TYRCTLaserMap view, ReadableMap options) {
    }

    @ReactProp(name = "markerIcon")
    public void setMarkerIcon(final TYRCTLaserMap view, final String uri) {
        // An empty or null URI falls back to the bundled panel_current drawable, passed through
        // BitmapUtil.getBitmap with 32 and 32.
        if (TextUtils.isEmpty(uri)) {
            view.setMarkerIcon(BitmapUtil.getBitmap(BitmapFactory.decodeResource(
                    view.getResources(), R.drawable.panel_current), 32, 32));
            return;
        }
        // autoRotate applies the image's own orientation metadata while decoding.
        final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // This manager is passed as the caller context of the fetch.
        final DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        // With CallerThreadExecutor the callbacks run on whichever thread Fresco delivers the
        // result on, which is why the success path goes through postIconCopy.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bmp) {
                // Only the final result is used; intermediate results of a progressive load leave
                // the data source open until it finishes.
                if (dataSource.isFinished()) {
                    if (bmp != null) {
                        //Fresco 回收bitmap
                        postIconCopy(bmp, view::setMarkerIcon);
                    }
                    // Closing releases the pipeline's reference once the copy has been taken, and
                    // also when the final bitmap is null.
                    dataSource.close();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
                // The failure path uses the same panel_current fallback as an empty URI.
                view.setMarkerIcon(BitmapUtil.getBitmap(BitmapFactory.decodeResource(
                        view.getResources(), R.drawable.panel_current), 32, 32));
            }
        }, CallerThreadExecutor.getInstance());
    }



    @ReactProp(name = "pilePosition")
    public void setPilePos(final TYRCTLaserMap view, final ReadableMap options) {
        // A null prop does nothing; the pile marker is cleared instead by a map without x or y.
        if (options == null) {
            return;
        }
        laserMapParseQueue.enqueue("PILE", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // These checks run inside the posted runnable: missing keys clear the
                        // marker with null, while keys that are present but null only log and keep
                        // the previous position.
                        if (!options.hasKey("x") || !options.hasKey("y")) {
                            L.w(TAG, "setPilePos  Point empty  so do clear");
                            view.setPilePosition(null);
                        } else {
                            if (options.getDynamic("x").isNull() || options.getDynamic("y").isNull()) {
                                L.e(TAG, "setPilePos  x  y is null ");
                            } else {
                                double x = options.getDouble("x");
                                double y = options.getDouble("y");
                                view.setPilePosition(new PointF((float) x, (float) y));
                            }
                        }
                        // Reached on every branch, so the PILE item is released whether the
                        // position was set, cleared or skipped.
                        dequeue();
                    }
                });
            }
        });

    }

    @ReactProp(name = "pileIcon")
    public void setPileIcon(final TYRCTLaserMap view, final String uri) {
        // An empty URI uses the bundled panel_pile drawable through BitmapUtil.getBitmap with 42
        // and 42, rather than the marker's 32.
        if (TextUtils.isEmpty(uri)) {
            view.setPileIcon(BitmapUtil.getBitmap(BitmapFactory.decodeResource(
                    view.getResources(), R.drawable.panel_pile), 42, 42));
            return;
        }
        final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        final DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        // Same Fresco flow as setMarkerIcon: only the final result is used, its copy is posted to
        // the main thread, the source is closed, and the pile fallback is used on failure.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bmp) {
                if (dataSource.isFinished()) {
                    if (bmp != null) {
                        //Fresco 回收bitmap
                        postIconCopy(bmp, view::setPileIcon);
                    }
                    dataSource.close();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
                view.setPileIcon(BitmapUtil.getBitmap(BitmapFactory.decodeResource(
                        view.getResources(), R.drawable.panel_pile), 42, 42));
            }
        }, CallerThreadExecutor.getInstance());
    }

    @ReactProp(name = "appointData")
    public void setAppointData(TYRCTLaserMap view, final ReadableArray readableArray) {
        if (readableArray == null) {
            return;
        }
        //只能是一个
        if (!StateMapManager.getInstance().isMainMap(view)) {
            return;
        }
        L.i(TAG, "setAppointData is called data size=" + readableArray.size());
        // This task does no work off the main thread; it only posts the read and the draw to the
        // handler.
        laserMapParseQueue.enqueue("APPOINT", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PointF appoint = null;
                        // The loop keeps the last entry that has both x and y:
                        // [{x:1,y:2},{x:5,y:6}] draws (5, 6), and an array with no such entry
                        // passes null to drawAppointView.
                        for (int i = 0; i < readableArray.size(); i++) {
                            ReadableMap map = readableArray.getMap(i);
                            if (map.hasKey("x") && map.hasKey("y")) {
                                double x = map.getDouble("x");
                                double y = map.getDouble("y");
                                appoint = new PointF((float) x, (float) y);
                            }
                        }
                        L.d(TAG, "setAppointData really called ");
                        StateMapManager.getInstance().drawAppointView(appoint);
                        dequeue();
                    }
                });
            }
        });
    }

    @ReactProp(name = "appointIcon")
    public void setAppointIcon(final TYRCTLaserMap view, final String uri) {
        // Checked before the empty-URI fallback, so a non-main view never changes the shared
        // appointment icon.
        if (!StateMapManager.getInstance().isMainMap(view)) {
            return;
        }
        if (TextUtils.isEmpty(uri)) {
            // Unlike the marker and pile fallbacks, the default appointment icon is decoded
            // without BitmapUtil.getBitmap.
            StateMapManager.getInstance().setAppointIcon(BitmapFactory.decodeResource(
                    view.getResources(), R.drawable.panel_appoint));
            return;
        }
        final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        final DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bmp) {
                if (dataSource.isFinished()) {
                    if (bmp != null) {
                        //Fresco 回收bitmap
                        postIconCopy(bmp, icon -> StateMapManager.getInstance().setAppointIcon(icon));
                    }
                    dataSource.close();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
                StateMapManager.getInstance().setAppointIcon(BitmapFactory.decodeResource(
                        view.getResources(), R.drawable.panel_appoint));
            }
        }, CallerThreadExecutor.getInstance());
    }

    @ReactProp(name = "sweepRegionColor")
    public void setSweepRegionColor(final TYRCTLaserMap view, String color) {
        // Colour props also go to the singleton, so only the main map's values take effect.
        if (!StateMapManager.getInstance().isMainMap(view)) {
            return;
        }
        // An empty or null colour resets the region colour to the default instead of being
        // ignored.
        if (TextUtils.isEmpty(color)) {
            StateMapManager.getInstance().setSweepRegionColor(DEFAULT_SWEEP_COLOR);
            return;
        }
        L.i(TAG, "setSweepRegionColor is called color=" + color);
        StateMapManager.getInstance().setSweepRegionColor(color);

    }

    @ReactProp(name = "virtualAreaColor")
    public void setVirtualAreaColor(final TYRCTLaserMap view, String color) {
        if (!StateMapManager.getInstance().isMainMap(view)) {
            return;
        }
        if (TextUtils.isEmpty(color)) {
            StateMapManager.getInstance().setVirtualAreaColor(DEFAULT_VIRTUAL_COLOR);
            return;
        }
        L.i(TAG, "setVirtualAreaColor is called color=" + color);
        StateMapManager.getInstance().setVirtualAreaColor(color);
    }

    @ReactProp(name = "virtualWallColor")
    public void setVirtualWallColor(final TYRCTLaserMap view, String color) {
        if (!StateMapManager.getInstance().isMainMap(view)) {
            return;
        }
        if (TextUtils.isEmpty(color)) {
            // Walls fall back to the same default colour as virtual areas.
            StateMapManager.getInstance().setVirtualWallColor(DEFAULT_VIRTUAL_COLOR);
            return;
        }
        L.i(TAG, "virtualWallColor is called color=" + color);
        StateMapManager.getInstance().setVirtualWallColor(color);
    }

    @ReactProp(name = "sweepRegionData")
    public void setSweepRegionData(TYRCTLaserMap view, final ReadableArray readableArray) {
        if (readableArray == null) {
            return;
        }
        //只能是一个
        if (!StateMapManager.getInstance().isMainMap(view)) {
            return;
        }
        // The bridge array is read only inside the posted runnable, where getPointListByArray
        // turns it into one point list per region.
        laserMapParseQueue.enqueue("SWEEP_REGION", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        StateMapManager.getInstance().drawSweepRegion(getPointListByArray(readableArray));
                        L.i(TAG, "setSweepRegionData is called data size=" + readableArray.size());
                        dequeue();
                    }
                });
            }
        });

    }

    @ReactProp(name = "virtualAreaData")
    public void setVirtualAreaData(TYRCTLaserMap view, final ReadableArray readableArray) {
        if (readableArray == null) {
            return;
        }
        //只能是一个
        if (!StateMapManager.getInstance().isMainMap(view)) {
            return;
        }
        // Same flow as the sweep regions, drawn through drawVirtualArea under the VIRTUAL_AREA
        // tag.
        laserMapParseQueue.enqueue("VIRTUAL_AREA", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        StateMapManager.getInstance().drawVirtualArea(getPointListByArray(readableArray));
                        L.i(TAG, "setVirtualAreaData is called data size=" + readableArray.size());
                        dequeue();
                    }
                });
            }
        });


    }

    @ReactProp(name = "virtualWallData")
    public void setVirtualWallData(TYRCTLaserMap view, final ReadableArray readableArray) {
        if (readableArray == null) {
            return;
        }
        //只能是一个
        if (!StateMapManager.getInstance().isMainMap(view)) {
            return;
        }
        // Same flow again, drawn through drawVirtualWall under the VIRTUAL_WALL tag.
        laserMapParseQueue.enqueue("VIRTUAL_WALL", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        StateMapManager.getInstance().drawVirtualWall(getPointListByArray(readableArray));
                        L.i(TAG, "setVirtualWallData is called data size=" + readableArray.size());
                        dequeue();
                    }
                });
            }
        });

    }

    @ReactProp(name = "maxZoomScale")
    public void setMaxZoomScale(TYRCTLaserMap view, float maxZoomScale) {
        // Values of 1 or less are ignored, so 0.5 or 1 keep whatever maximum the view already had.
        if (maxZoomScale > 1) {
            view.setMaxScale(maxZoomScale);
        }
    }

    /**
     * Converts an array of arrays of {x, y} maps into nested PointF lists, keeping the outer order
     * and building one inner list per inner array.
     */
    private List<List<PointF>> getPointListByArray(ReadableArray readableArray) {
        List<List<PointF>> pointDoubleList = new ArrayList<>();
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableArray pointArray = readableArray.getArray(i);
            List<PointF> pointList = new ArrayList<>();
            for (int j = 0; j < pointArray.size(); j++) {
                ReadableMap map = pointArray.getMap(j);
                // Entries lacking x or y are skipped, but their inner list is still added:
                // [[{x:0,y:0},{x:1}],[]] becomes [[(0,0)],[]].
                if (map.hasKey("x") && map.hasKey("y")) {
                    double x = map.getDouble("x");
                    double y = map.getDouble("y");
                    PointF pointF = new PointF((float) x, (float) y);
                    pointList.add(pointF);
                }
            }
            pointDoubleList.add(pointList);
        }
        return pointDoubleList;
    }
}
