/*
 * Binds four views to a ConcellosFragment and clears them again in unbind: a list container, its
 * RecyclerView, a general error panel and that panel's error text. It follows the same rule as the
 * other binding: bind once in the constructor, then unbind once.
 */
package es.zentetec.meteogalicia.fragments.concellos;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zentetec.meteogalicia.R;

public class ConcellosFragment_ViewBinding implements Unbinder {
  private ConcellosFragment target;

  /**
   * Every id must exist under source with the stated type. Otherwise construction throws an
   * IllegalStateException that names the field.
   */
  public ConcellosFragment_ViewBinding(ConcellosFragment target, View source) {
    this.target = target;

    target.contentSearchConcellos = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_rl_content_list, "field 'contentSearchConcellos'", LinearLayout.class);
    target.rvConcellos = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_rv_concellos, "field 'rvConcellos'", RecyclerView.class);
    target.contentError = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_info_content_error_general, "field 'contentError'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.view_error_tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    ConcellosFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentSearchConcellos = null;
    target.rvConcellos = null;
    target.contentError = null;
    target.tvError = null;
  }
}
