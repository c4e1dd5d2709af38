/*
 * Changes a list row's look as focus moves onto or off it, with kind deciding which holder class
 * target is cast to. Kinds 0 to 2 show one highlight drawable on focus and a transparent colour
 * otherwise. Kind 3 uses a different drawable and a partly transparent colour. The remaining kinds
 * pass the change to methods on the target itself.
 */
package app.list;

import android.view.View;

import com.ib.player.R;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;


    /**
     * The holder the kind refers to; its class must match the kind or the cast in onFocusChange
     * throws.
     */
    public final Object target;

    public FocusChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0: {
                CheckedTextHolder h = (CheckedTextHolder) target;
                if (hasFocus) h.itemView.setBackgroundResource(R.drawable.thumbrec);
                else h.itemView.setBackgroundResource(R.color.transparent);
                break;
            }
            case 1: {
                TextHolder h = (TextHolder) target;
                if (hasFocus) h.itemView.setBackgroundResource(R.drawable.thumbrec);
                else h.itemView.setBackgroundResource(R.color.transparent);
                break;
            }
            case 2: {
                CheckedViewHolder h = (CheckedViewHolder) target;
                if (hasFocus) h.itemView.setBackgroundResource(R.drawable.thumbrec);
                else h.itemView.setBackgroundResource(R.color.transparent);
                break;
            }
            case 3: {
                PosterViewHolder h = (PosterViewHolder) target;
                if (hasFocus) h.itemView.setBackgroundResource(R.drawable.rec);
                else h.itemView.setBackgroundResource(R.color.transparent80);
                break;
            }
            case 4: {
                X2.c_2 h = (X2.c_2) target;
                h.t(h.u());
                break;
            }
            default: {
                // Every kind above 4 lands here; after the focus flag is stored, losing focus also
                // runs a call and clears a second flag.
                X2.h h = (X2.h) target;
                h.l = hasFocus;
                h.q();
                if (!hasFocus) {
                    h.t(false);
                    h.m = false;
                }
                break;
            }
        }
    }
}
