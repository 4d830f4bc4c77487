package anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the page lists: channel rows change in place without the cross-fade.
 */
public class PageItemAnimator extends DefaultItemAnimator {

    public PageItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
