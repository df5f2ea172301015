/*
 * Grid layout manager in which position 0 spans every column while a header is flagged, and every
 * other position takes a single column.
 */
package com.valsania.paki.shiva_cartoon.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.valsania.paki.shiva_cartoon.models.Post;

import java.util.List;

public class MyGridLayoutManager extends GridLayoutManager {

    private boolean hasHeader;

    public MyGridLayoutManager(Context context, int spanCount, List<Post> posts) {
        super(context, spanCount);

        //The header row spans the whole width
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // hasHeader is read at layout time, so setHasHeader takes effect on the next
                // layout pass. With 2 spans and a header, position 0 takes 2 and each later
                // position takes 1.
                return (hasHeader && position == 0) ? getSpanCount() : 1;
            }
        });
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
}
