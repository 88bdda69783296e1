/*
 * Connects MareasListFragment's five view fields to the views in an inflated layout. It looks each
 * one up by id when constructed, and unbind nulls them again.
 */
package es.zentetec.meteogalicia.fragments.mareas;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zentetec.meteogalicia.R;

public class MareasListFragment_ViewBinding implements Unbinder {
  private MareasListFragment target;

  public MareasListFragment_ViewBinding(MareasListFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or a view of the wrong type fails here, and the
    // quoted field name is used in the error.
    target.rvFavs = Utils.findRequiredViewAsType(source, R.id.fragment_mareas_list_rv_fav, "field 'rvFavs'", RecyclerView.class);
    target.rvPortos = Utils.findRequiredViewAsType(source, R.id.fragment_mareas_list_rv_portos, "field 'rvPortos'", RecyclerView.class);
    target.tvEmptyFavs = Utils.findRequiredViewAsType(source, R.id.fragment_mareas_list_tv_empty_fav, "field 'tvEmptyFavs'", TextView.class);
    target.tvEmptyPortos = Utils.findRequiredViewAsType(source, R.id.fragment_mareas_list_tv_empty_portos, "field 'tvEmptyPortos'", TextView.class);
    target.contentInfo = Utils.findRequiredViewAsType(source, R.id.fragment_mareas_list_content_info, "field 'contentInfo'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    MareasListFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference stops this binding from keeping the fragment reachable.
    this.target = null;

    target.rvFavs = null;
    target.rvPortos = null;
    target.tvEmptyFavs = null;
    target.tvEmptyPortos = null;
    target.contentInfo = null;
  }
}
