/*
 * Binds FavFragment's error container and favourites RecyclerView from a root view, and unbind
 * clears both fields again.
 */
package es.zentetec.meteogalicia.fragments.common;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zentetec.meteogalicia.R;

public class FavFragment_ViewBinding implements Unbinder {
  private FavFragment target;

  @UiThread
  public FavFragment_ViewBinding(FavFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.llError = Utils.findRequiredViewAsType(source, R.id.fragment_new_fav_content_error, "field 'llError'", LinearLayout.class);
    target.rvFavorites = Utils.findRequiredViewAsType(source, R.id.fragment_new_fav_rv_favoritos, "field 'rvFavorites'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavFragment target = this.target;
    // A second unbind call throws, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llError = null;
    target.rvFavorites = null;
  }
}
