/*
 * Base fragment that logs create, resume, pause, destroy, attach and detach through
 * Logger.debugAll. It also records whether onViewCreated has run, for subclasses to query.
 */
package net.lorrivel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {
    /**
     * Simple class name used as the log tag.
     */
    protected String tag = getClass().getSimpleName();
    private String pageName = "";
    private boolean viewCreated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debugAll(tag, "onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debugAll(tag, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debugAll(tag, "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debugAll(tag, "onDestroy");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.debugAll(tag, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.debugAll(tag, "onDetach");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super.onViewCreated is not called here. The flag is set on the first view creation and
        // nothing here resets it, so it stays true after the view is destroyed.
        viewCreated = true;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
