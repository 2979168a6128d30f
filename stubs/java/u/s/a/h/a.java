// Stand-in for the view holder of the banner (carousel) library that the code names by its minified name
// u.s.a.h.a; no registry here serves that library (the served com.youth.banner has another holder).
// a(context) makes an item's view, a(context, position, data) binds the item at that position.
package u.s.a.h;

import android.content.Context;
import android.view.View;

public interface a<T> {
    View a(Context context);

    void a(Context context, int position, T data);
}
