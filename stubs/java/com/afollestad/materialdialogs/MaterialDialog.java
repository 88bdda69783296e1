package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for Material Dialogs' dialog (com.afollestad.materialdialogs, 0.8 API), because the
 * served versions need the old support library, which no registry serves. Written from the app's
 * calls only: a platform AlertDialog with a title, a message and up to two buttons, whose clicks
 * go to the ButtonCallback.
 */
public class MaterialDialog extends AlertDialog {

    /** Receives the button clicks; each method does nothing unless overridden. */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    protected MaterialDialog(Builder builder) {
        super(builder.context, builder.theme.style);
        setTitle(builder.title);
        setMessage(builder.content);
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, (DialogInterface.OnClickListener) (dialog, which) -> {
                if (builder.callback != null) {
                    builder.callback.onPositive(this);
                }
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (DialogInterface.OnClickListener) (dialog, which) -> {
                if (builder.callback != null) {
                    builder.callback.onNegative(this);
                }
            });
        }
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private ButtonCallback callback;
        private Theme theme = Theme.LIGHT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        /** Builds the dialog and shows it. */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
