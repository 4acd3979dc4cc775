// Stand-in for the support library's v4 ViewCompat (the one member called).
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static ViewPropertyAnimatorCompat animate(View view) {
        return new ViewPropertyAnimatorCompat(view);
    }
}
