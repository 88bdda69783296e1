package es.zentetec.meteogalicia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Square frame for the visible-colour satellite images.
 */
public class SateliteImageView extends SquareImageView {

    public SateliteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
