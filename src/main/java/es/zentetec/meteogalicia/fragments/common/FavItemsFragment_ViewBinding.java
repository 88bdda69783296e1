/*
 * Binds FavItemsFragment's list, empty-state container and empty-state text from a root view, and
 * unbind sets all three fields back to null.
 */
package es.zentetec.meteogalicia.fragments.common;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zentetec.meteogalicia.R;

public class FavItemsFragment_ViewBinding implements Unbinder {
  private FavItemsFragment target;

  @UiThread
  public FavItemsFragment_ViewBinding(FavItemsFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from the layout or the view has another type, and the
    // quoted field name appears in the error.
    target.rvFavItems = Utils.findRequiredViewAsType(source, R.id.fragment_fav_items_rv, "field 'rvFavItems'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_fav_rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_fav_tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavItemsFragment target = this.target;
    // Unbinding twice throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFavItems = null;
    target.rlEmpty = null;
    target.tvEmpty = null;
  }
}
