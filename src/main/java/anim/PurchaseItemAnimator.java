package anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The purchase list's item animator: rows come and go with the default animations, but a row
 * whose data changes is rebound in place, without a cross-fade, since the list is set again on
 * each reload.
 */
public class PurchaseItemAnimator extends DefaultItemAnimator {
    public PurchaseItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
