// Stand-in for the support library's SearchView: the platform SearchView under the support name.
package android.support.v7.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {
    /**
     * Only this constructor exists; the library's SearchView also takes an AttributeSet.
     */
    public SearchView(Context context) {
        super(context);
    }
}
