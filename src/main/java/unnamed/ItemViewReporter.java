/*
 * Tracks which adapter positions of a RecyclerView are on screen and calls the listener once for
 * each position that newly appears. The scroll listener added in the constructor runs checkVisible
 * on every scroll. checkVisible compares the visible range with the set left by the previous
 * check, then replaces that set. release detaches the scroll listener and drops the callback, so
 * later checks report nothing.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.widget.exposure.api.ItemViewReporterApi;

import java.util.HashSet;
import java.util.Set;

/**
 * Reports the items of a linear or grid list as they come into view: each position once per
 * stay in view, again after it left the view and came back.
 */
public class ItemViewReporter implements ItemViewReporterApi {
    private final RecyclerView recyclerView;
    private final Set<Integer> visible = new HashSet<>();
    private OnExposeListener listener;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            checkVisible();
        }
    };

    public ItemViewReporter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void setOnExposeListener(OnExposeListener listener) {
        this.listener = listener;
    }

    @Override
    public void checkVisible() {
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager. Any other
        // layout manager throws ClassCastException.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        Set<Integer> now = new HashSet<>();
        // For an empty list the first position is NO_POSITION (-1), so the position >= 0 test ends
        // the loop at once. For example, with 3 to 6 visible after 2 to 4, only 5 and 6 are
        // reported.
        for (int position = first; position >= 0 && position <= last; position++) {
            now.add(position);
            if (!visible.contains(position) && listener != null) {
                listener.onExpose(position);
            }
        }
        // The set is updated even while no listener is set. Positions already visible before
        // setOnExposeListener are therefore reported only after they scroll out and come back.
        visible.clear();
        visible.addAll(now);
    }

    @Override
    public void release() {
        recyclerView.removeOnScrollListener(scrollListener);
        listener = null;
    }
}
