package app.board;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Forwards a click to the owner's delete listener (action 0) or expand listener (any other action). */
public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final AttachView owner;

    public ButtonClickListener(AttachView owner, int action) {
       this.action = action;
       this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
       // Only action 0 deletes. Every other value, including negatives, expands. The listeners are
       // read at click time, so reassigning them on the owner takes effect at once.
       switch(this.action) {
       case 0: {
          Function0 deleteListener = this.owner.onDeleteClickListener;
          if (deleteListener != null) {
             deleteListener.invoke();
          }
          return;
       }
       default: {
          Function0 expandListener = this.owner.onExpandClickListener;
          if (expandListener != null) {
             expandListener.invoke();
          }
          return;
       }
       }
    }
 }
