/*
 * Lets a row ask its owner to start dragging that view holder.
 */
package es.zentetec.meteogalicia.util;

import androidx.recyclerview.widget.RecyclerView;

public interface StartDragListener {
    void requestDrag(RecyclerView.ViewHolder viewHolder);
}
