package animator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the shelf grid: rows are changed in place, so a download progress update
 * redraws a cover without the cross-fade of the default change animation.
 */
public class BookShelfItemAnimator extends DefaultItemAnimator {

    public BookShelfItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
