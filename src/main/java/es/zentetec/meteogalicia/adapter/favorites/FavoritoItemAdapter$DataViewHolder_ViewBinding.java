/*
 * Connects the view fields of FavoritoItemAdapter.DataViewHolder to the views inside a favourite
 * row, and clears them again. The constructor looks up each field by its id in source. unbind sets
 * the fields back to null so the holder stops referencing the views, and it may be called only
 * once.
 */
package es.zentetec.meteogalicia.adapter.favorites;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zentetec.meteogalicia.R;

public class FavoritoItemAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private FavoritoItemAdapter.DataViewHolder target;

  public FavoritoItemAdapter$DataViewHolder_ViewBinding(FavoritoItemAdapter.DataViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is absent or the view has a
    // different type, so the row layout must contain all five views.
    target.tvNome = Utils.findRequiredViewAsType(source, R.id.row_favorito_tv_item, "field 'tvNome'", TextView.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.row_favorito_iv_default, "field 'ivDefault'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.row_favorito_iv_delete, "field 'ivDelete'", ImageView.class);
    target.separator = Utils.findRequiredView(source, R.id.row_favorito_separator, "field 'separator'");
    target.container = Utils.findRequiredViewAsType(source, R.id.row_favorito_ll_container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FavoritoItemAdapter.DataViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNome = null;
    target.ivDefault = null;
    target.ivDelete = null;
    target.separator = null;
    target.container = null;
  }
}
