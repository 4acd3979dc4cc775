// Stand-in for the support library's v4 FragmentActivity: Glide 3.7.0 names it in an overload of
// Glide.with, so it must exist for Glide's classes to compile and load; the app never uses it.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
