/*
 * Connects the view fields of FavoritosAdapter.HeaderViewHolder to a category row's title,
 * clickable header bar, nested list, arrow and separator, and clears them in unbind. The lookups
 * happen once in the constructor. unbind sets the fields back to null and may be called only once.
 */
package es.zentetec.meteogalicia.adapter.favorites;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zentetec.meteogalicia.R;

public class FavoritosAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private FavoritosAdapter.HeaderViewHolder target;

  public FavoritosAdapter$HeaderViewHolder_ViewBinding(FavoritosAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails with a message naming the field when the layout lacks the id or
    // the view is of another type.
    target.tvNome = Utils.findRequiredViewAsType(source, R.id.row_favoritos_header_tv_item, "field 'tvNome'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.row_favoritos_header_ll_item, "field 'header'", LinearLayout.class);
    target.rvFavs = Utils.findRequiredViewAsType(source, R.id.row_favoritos_header_rv_items, "field 'rvFavs'", RecyclerView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.row_favoritos_header_iv_arrow, "field 'ivArrow'", ImageView.class);
    target.separator = Utils.findRequiredView(source, R.id.row_favoritos_header_separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    FavoritosAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNome = null;
    target.header = null;
    target.rvFavs = null;
    target.ivArrow = null;
    target.separator = null;
  }
}
