/*
 * Binds and unbinds the views of CalidadeAireListFragment for ButterKnife. The constructor,
 * reached through ButterKnife.bind in onCreateView, looks up seven views by id in the inflated
 * layout and stores them in the fragment's package-visible fields. unbind sets those same fields
 * to null and drops the target, so the fragment no longer holds its views after teardown.
 */
package es.zentetec.meteogalicia.fragments.calidadeaire;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zentetec.meteogalicia.R;

public class CalidadeAireListFragment_ViewBinding implements Unbinder
{
    private CalidadeAireListFragment target;

    public CalidadeAireListFragment_ViewBinding(CalidadeAireListFragment target, View source)
    {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type makes ButterKnife throw
        // with the field name in the message, rather than leaving the field null.
        target.rvFavs = Utils.findRequiredViewAsType(source, R.id.fragment_calidade_aire_list_rv_fav, "field 'rvFavs'", RecyclerView.class);
        target.rvCalidades = Utils.findRequiredViewAsType(source, R.id.fragment_calidade_aire_list_rv_est, "field 'rvCalidades'", RecyclerView.class);
        target.tvEmptyFavs = Utils.findRequiredViewAsType(source, R.id.fragment_calidade_aire_list_tv_empty_fav, "field 'tvEmptyFavs'", TextView.class);
        target.tvEmptyCalidades = Utils.findRequiredViewAsType(source, R.id.fragment_calidade_aire_list_tv_empty_est, "field 'tvEmptyCalidades'", TextView.class);
        target.contentInfo = Utils.findRequiredViewAsType(source, R.id.fragment_calidade_aire_list_content_info, "field 'contentInfo'", NestedScrollView.class);
        target.contentError = Utils.findRequiredViewAsType(source, R.id.view_error, "field 'contentError'", LinearLayout.class);
        target.txtError = Utils.findRequiredViewAsType(source, R.id.view_error_tv_error, "field 'txtError'", TextView.class);
    }

    @Override
    public void unbind()
    {
        CalidadeAireListFragment target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFavs = null;
        target.rvCalidades = null;
        target.tvEmptyFavs = null;
        target.tvEmptyCalidades = null;
        target.contentInfo = null;
        target.contentError = null;
        target.txtError = null;
    }
}
