package com.clevertap.android.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvaza.MediaItem;

/**
 * Only a Context constructor exists, so this view is created in code rather than inflated from
 * XML; the lint suppression covers that.
 */
@SuppressLint("ViewConstructor")
public class MediaRecyclerView extends RecyclerView {

    /**
     * Filled once in setup() from the default display size and not updated afterwards, for example
     * on rotation.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;

    /**
     * Adapter position of the chosen item. Its child index is this minus the first visible
     * position.
     */
    public int currentItemPosition;
    // The media item currently used to display media
    public MediaItem currentItem;

    // Do we automatically start playback?
    public boolean autoPlay = true;

    public MediaRecyclerView(Context context) {
        super(context);
        setup();

    }

    /**
     * Calculates how much of the item at the given position is visible
     *
     * @param index the index of the item to check
     * @return the number of pixels that item is visible, either above or below current view area
     */
    public final int getVisibleOffset(final int index) {
        // get the child element, based on the current visible limits
        View view = getChildAt(index - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());

        // A position outside the attached children has no view and counts as not visible.
        if (view == null) {
            return 0;
        }

        final int[] location = new int[2];
        view.getLocationInWindow(location);
        // A negative y means the item's top is above the window. Otherwise the result is the space
        // left below its top: top at 1500 on a 1920 px screen gives 420.
        if (location[1] < 0) {
            return location[1] + screenHeight;

        } else {
            return screenHeight - location[1];
        }
    }

    /**
     * The item argument is ignored. The flag only takes effect the next time a new item starts
     * playing.
     */
    public void setAutoPlay(MediaItem item, boolean automaticPlayback) {
        autoPlay = automaticPlayback;
    }

    /**
     * Sets up the framework to play media
     */
    public final void setup() {

        // Start by getting the display size
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        // If nothing else is happening, attempt to start playback
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acting only once scrolling settles keeps playback from switching on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleItem();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });

    }

    /**
     * Work out which of the visible items is most visible at the screen and start playback
     */
    public void playVisibleItem() {

        // Both positions are -1 when nothing is visible, which the check below skips.
        final int startItem = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int endItem = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();

        // If more than 1 item is visible
        if (endItem - startItem > 1) {
            // Only the first two visible items are compared. For example, visible 3..6 becomes
            // 3..4.
            endItem = startItem + 1;
        }

        // compare each visible item to determine which is the most visible
        if (startItem >= 0 && endItem >= 0) {
            // On equal offsets the lower item (endItem) wins.
            if (startItem == endItem) {
                // only one item is visible
                currentItemPosition = startItem;
            } else {
                // check the top and bottom items
                currentItemPosition =
                        getVisibleOffset(startItem) <= getVisibleOffset(endItem) ? endItem : startItem;
            }

            // Get the element we are interested in
            final View v = getChildAt(currentItemPosition
                    - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
            // Nothing changes when the chosen row has no attached view.
            if (v == null) {
                return;
            }

            // Get the media item from it
            final MediaItem item = (MediaItem) v.getTag();

            // Rows must carry their MediaItem as the view tag. Untagged rows never start playback.
            if (item == null) {
                return;
            }

            // If this is a different item
            if (item != currentItem) {

                // If another item was playing, ask it to stop
                if (currentItem != null) {
                    // The old item is stopped even if the new one turns out not playable. In that
                    // case currentItem keeps pointing to the stopped item.
                    currentItem.stop();
                }

                // If this item is actually playable
                if (item.isPlayable()) {
                    item.play(autoPlay);

                    // Set it as the current item
                    currentItem = item;
                }
            }
        }
    }

    // Stops the current item and forgets it
    public void stopPlayback() {
        if (currentItem != null) {
            currentItem.stop();
            currentItem = null;
        }
    }
}
