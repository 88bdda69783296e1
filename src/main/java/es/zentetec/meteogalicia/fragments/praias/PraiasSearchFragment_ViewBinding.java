/*
 * Finds the favourites and main RecyclerViews in a PraiasSearchFragment layout and assigns them to
 * its fields on construction. unbind nulls both fields and clears the stored target, so a second
 * unbind throws.
 */
package es.zentetec.meteogalicia.fragments.praias;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zentetec.meteogalicia.R;

public class PraiasSearchFragment_ViewBinding implements Unbinder {
  public PraiasSearchFragment_ViewBinding(PraiasSearchFragment target, View source) {
    this.target = target;

    // Fails construction if either id is missing or its view is not a RecyclerView.
    target.rvPraias = Utils.findRequiredViewAsType(source, R.id.fragment_praias_rv_praias, "field 'rvPraias'", RecyclerView.class);
    target.rvPraiasFavs = Utils.findRequiredViewAsType(source, R.id.fragment_praias_rv_favoritos, "field 'rvPraiasFavs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PraiasSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPraias = null;
    target.rvPraiasFavs = null;
  }

  private PraiasSearchFragment target;
}
