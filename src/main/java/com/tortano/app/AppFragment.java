/*
 * Base fragment that keeps its own presenter list and forwards wait-dialog calls to its host
 * AppActivity, so fragment and activity requests share one dialog counter. Errors, warnings and
 * confirmations appear as hint dialogs built from the fragment's context. onDestroy hides the
 * dialog once and detaches each presenter.
 */
package com.tortano.app;

import android.text.TextUtils;

import com.tortano.R;
import com.tortano.action.TitleBarAction;
import com.tortano.action.ToastAction;
import com.tortano.base.BaseFragment;
import com.tortano.ui.dialog.HintDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class AppFragment<A extends AppActivity> extends BaseFragment<A>
        implements ToastAction, TitleBarAction, IAppView {

    protected List<IAppPresenter> mPresenters;

    @Override
    protected void initPresenter() {
        // Must run before addToPresenters, which adds to the list without a null check.
        mPresenters = new ArrayList<>();
        addPresenters();
    }

    protected void addPresenters() {
    }

    protected void addToPresenters(IAppPresenter presenter) {
        mPresenters.add(presenter);
        // The fragment itself becomes the presenter's view.
        presenter.onAttach(this, getContext());
    }

    public boolean isShowDialog() {
        // Returns false when the fragment has no attached activity.
        A activity = getAttachActivity();
        return activity != null && activity.isShowDialog();
    }

    public void showDialog() {
        A activity = getAttachActivity();
        // Forwarding means the host activity's counter and 300 ms delay also govern fragment
        // requests; the call is dropped when detached.
        if (activity != null) activity.showDialog();
    }

    public void hideDialog() {
        A activity = getAttachActivity();
        if (activity != null) activity.hideDialog();
    }


    @Override
    public void onRequestStart(boolean isShow) {
        if (isShow) showDialog();
    }

    @Override
    public void onRequestEnd() {
        hideDialog();
    }

    /**
     * Unlike AppActivity.onError, there is no rate limit, so every error opens a new dialog.
     */
    @Override
    public void onError(String message) {

        showHintDialog(message, R.drawable.error_ic);

    }

    public void onWarning(int messageId) {
        showHintDialog(messageId, R.drawable.warning_ic);
    }

    public void onWarning(String message) {
        showHintDialog(message, R.drawable.warning_ic);
    }

    public void onConfirm(int messageId) {
        showHintDialog(messageId, R.drawable.finish_ic);
    }

    public void onConfirm(String message) {
        showHintDialog(message, R.drawable.finish_ic);
    }


    private void showHintDialog(int resId, int drawable) {
        new HintDialog.Builder(getContext())
                .setIcon(drawable)
                .setMessage(resId)
                .show();

    }


    private void showHintDialog(String message, int drawable) {
        if (TextUtils.isEmpty(message)) {
            // An empty or null message becomes a single space, so the dialog opens with blank text
            // instead of the activity's fallback message.
            message = " ";
        }
        new HintDialog.Builder(getContext())
                .setIcon(drawable)
                .setMessage(message)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and lowers the host's counter only once.
        if (isShowDialog()) {
            hideDialog();
        }
        if (mPresenters != null) {
            for (IAppPresenter presenter : mPresenters) {
                presenter.onDetach();
            }
        }
    }
}
