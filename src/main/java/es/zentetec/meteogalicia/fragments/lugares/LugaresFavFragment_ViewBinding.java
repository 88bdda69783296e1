/*
 * Fills the eight view fields of a LugaresFavFragment by looking up ids under a root view, and
 * clears them again on unbind. The constructor finds each id under source and casts it to the
 * field's type; a missing view or a wrong type fails with a message naming the field. unbind nulls
 * the same fields and can succeed only once, because it also drops the target reference.
 */
package es.zentetec.meteogalicia.fragments.lugares;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zentetec.meteogalicia.R;

public class LugaresFavFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null afterwards marks these bindings as cleared.
   */
  private LugaresFavFragment target;

  public LugaresFavFragment_ViewBinding(LugaresFavFragment target, View source) {
    this.target = target;

    target.tvStreet = Utils.findRequiredViewAsType(source, R.id.fragment_lugares_tv_name, "field 'tvStreet'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_lugares_srl_swipe, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvForecastInfo = Utils.findRequiredViewAsType(source, R.id.fragment_lugares_rv_prediciones, "field 'rvForecastInfo'", RecyclerView.class);
    target.contentError = Utils.findRequiredViewAsType(source, R.id.fragment_lugares_ll_error, "field 'contentError'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.fragment_lugares_tv_error, "field 'tvError'", TextView.class);
    target.contentInfo = Utils.findRequiredViewAsType(source, R.id.fragment_lugares_info_content_info, "field 'contentInfo'", NestedScrollView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.relativeLoadLugares, "field 'rlLoading'", RelativeLayout.class);
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.fragment_lugares_info_iv_info, "field 'ivInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    LugaresFavFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStreet = null;
    target.srlRefresh = null;
    target.rvForecastInfo = null;
    target.contentError = null;
    target.tvError = null;
    target.contentInfo = null;
    target.rlLoading = null;
    target.ivInfo = null;
  }
}
